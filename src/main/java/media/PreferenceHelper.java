/*
 * Reads and writes string sets in the app's default SharedPreferences. When no preferences object
 * is available, it returns null or false instead of throwing.
 */
package media;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Set;

public abstract class PreferenceHelper {
    public static Set<String>  getStringSet(Context context, String key) {
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(context);
        if (sPref != null) {
            // A null default means a key never written yields null, so callers must handle that.
            return sPref.getStringSet(key, null);
        }
        return null;
    }
    public static boolean putStringSet(Context context, String key, Set<String> set) {
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(context);
        if (sPref != null) {
            // An empty or null key skips the write and returns false.
            if (!TextUtils.isEmpty(key)) {
                SharedPreferences.Editor editor = sPref.edit();
                editor.putStringSet(key, set);
                // commit() writes synchronously and reports whether the write succeeded.
                return editor.commit();
            }
        }
        return false;
    }
}
