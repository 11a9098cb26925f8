/*
 * Robolectric tests of the ad flows. They reach the app's private ad state through reflection: get
 * and set access a declared field, with null as the object for static fields, and idle drains the
 * main looper so that posted loads and callbacks run. They cover the app-open ad across a
 * background and foreground cycle, the drawer's interstitial before navigation, and
 * RewardedAdLoader on and off the main thread.
 */
package com.garvalix.free.app17;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import ads.RewardedAdLoader;
import androidx.lifecycle.*;
import com.garvalix.free.app17.activites.*;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.*;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
  static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

  static Object get(Class<?> c, Object o, String name) throws Exception {
    Field f = c.getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }

  static void set(Class<?> c, Object o, String name, Object v) throws Exception {
    Field f = c.getDeclaredField(name);
    f.setAccessible(true);
    f.set(o, v);
  }

  @Test public void appOpenAdLoadsOnForegroundAndShowsOnNextThenReloads() throws Exception {
    // ProcessLifecycleOwner is static: undo what earlier tests in this sandbox left in it
    LifecycleOwner p = ProcessLifecycleOwner.get();
    ((LifecycleRegistry) p.getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    // Zeroing the counters and marking stop and pause as already sent makes the next activity
    // start count as the process coming to the foreground.
    Class<?> pc = ProcessLifecycleOwner.class;
    set(pc, p, "mStartedCounter", 0);
    set(pc, p, "mResumedCounter", 0);
    set(pc, p, "mStopSent", true);
    set(pc, p, "mPauseSent", true);
    // Static field, so the object argument is null. idle lets any load queued at startup finish
    // before the ad is cleared.
    Object m = get(MyApplication.class, null, "appOpenManager");
    idle();
    set(AppOpenManager.class, m, "appOpenAd", null);
    set(AppOpenManager.class, null, "isShowingAd", false);
    // Hooks ProcessLifecycleOwner up to the application so that activity callbacks drive it.
    Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    ActivityController<AboutUs> c = Robolectric.buildActivity(AboutUs.class).setup();
    idle();
    // Coming to the foreground with no ad loads one.
    Object ad1 = get(AppOpenManager.class, m, "appOpenAd");
    assertNotNull(ad1);
    c.pause().stop();
    // One second covers the owner's delayed stop dispatch, so the app counts as backgrounded, and
    // the loaded ad must be kept.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertSame(ad1, get(AppOpenManager.class, m, "appOpenAd"));
    c.start();
    // Starting again records this activity as the one to show the ad on.
    assertSame(c.get(), get(AppOpenManager.class, m, "currentActivity"));
    idle();
    Object ad2 = get(AppOpenManager.class, m, "appOpenAd");
    assertNotNull(ad2);
    // The first ad was shown and a fresh one loaded in its place; isShowingAd back to false means
    // the show has ended.
    assertNotSame(ad1, ad2);
    assertFalse((boolean) get(AppOpenManager.class, null, "isShowingAd"));
  }

  @Test public void drawerWaitsForInterstitialDismissalOrShowFailureThenReloads() throws Exception {
    MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
    idle();
    shadowOf(a).clearNextStartedActivities();
    Object ad1 = get(MainActivity.class, a, "interstitialAd");
    assertNotNull(ad1);
    // With an interstitial loaded, navigation waits: nothing starts until the ad's callbacks run
    // on the looper.
    a.navigateTo(R.id.nav_Adkar_Sabah);
    assertNull(shadowOf(a).getNextStartedActivity());
    idle();
    Intent i = shadowOf(a).getNextStartedActivity();
    assertEquals(AdkarSabah.class.getName(), i.getComponent().getClassName());
    // A new ad is loaded once the first has been used.
    Object ad2 = get(MainActivity.class, a, "interstitialAd");
    assertNotNull(ad2);
    assertNotSame(ad1, ad2);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61)); // ad2 expires
    // The expired ad cannot be shown, yet navigation still happens and a new ad replaces it.
    a.navigateTo(R.id.nav_sura);
    idle();
    assertEquals(SuraRead.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    assertNotSame(ad2, get(MainActivity.class, a, "interstitialAd"));
  }

  @Test public void rewardedLoaderDeliversOnMainThreadAndReportsOffIt() throws Exception {
    List<RewardedInterstitialAd> got = new ArrayList<>();
    // The callback only collects delivered ads so the test can count them.
    RewardedAdLoader r = new RewardedAdLoader(RuntimeEnvironment.getApplication(), "unit", new AdRequest.Builder(),
        new RewardedInterstitialAdLoadCallback() { @Override public void onAdLoaded(RewardedInterstitialAd ad) { got.add(ad); } });
    // Run on the main thread, the load completes and delivers exactly one ad.
    r.run();
    idle();
    assertEquals(1, got.size());
    List<Throwable> thrown = new ArrayList<>();
    // The same loader run on a worker thread must not throw out of run.
    Thread t = new Thread(r);
    t.setUncaughtExceptionHandler((th, e) -> thrown.add(e));
    t.start();
    t.join();
    idle();
    assertEquals(List.of(), thrown);
    // No second ad is delivered from the worker thread.
    assertEquals(1, got.size());
    var l = ShadowLog.getLogsForTag("RewardedInterstitialAd.load");
    // Instead, exactly one log entry under that tag carries an IllegalStateException.
    assertEquals(1, l.size());
    assertTrue(l.get(0).throwable instanceof IllegalStateException);
  }
}
