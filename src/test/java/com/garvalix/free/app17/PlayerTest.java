/*
 * Robolectric tests of SongsActivity, the player, and of SoundFileHelper. setUp clears the static
 * MediaPlayer, the FavoritesManager singleton and IncomingCall's static listener so that no test
 * inherits another's state. It also registers a 65-second duration for raw resource s1 so the
 * shadow player can play it. start builds the activity with the extras HomeFragment sends for id
 * "1", and the tests advance the main looper's clock to drive the progress updates.
 */
package com.garvalix.free.app17;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import com.garvalix.free.app17.Recivers.IncomingCall;
import com.garvalix.free.app17.activites.SongsActivity;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.Set;
import media.FavoritesManager;
import media.SoundFileHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() throws Exception {
    // A static field outlives the activity, so it must be cleared between tests.
    SongsActivity.mediaPlayer = null;
    resetFavorites();
    java.lang.reflect.Field l = IncomingCall.class.getDeclaredField("phoneCallListener");
    l.setAccessible(true);
    l.set(null, null);
    // MediaInfo(65000, 0) means a 65000 ms duration with no preparation delay.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.s1),
        new ShadowMediaPlayer.MediaInfo(65000, 0));
    // Initializes ProcessLifecycleOwner for this test's application.
    Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class);
  }

  private static void resetFavorites() throws Exception {
    java.lang.reflect.Field f = FavoritesManager.class.getDeclaredField("instance");
    f.setAccessible(true);
    f.set(null, null);
  }

  private ActivityController<SongsActivity> start() {
    // name is the raw resource entry name, and name_model is the base name of the shared copy,
    // m1.mp3 below.
    Intent i = new Intent(app, SongsActivity.class).putExtra("id", "1").putExtra("name", "s1").putExtra("name_model", "m1");
    return Robolectric.buildActivity(SongsActivity.class, i).setup();
  }

  private SongsActivity open() {
    return start().get();
  }

  private byte[] rawS1() throws Exception {
    return app.getResources().openRawResource(R.raw.s1).readAllBytes();
  }

  private static String text(SongsActivity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  private static void assertPlaying(SongsActivity a, boolean playing) {
    // The pause and play buttons swap visibility with the playing state, using INVISIBLE rather
    // than GONE.
    assertEquals(playing, SongsActivity.mediaPlayer.isPlaying());
    assertEquals(playing ? View.VISIBLE : View.INVISIBLE, a.findViewById(R.id.pauseBtn).getVisibility());
    assertEquals(playing ? View.INVISIBLE : View.VISIBLE, a.findViewById(R.id.playBtn).getVisibility());
  }

  @Test
  public void playsShowsProgressAndSwapsPlayPause() {
    SongsActivity a = open();
    // The toolbar shows the catalog title for id 1, not the name_model extra.
    assertEquals("سورة الفاتحة", text(a, R.id.toolbar_title));
    // Playback starts on open, without a tap.
    assertPlaying(a, true);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    // The total of 65000 ms formats as 1:05.
    assertEquals("1:05", text(a, R.id.textView2));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33000));
    assertEquals("0:33", text(a, R.id.textView1));
    // 33 of 65 seconds is 50.7%, truncated to 50.
    assertEquals(50, ((SeekBar) a.findViewById(R.id.seekBar1)).getProgress());
    a.findViewById(R.id.pauseBtn).performClick();
    assertPlaying(a, false);
    a.findViewById(R.id.playBtn).performClick();
    assertPlaying(a, true);
  }

  @Test
  public void progressStopsWhilePausedAndRestartsOnResume() {
    ActivityController<SongsActivity> c = start();
    String before = text(c.get(), R.id.textView1);
    // Pausing the activity stops the UI updates but not playback.
    c.pause();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
    assertEquals(before, text(c.get(), R.id.textView1));
    c.resume();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    // Playback went on through the pause, so about 5.5 s in shows as 0:05.
    assertEquals("0:05", text(c.get(), R.id.textView1));
  }

  @Test
  public void favoriteTogglesAndPersists() throws Exception {
    Set<String> none = Set.of();
    // The first click on an empty favorites set stores id 1 under "fav".
    open().findViewById(R.id.fave).performClick();
    assertEquals(Set.of("1"), PreferenceManager.getDefaultSharedPreferences(app).getStringSet("fav", none));
    // A fresh singleton reads the stored set, so the next click removes the id.
    resetFavorites();
    open().findViewById(R.id.fave).performClick();
    assertEquals(none, PreferenceManager.getDefaultSharedPreferences(app).getStringSet("fav", none));
  }

  @Test
  public void shareSendsCopiedAudioThroughProvider() throws Exception {
    SongsActivity a = open();
    a.findViewById(R.id.share).performClick();
    Intent chooser = shadowOf(a).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
    // The audio is shared through a content URI from the app's provider, not a file path.
    assertEquals("content", uri.getScheme());
    assertEquals("com.garvalix.free.app17.provider", uri.getAuthority());
    // The copy is named after the name_model extra and holds the raw bytes unchanged.
    File copy = new File(Environment.getExternalStorageDirectory(), "myRingtonFolder/Audio/m1.mp3");
    assertArrayEquals(rawS1(), Files.readAllBytes(copy.toPath()));
  }

  @Test
  public void volumeArcAndRepeat() {
    SongsActivity a = open();
    shadowOf(Looper.getMainLooper()).idle();
    View arc = a.findViewById(R.id.seekArc);
    // Touching the arc's right edge at mid height is expected to set 25%.
    float x = arc.getWidth(), y = arc.getHeight() / 2f;
    long t = SystemClock.uptimeMillis();
    arc.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    assertEquals("25%", text(a, R.id.seekArcProgress));
    assertEquals(125f, a.findViewById(R.id.panImage).getRotation(), 0f);
    // Volume follows 1 - ln(100 - p) / ln(100); at p = 25 that is 1 - 4.3175 / 4.6052 ≈ 0.0625.
    assertEquals(1 - Math.log(75) / Math.log(100), shadowOf(SongsActivity.mediaPlayer).getLeftVolume(), 1e-6);
    assertFalse(SongsActivity.mediaPlayer.isLooping());
    // The repet button turns looping on.
    a.findViewById(R.id.repet).performClick();
    assertTrue(SongsActivity.mediaPlayer.isLooping());
  }

  @Test
  public void soundFileHelperRules() {
    SoundFileHelper h = new SoundFileHelper();
    // 3725 s is 1 h 2 min 5 s. An hour field appears only here, and the minutes after it are
    // unpadded; 999 ms truncates to 0:00.
    assertEquals("1:2:05", h.formatDuration(3725000));
    assertEquals("0:00", h.formatDuration(999));
    assertEquals("12:30", h.formatDuration(750000));
    // The results fit truncated whole-second arithmetic: 90500 and 181000 ms become 90 and 181 s,
    // and 9000 / 181 gives 49.
    assertEquals(49, h.percentOf(90500, 181000));
    assertEquals(100, h.percentOf(65000, 65000));
    assertEquals(0, h.percentOf(0, 500));
    // 500 ms is zero whole seconds, and the result pinned for that case is Integer.MAX_VALUE.
    assertEquals(Integer.MAX_VALUE, h.percentOf(1500, 500));
    // The same truncation applies in reverse: 181500 is 181 s, half of which is 90.5, truncated to
    // 90 s and returned as 90000 ms.
    assertEquals(90000, h.percentToPosition(50, 181500));
    assertEquals(181000, h.percentToPosition(100, 181500));
    assertEquals(0, h.percentToPosition(0, 181500));
  }

  @Test
  public void incomingCallPausesAndResumesOnlyWhatItPaused() throws Exception {
    SongsActivity a = open();
    // Paused by the user before any call arrives.
    a.findViewById(R.id.pauseBtn).performClick();
    TelephonyManager tm = app.getSystemService(TelephonyManager.class);
    for (int i = 0; i < 2; i++) {
      // Each broadcast is expected to register the phone listener, whose first report is idle, and
      // that idle must not start playback the user paused.
      app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)); // registering reports idle
      shadowOf(Looper.getMainLooper()).idle();
      assertFalse(SongsActivity.mediaPlayer.isPlaying());
    }
    java.lang.reflect.Field f = shadowOf(tm).getClass().getDeclaredField("phoneStateRegistrations");
    f.setAccessible(true);
    // Two broadcasts still leave a single registration.
    assertEquals(1, ((Map<?, ?>) f.get(shadowOf(tm))).size());
    shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
    shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
    // A call that arrives while the user has paused leaves playback paused afterwards.
    assertFalse(SongsActivity.mediaPlayer.isPlaying());
    a.findViewById(R.id.playBtn).performClick();
    shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
    assertFalse(SongsActivity.mediaPlayer.isPlaying());
    // Playback resumes only because the ringing state was what paused it.
    shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
    assertTrue(SongsActivity.mediaPlayer.isPlaying());
  }

  @Test
  public void setAsSystemSoundSetsAlarmThenRingtone() throws Exception {
    SoundFileHelper h = new SoundFileHelper();
    String path = new File(Environment.getExternalStorageDirectory(), "myRingtonFolder/Audio/r.mp3").getAbsolutePath();
    // The stored settings values are expected to be rows of the MediaStore audio table for that
    // path.
    String table = MediaStore.Audio.Media.getContentUriForPath(path) + "/";
    // Type 1 sets only the alarm sound; type 0 below sets the ringtone.
    h.setAsSystemSound(app, "s1", 1, "r");
    String alarm = Settings.System.getString(app.getContentResolver(), "alarm_alert");
    assertTrue(alarm, alarm.startsWith(table));
    assertNull(Settings.System.getString(app.getContentResolver(), "ringtone"));
    h.setAsSystemSound(app, "s1", 0, "r");
    String ring = Settings.System.getString(app.getContentResolver(), "ringtone");
    assertTrue(ring, ring.startsWith(table));
    // The inserted row carries the title and the ringtone flag, and its content is the raw s1
    // bytes.
    Cursor c = app.getContentResolver().query(Uri.parse(ring), null, null, null, null);
    assertTrue(c.moveToFirst());
    assertEquals("s1", c.getString(c.getColumnIndexOrThrow("title")));
    assertEquals(1, c.getInt(c.getColumnIndexOrThrow("is_ringtone")));
    assertArrayEquals(rawS1(), app.getContentResolver().openInputStream(Uri.parse(ring)).readAllBytes());
  }
}
