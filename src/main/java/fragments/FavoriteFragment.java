/*
 * Reuses HomeFragment's list and tap handling, but feeds it only the favorite ids from
 * FavoritesManager, sorted and looked up in SurahCatalog.
 */
package fragments;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import media.FavoritesManager;
import media.SurahCatalog;
import model.Surah;

/**
 * The home list, limited to the favorited recitations.
 */
public class FavoriteFragment extends HomeFragment {

    @Override
    protected List<Surah> getSurahs() {
        List<Surah> surahs = new ArrayList<>();
        // The TreeSet copies and sorts the ids in string order, e.g. "3","1" shows as "1","3",
        // while "10" would come before "2".
        for (String id : new TreeSet<>(FavoritesManager.getInstance(requireContext()).getFavorites())) {
            // Every stored id must be a catalog key, because Map.get yields null otherwise and
            // HomeFragment calls getTitle on each entry.
            surahs.add(SurahCatalog.surahs.get(id));
        }
        return surahs;
    }
}
