/*
 * An AdkarItem under the reading package's name, adding no state or behavior.
 */
package reading;

import adkar.AdkarItem;

/**
 * The sura's text and its count, shown like a dhikr.
 */
public class SuraItem extends AdkarItem {

    public SuraItem(String text, String time) {
        super(text, time);
    }
}
