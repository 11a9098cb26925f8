/*
 * Holds a fixed lookup of four Surah entries keyed by id strings, filled once by a static
 * initializer when the class is first used. Each entry pairs a title with its raw audio resource,
 * a translucent white colour and the value 1.
 */
package media;

import android.graphics.Color;

import com.garvalix.free.app17.R;

import java.util.HashMap;
import java.util.Map;

import model.Surah;

public abstract class SurahCatalog {
    public static final Map<String, Surah> surahs  =  new HashMap<>();
    static {
        surahs.put("1", new Surah("1", "سورة الفاتحة", R.raw.s1, Color.parseColor("#BFffffff"),1));
        surahs.put("2", new Surah("2", "سورة الكهف", R.raw.s2, Color.parseColor("#BFffffff"),1));
        surahs.put("3", new Surah("3", "سورة الملك", R.raw.s3, Color.parseColor("#BFffffff"),1));
        surahs.put("4", new Surah("4", " دعاء مؤثر ومبكي", R.raw.s4, Color.parseColor("#BFffffff"),1));
    }
}
