/*
 * Keeps the favorite surah ids in memory behind a lazily created singleton, and writes the whole
 * set back under the key "fav" after every add or remove. Only the first getInstance call loads
 * the set through PreferenceHelper and keeps its context. Later calls ignore their argument and
 * return the same instance.
 */
package media;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class FavoritesManager {

    private Set<String> favorites;
    private static FavoritesManager instance;
    private static Context appContext;
    private FavoritesManager(Context applicationContext) {
        appContext = applicationContext;
        favorites = PreferenceHelper.getStringSet(applicationContext, "fav");
        if (favorites == null) {
            favorites = new HashSet<>();
        } else {
            // The set returned by SharedPreferences must not be modified in place
            favorites = new HashSet<>(favorites);
        }
    }


    public static FavoritesManager getInstance(Context applicationContext) {
        if (instance == null) {
            instance = new FavoritesManager(applicationContext);
        }
        return instance;
    }

    /**
     * Adding an id that is already present leaves the set unchanged, but the set is still
     * rewritten.
     */
    public void addFavorite(String surahId) {
        favorites.add(surahId);
        PreferenceHelper.putStringSet(appContext, "fav", favorites);
    }

    /**
     * Returns the live set, so changes made through it alter memory without being saved.
     */
    public Set<String> getFavorites() {
        return favorites;
    }

    public void removeFavorite(String surahId) {
        favorites.remove(surahId);
        PreferenceHelper.putStringSet(appContext, "fav", favorites);
    }
}
