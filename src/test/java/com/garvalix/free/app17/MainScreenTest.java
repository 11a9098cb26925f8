/*
 * Robolectric tests of MainActivity's screen: the home list and its taps, every drawer item, the
 * favorites list, the permission flow, and the path from about to the privacy policy. The helpers
 * read the fragment in content_main, its ListView rows and the toolbar title. Rec records the
 * permission callbacks in order. reset clears the FavoritesManager singleton before each test, so
 * favorites are read again from storage instead of being kept from an earlier test.
 */
package com.garvalix.free.app17;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import com.garvalix.free.app17.activites.*;
import com.google.android.material.navigation.NavigationView;
import fragments.*;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;
import media.FavoritesManager;
import media.SurahCatalog;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
  /**
   * Logs the listener callbacks as strings such as "denied[...]" instead of acting on them, so
   * whole sequences can be compared.
   */
  public static class Rec extends MainActivity {
    final List<String> calls = new ArrayList<>();
    /**
     * The theme is set before super.onCreate so that MainActivity inflates under
     * AppTheme_NoActionBar.
     */
    @Override public void onCreate(Bundle b) { setTheme(R.style.AppTheme_NoActionBar); super.onCreate(b); }
    @Override public void onNeverAskAgain(String[] l) { calls.add("never" + Arrays.toString(l)); }
    @Override public void onPermissionsDenied(String[] l) { calls.add("denied" + Arrays.toString(l)); }
    @Override public void onFinished() { calls.add("finished"); }
  }

  static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

  /**
   * One second lets the drawer animation frames run; computeScroll then advances the drag
   * settling, and idle flushes anything that posts.
   */
  static void settle(DrawerLayout d) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); d.computeScroll(); idle(); }

  static Field field(Class<?> c, String name) throws Exception {
    Field f = c.getDeclaredField(name);
    f.setAccessible(true);
    return f;
  }

  static <T extends MainActivity> T start(Class<T> c) { T a = Robolectric.buildActivity(c).setup().get(); idle(); return a; }

  static Fragment content(MainActivity a) { return a.getSupportFragmentManager().findFragmentById(R.id.content_main); }

  /**
   * Reads the adapter's row values, which HomeFragment fills with titles.
   */
  static List<String> list(MainActivity a) {
    ListView l = (ListView) content(a).getView();
    List<String> r = new ArrayList<>();
    for (int i = 0; i < l.getCount(); i++) r.add((String) l.getItemAtPosition(i));
    return r;
  }

  static Intent tap(MainActivity a, int pos) {
    ((ListView) content(a).getView()).performItemClick(null, pos, pos);
    return shadowOf(a).getNextStartedActivity();
  }

  static String title(MainActivity a) { return ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString(); }

  static String t(String id) { return SurahCatalog.surahs.get(id).getTitle(); }

  static void canWrite(boolean b) {
    var c = RuntimeEnvironment.getApplication();
    // The write-settings check follows this app-op, so MODE_ALLOWED and MODE_ERRORED switch
    // canWrite on and off.
    shadowOf(c.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
        c.getPackageName(), b ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
  }

  @Before public void reset() throws Exception {
    field(FavoritesManager.class, "instance").set(null, null);
  }

  @Test public void opensWithHomeListQuoteTitleAndTapOpensPlayer() throws Exception {
    MainActivity a = start(MainActivity.class);
    assertEquals(HomeFragment.class, content(a).getClass());
    // Keys "1".."4" in TreeMap order give the rows.
    assertEquals(List.of(t("1"), t("2"), t("3"), t("4")), list(a));
    String[] q = (String[]) field(MainActivity.class, "quotes").get(a);
    // The index is (day of year / 10) % 10, so the quote changes every ten days and cycles through
    // ten quotes; e.g. day 157 gives 15 % 10 = 5.
    assertEquals(q[(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) / 10) % 10], ((TextView) a.findViewById(R.id.quote_text)).getText().toString());
    assertEquals(a.getString(R.string.app_name), title(a));
    // Row 3 is id "4". name is its audio entry name, and name_model is the trimmed title.
    Intent i = tap(a, 3);
    assertEquals(SongsActivity.class.getName(), i.getComponent().getClassName());
    assertEquals("4", i.getStringExtra("id"));
    assertEquals("s4", i.getStringExtra("name"));
    assertEquals(t("4").trim(), i.getStringExtra("name_model"));
  }

  @Test public void drawerItemsWithoutInterstitial() throws Exception {
    MainActivity a = start(MainActivity.class);
    // Without an interstitial, each item navigates at once.
    field(MainActivity.class, "interstitialAd").set(a, null);
    shadowOf(a).clearNextStartedActivities();
    DrawerLayout d = a.findViewById(R.id.drawer_layout);
    NavigationView nav = a.findViewById(R.id.nav_view);
    // Each row pairs a menu id with the activity it should start. A null marks items that are
    // checked another way below.
    Object[][] cases = {{R.id.nav_Adkar_Sabah, AdkarSabah.class}, {R.id.nav_Adkar_Masa, AdkarMassaa.class},
        {R.id.nav_sura, SuraRead.class}, {R.id.nav_Misbaha, Misbaha.class}, {R.id.nav_about, AboutUs.class},
        {R.id.nav_share, null}, {R.id.nav_facebook, null}, {R.id.nav_favorite, null}};
    for (Object[] c : cases) {
      d.openDrawer(GravityCompat.START);
      settle(d);
      assertTrue(d.isDrawerOpen(GravityCompat.START));
      // Performing the menu action goes through the NavigationView's item listener, as a tap
      // would.
      nav.getMenu().performIdentifierAction((int) c[0], 0);
      settle(d);
      Intent i = shadowOf(a).getNextStartedActivity();
      if (c[1] != null) assertEquals(((Class<?>) c[1]).getName(), i.getComponent().getClassName());
      else if ((int) c[0] == R.id.nav_share) {
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        Intent s = i.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, s.getAction());
        assertEquals("text/plain", s.getType());
        // The share text must hold the store link built from the package name, followed by a
        // newline.
        assertTrue(s.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + a.getPackageName() + "\n"));
      } else if ((int) c[0] == R.id.nav_facebook) assertEquals(Intent.ACTION_VIEW, i.getAction());
      else {
        // Favorites swaps the fragment in place instead of starting an activity.
        assertNull(i);
        assertEquals(FavoriteFragment.class, content(a).getClass());
        assertEquals(a.getString(R.string.favorite), title(a));
      }
      // Every item, favorites included, leaves the drawer closed.
      assertFalse(d.isDrawerOpen(GravityCompat.START));
    }
  }

  @Test public void favoritesListStoredIdsAndBackShowsLauncher() {
    // Added as "3" then "1"; the list shows them sorted.
    FavoritesManager.getInstance(RuntimeEnvironment.getApplication()).addFavorite("3");
    FavoritesManager.getInstance(RuntimeEnvironment.getApplication()).addFavorite("1");
    MainActivity a = start(MainActivity.class);
    a.navigateTo(R.id.nav_favorite);
    idle();
    assertEquals(List.of(t("1"), t("3")), list(a));
    // Row 1 is therefore id "3".
    assertEquals("3", tap(a, 1).getStringExtra("id"));
    // Back on the main screen finishes it and sends a home intent.
    a.onBackPressed();
    assertTrue(a.isFinishing());
    Intent h = shadowOf(a).getNextStartedActivity();
    assertEquals(Intent.ACTION_MAIN, h.getAction());
    assertTrue(h.hasCategory(Intent.CATEGORY_HOME));
  }

  @Test public void permissionBranches() {
    var app = RuntimeEnvironment.getApplication();
    // WRITE_SETTINGS is left out here because it is handled separately, through canWrite.
    String[] runtime = {READ_PHONE_STATE, ACCESS_FINE_LOCATION, WRITE_EXTERNAL_STORAGE};
    shadowOf(app).grantPermissions(runtime);
    canWrite(true);
    Rec a = start(Rec.class);
    // First pass: everything is granted, so there is no request and no settings screen, only
    // onFinished.
    assertEquals(List.of("finished"), a.calls);
    assertNull(shadowOf(a).getLastRequestedPermission());
    assertNull(shadowOf(a).getNextStartedActivity());

    shadowOf(app).denyPermissions(runtime);
    canWrite(false);
    var pm = shadowOf(app.getPackageManager());
    // A rationale of true classifies READ_PHONE_STATE as denied; false classifies
    // ACCESS_FINE_LOCATION as never ask again.
    pm.setShouldShowRequestPermissionRationale(READ_PHONE_STATE, true);
    pm.setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, false);
    a = start(Rec.class);
    var req = shadowOf(a).getLastRequestedPermission();
    assertArrayEquals(runtime, req.requestedPermissions);
    // -1 is PERMISSION_DENIED and 0 is PERMISSION_GRANTED, so only the storage permission is
    // granted.
    a.onRequestPermissionsResult(req.requestCode, runtime, new int[] {-1, -1, 0});
    // Nothing is reported yet, because canWrite is false and the settings screen opens first.
    assertEquals(List.of(), a.calls);
    Intent s = shadowOf(a).getNextStartedActivity();
    assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, s.getAction());
    // The result code is ignored; canWrite is still false, so WRITE_SETTINGS is added to the
    // denied list.
    shadowOf(a).receiveResult(s, 0, null);
    // Never-ask-again comes first, then denied in result order with WRITE_SETTINGS last, then
    // finished.
    assertEquals(List.of("never[" + ACCESS_FINE_LOCATION + "]", "denied[" + READ_PHONE_STATE + ", " + WRITE_SETTINGS + "]", "finished"), a.calls);

    // Third pass: the runtime permissions are granted but canWrite is still false, so only the
    // settings screen opens.
    shadowOf(app).grantPermissions(runtime);
    a = start(Rec.class);
    s = shadowOf(a).getNextStartedActivity();
    assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, s.getAction());
    // Turning the setting on before returning leaves only onFinished.
    canWrite(true);
    shadowOf(a).receiveResult(s, 0, null);
    assertEquals(List.of("finished"), a.calls);
  }

  @Test public void aboutLeadsToPrivacyPolicyWhoseBackWalksHistory() {
    AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
    about.findViewById(R.id.privacy_policy).performClick();
    Intent i = shadowOf(about).getNextStartedActivity();
    assertEquals(PrivacyPolicy.class.getName(), i.getComponent().getClassName());
    // The intent from the click is reused to build the activity.
    PrivacyPolicy p = Robolectric.buildActivity(PrivacyPolicy.class, i).setup().get();
    WebView w = p.findViewById(R.id.webview);
    // The policy page must load with JavaScript enabled.
    assertEquals("https://policy.example/privacy", shadowOf(w).getLastLoadedUrl());
    assertTrue(w.getSettings().getJavaScriptEnabled());
    // Back walks the WebView history while it can go back; the activity finishes only once it
    // can't.
    shadowOf(w).setCanGoBack(true);
    p.onBackPressed();
    assertEquals(1, shadowOf(w).getGoBackInvocations());
    assertFalse(p.isFinishing());
    shadowOf(w).setCanGoBack(false);
    p.onBackPressed();
    assertTrue(p.isFinishing());
  }
}
