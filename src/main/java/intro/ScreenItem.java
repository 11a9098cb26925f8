/*
 * Immutable data for one intro page: two strings and screenImg, a drawable resource id that
 * IntroViewPagerAdapter passes to setImageResource.
 */
package intro;

/**
 * One intro page: title, description and image.
 */
public class ScreenItem {
    private final String title;
    private final String description;
    private final int screenImg;

    public ScreenItem(String title, String description, int screenImg) {
        this.title = title;
        this.description = description;
        this.screenImg = screenImg;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getScreenImg() {
        return screenImg;
    }
}
