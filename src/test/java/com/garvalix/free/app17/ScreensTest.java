/*
 * Robolectric tests that drive the app's activities and check what they show, which screen they
 * open next and what they persist. Each test starts activities through go, which runs the full
 * create-to-visible setup and then drains the main looper so that posted work has run. The
 * assertions then read views, the next started intent or shared preferences. Preferences written
 * by one activity are read by the next one built in the same test, and that is how persistence
 * across launches is checked.
 */
package com.garvalix.free.app17;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.garvalix.free.app17.activites.*;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
  private static <T extends Activity> T go(Class<T> c) {
    // setup() runs create, start, post-create, resume and visible, so views are attached and
    // measured before any assertion reads them.
    T a = Robolectric.buildActivity(c).setup().get();
    idle();
    return a;
  }

  /**
   * Runs only the tasks already due on the paused main looper; delayed tasks need idleFor to move
   * the clock.
   */
  private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

  private static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

  private static String text(Activity a, int id) { return text(a.getWindow().getDecorView(), id); }

  private static int vis(Activity a, int id) { return a.findViewById(id).getVisibility(); }

  private static void gotStarted(Activity a, Class<?> c) {
    // This reads and removes the next recorded start intent. When nothing was started it is null,
    // and getComponent then throws, which fails the test.
    Intent i = shadowOf(a).getNextStartedActivity();
    assertEquals(c.getName(), i.getComponent().getClassName());
    assertTrue(a.isFinishing());
  }

  private static boolean seen(Activity a) {
    // Mode 0 is MODE_PRIVATE. The tests expect the flag to stay false until the intro's
    // get-started button is clicked.
    return a.getSharedPreferences("myPrefs", 0).getBoolean("isIntroOpnend", false);
  }

  /**
   * The last intro page state: only get started is shown, while next, skip and the tab indicator
   * are hidden but keep their space (INVISIBLE, not GONE).
   */
  private static void assertGetStarted(Activity a) {
    assertEquals(VISIBLE, vis(a, R.id.btn_get_started));
    for (int id : new int[] {R.id.btn_next, R.id.tv_skip, R.id.tab_indicator}) assertEquals(INVISIBLE, vis(a, id));
  }

  /**
   * Binds one row outside the list's own layout: a fresh view holder of view type 0 is created and
   * bound to pos, so any index can be checked even if it is off screen.
   */
  private static void row(Activity a, int pos, int textRes, int timeRes) {
    RecyclerView rv = a.findViewById(R.id.recyclerView);
    RecyclerView.Adapter ad = rv.getAdapter();
    RecyclerView.ViewHolder vh = ad.createViewHolder(rv, 0);
    ad.bindViewHolder(vh, pos);
    assertEquals(a.getString(textRes), text(vh.itemView, R.id.adkar_text));
    assertEquals(a.getString(timeRes), text(vh.itemView, R.id.adkar_time));
  }

  /**
   * Counts items in the adapter, not rows laid out on screen.
   */
  private static int count(Activity a) { return ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount(); }

  @Test
  public void introNextToGetStartedStoresSeenFlagAndLaterLaunchGoesToSplash() {
    IntroActivity a = go(IntroActivity.class);
    assertFalse(a.isFinishing());
    // A first launch must neither finish nor start another screen.
    assertNull(shadowOf(a).getNextStartedActivity());
    ViewPager vp = a.findViewById(R.id.screen_viewpager);
    assertEquals(3, vp.getAdapter().getCount());
    assertEquals("المسبحة", text(a, R.id.intro_title));
    assertEquals(a.getString(R.string.pan_info), text(a, R.id.intro_description));
    a.findViewById(R.id.btn_next).performClick();
    assertEquals(1, vp.getCurrentItem());
    assertEquals(VISIBLE, vis(a, R.id.btn_next));
    assertEquals(INVISIBLE, vis(a, R.id.btn_get_started));
    a.findViewById(R.id.btn_next).performClick();
    idle();
    assertEquals(2, vp.getCurrentItem());
    assertGetStarted(a);
    assertFalse(seen(a));
    a.findViewById(R.id.btn_get_started).performClick();
    assertTrue(seen(a));
    gotStarted(a, SplashScreen.class);
    // A second launch in the same test reads the stored flag, so it goes straight to the splash
    // screen and finishes itself.
    gotStarted(go(IntroActivity.class), SplashScreen.class);
  }

  @Test
  public void introSkipShowsGetStartedWithoutMarkingSeen() {
    IntroActivity a = go(IntroActivity.class);
    a.findViewById(R.id.tv_skip).performClick();
    idle();
    // Skip jumps from page 0 straight to page 2, the last page.
    assertEquals(2, ((ViewPager) a.findViewById(R.id.screen_viewpager)).getCurrentItem());
    assertGetStarted(a);
    // Skip only moves pages; the flag is set only by get started.
    assertFalse(seen(a));
    assertFalse(a.isFinishing());
  }

  @Test
  public void splashOpensMainAfterSixSeconds() {
    // The time is taken before setup so the six seconds count from launch.
    long t0 = SystemClock.uptimeMillis();
    SplashScreen a = go(SplashScreen.class); // its animation frames advance the clock
    ShadowLooper l = shadowOf(Looper.getMainLooper());
    // Idles until 5990 ms after t0, whatever time setup already used. For example, if setup took
    // 400 ms, this idles 5590 ms.
    l.idleFor(Duration.ofMillis(t0 + 5990 - SystemClock.uptimeMillis()));
    assertNull(shadowOf(a).getNextStartedActivity());
    assertFalse(a.isFinishing());
    // 100 more ms reaches 6090 ms after t0, which is past six seconds, so the delayed start of
    // MainActivity runs.
    l.idleFor(Duration.ofMillis(100));
    gotStarted(a, MainActivity.class);
  }

  @Test
  public void splashLeftEarlyOpensNothingUntilItIsBackForSixSeconds() {
    ActivityController<SplashScreen> c = Robolectric.buildActivity(SplashScreen.class).setup();
    // Leaving before the delay ends must cancel the timer, so ten idle seconds start nothing.
    c.pause().stop();
    ShadowLooper l = shadowOf(Looper.getMainLooper());
    l.idleFor(Duration.ofSeconds(10));
    assertNull(shadowOf(c.get()).getNextStartedActivity());
    c.restart().resume();
    // After the activity comes back, a fresh six seconds passes before the main screen opens.
    l.idleFor(Duration.ofMillis(6000));
    gotStarted(c.get(), MainActivity.class);
  }

  @Test
  public void adkarListsHoldTheirEntriesInOrderAndEveningAppliesSavedTheme() {
    AdkarSabah s = go(AdkarSabah.class);
    // The morning list has 31 entries. Rows are checked at both ends and at points in between,
    // each for its text and its time string.
    assertEquals(31, count(s));
    row(s, 0, R.string.adkarsabah1, R.string.time1);
    row(s, 1, R.string.adkarsabah2, R.string.time4);
    row(s, 21, R.string.adkarsabah22, R.string.time10);
    row(s, 24, R.string.adkarsabah25, R.string.time100);
    row(s, 30, R.string.adkarsabah31, R.string.time3);
    AdkarMassaa m = go(AdkarMassaa.class);
    assertNotNull(m.getSupportActionBar());
    assertEquals(30, count(m));
    row(m, 0, R.string.adkarmassaa1, R.string.time1);
    // The evening list reuses some morning strings; for example, position 4 shows adkarsabah3.
    row(m, 4, R.string.adkarsabah3, R.string.time7);
    row(m, 26, R.string.adkarmassaa7, R.string.time1);
    row(m, 29, R.string.adkarsabah31, R.string.time3);
    // commit() writes synchronously, so the next launch reads the new theme, and with a
    // no-action-bar theme it has no support action bar.
    m.getSharedPreferences("Theme", 0).edit().putInt("theme", R.style.AppTheme_NoActionBar).commit();
    assertNull(go(AdkarMassaa.class).getSupportActionBar());
  }

  @Test
  public void suraReadShowsTheSura() {
    SuraRead a = go(SuraRead.class);
    // A single-row list holding the sura text.
    assertEquals(1, count(a));
    row(a, 0, R.string.suraRead, R.string.time1);
  }

  private static void tap(Activity a, int child) { // Misbaha's buttons: 1 counter, 2 reset (android:onClick)
    ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(child).performClick();
  }

  @Test
  public void misbahaCountsKeepsAndResets() {
    Misbaha a = go(Misbaha.class);
    assertEquals("0", text(a, R.id.counter_text));
    tap(a, 1);
    tap(a, 1);
    assertEquals("2", text(a, R.id.counter_text));
    idle();
    Misbaha b = go(Misbaha.class);
    // A new instance must show the count kept from the earlier one.
    assertEquals("2", text(b, R.id.counter_text));
    tap(b, 2);
    // Reset sets the shown count back to 0, and the final launch confirms that the stored count is
    // 0 as well.
    assertEquals("0", text(b, R.id.counter_text));
    idle();
    assertEquals("0", text(go(Misbaha.class), R.id.counter_text));
  }
}
