/*
 * AdkarAdapter typed for a list of SuraItem; its rows bind and look exactly like a dhikr's.
 */
package reading;

import java.util.List;

import adkar.AdkarAdapter;

public class SuraAdapter extends AdkarAdapter {

    public SuraAdapter(List<SuraItem> items) {
        super(items);
    }
}
