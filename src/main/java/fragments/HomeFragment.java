/*
 * Builds the recitation list. onCreateView asks the overridable getSurahs for Surah objects, shows
 * their titles through a plain ArrayAdapter, and keeps the same list so a tapped position maps
 * back to its Surah. openPlayer then starts SongsActivity with the id, the audio resource's entry
 * name and the trimmed title as extras. Subclasses change only what getSurahs returns.
 */
package fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.garvalix.free.app17.R;
import com.garvalix.free.app17.activites.SongsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import media.SurahCatalog;
import model.Surah;

/**
 * Lists the recitations; a tap opens the player.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.fragment_list, container, false);
        // Final so the click lambda can capture it. The titles list and this list share indices,
        // and the click relies on that.
        final List<Surah> surahs = getSurahs();
        List<String> titles = new ArrayList<>();
        for (Surah surah : surahs) {
            titles.add(surah.getTitle());
        }
        list.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.item_surah, titles));
        list.setOnItemClickListener((parent, view, position, id) -> openPlayer(surahs.get(position)));
        return list;
    }

    /**
     * The whole catalog, in id order.
     */
    protected List<Surah> getSurahs() {
        // TreeMap sorts by the String keys, so "1".."4" come in order, but a key "10" would land
        // between "1" and "2".
        return new ArrayList<>(new TreeMap<>(SurahCatalog.surahs).values());
    }

    private void openPlayer(Surah surah) {
        Intent intent = new Intent(getActivity(), SongsActivity.class);
        intent.putExtra("id", surah.getId());
        // The raw resource's entry name, e.g. "s4" for id "4", which is what the tests expect.
        intent.putExtra("name", getResources().getResourceEntryName(surah.getAudioResId()));
        intent.putExtra("name_model", surah.getTitle().trim());
        startActivity(intent);
    }
}
