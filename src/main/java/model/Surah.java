/*
 * Immutable catalog entry. id is the key used in SurahCatalog and in the player's intent extras,
 * title is the list text, and audioResId is a raw resource id whose entry name HomeFragment sends
 * to the player.
 */
package model;

/**
 * One recitation of the catalog: its key, title and raw audio resource.
 */
public class Surah {
    private final String id;
    private final String title;
    private final int audioResId;
    private final int color;
    private final int type;

    public Surah(String id, String title, int audioResId, int color, int type) {
        this.id = id;
        this.title = title;
        this.audioResId = audioResId;
        this.color = color;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getAudioResId() {
        return audioResId;
    }
}
