/*
 * Test helpers with no shared state: writePng renders the window's root view at its current size
 * and saves it, and distinctColors counts unique ARGB pixel values, which tells a blank render (1)
 * from a drawn one.
 */
package com.garvalix.free.app17;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

/** Draws an activity's decor view into a Bitmap and writes it as a PNG under target/screenshots. */
final class Screens {
  private Screens() {}

  static File writePng(Activity activity, String name) throws Exception {
    View decor = activity.getWindow().getDecorView();
    // The decor view must already be laid out, because a zero width or height makes createBitmap
    // throw.
    Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bmp));
    File dir = new File("target/screenshots");
    dir.mkdirs();
    File out = new File(dir, name + ".png");
    try (FileOutputStream os = new FileOutputStream(out)) {
      if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, os)) throw new IllegalStateException("compress failed");
    }
    return out;
  }

  static int distinctColors(Bitmap bmp) {
    int[] px = new int[bmp.getWidth() * bmp.getHeight()];
    bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
    Set<Integer> s = new HashSet<>();
    // For example, three white pixels and one black pixel give 2.
    for (int p : px) s.add(p);
    return s.size();
  }
}
