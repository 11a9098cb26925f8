/*
 * Immutable pair of strings that AdkarAdapter shows in one row: the text and its count, both kept
 * exactly as given.
 */
package adkar;

/**
 * One dhikr: its text and how many times it is said.
 */
public class AdkarItem {
    private final String text;
    private final String time;

    public AdkarItem(String text, String time) {
        this.text = text;
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }
}
