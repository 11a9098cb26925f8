/*
 * Plays the audio of one surah picked by the "id" intent extra, with a seek bar, a volume arc,
 * play, pause, repeat, favorite and share controls, and a banner ad. onCreate looks up the Surah
 * in SurahCatalog and wires the views and listeners. It then calls startPlayback, which replaces
 * the shared static MediaPlayer, and startProgressUpdates, which starts a half-second polling
 * loop. progressUpdater copies the player's duration and position into the two time labels and the
 * 0–100 seek bar, and the seek bar listener turns user drags back into a player position. The loop
 * is cancelled in onPause and started again in onResume.
 */
package com.garvalix.free.app17.activites;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.garvalix.free.app17.R;
import com.triggertrap.seekarc.SeekArc;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.shape.ShapeType;
import co.mobiwise.materialintro.view.MaterialIntroView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import media.FavoritesManager;
import media.SoundFileHelper;
import media.SurahCatalog;
import model.Surah;

public class SongsActivity extends AppCompatActivity {
    /**
     * Static, so the player outlives any one activity instance; startPlayback stops and releases
     * whatever player is here before creating the next one, so opening another surah does not play
     * over the previous one.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Set to the surah title in onCreate; public and static, so it can be read without a reference
     * to this activity.
     */
    public static String currentTitle = "";
    private static int clickCount = 0;
    /**
     * Set in onCreate from the "id" extra and read by startPlayback for the audio resource, so
     * onCreate must assign it before startPlayback runs.
     */
    private static Surah currentSura;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so progressUpdater may touch views directly.
     */
    private final Handler handler = new Handler();
    public ImageButton favoriteButton, shareButton,repeatButton;
    SoundFileHelper progressHelper;
    private TextView durationText, positionText;
    private AdView adView;
    private FrameLayout adContainer;
    private SeekBar seekBar;
    private ImageButton playButton, pauseButton;
    private TextView arcProgressText;
    private ImageView panImage;
    private boolean isFavorite = false;
    /**
     * Reposts itself every 500 ms and runs until removeCallbacks is called.
     * progressHelper.percentOf maps the position onto the seek bar's 0–100 scale set in onCreate.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Needs mediaPlayer to be non-null; onCreate calls startPlayback before
            // startProgressUpdates, and onResume runs after onCreate, so the first tick finds a
            // player.
            long totalDuration = mediaPlayer.getDuration();
            long currentPosition = mediaPlayer.getCurrentPosition();

            durationText.setText(progressHelper.formatDuration(totalDuration));
            positionText.setText(progressHelper.formatDuration(currentPosition));

            int percent = progressHelper.percentOf(currentPosition, totalDuration);
            seekBar.setProgress(percent);

            // The setProgress above has fromUser false, so the seek bar listener does not seek the
            // player back to its own position on every tick.
            handler.postDelayed(this, 500);
        }
    };

    @Override
    public void onBackPressed() {
        // Opens MainActivity with a "t" extra, then lets super.onBackPressed finish this activity.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_righ);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("t", "t");
        startActivity(intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_songs);
        // The completion callback is empty, so the banner load below goes ahead without waiting
        // for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {

            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // The AdView is added to its container before loadBannerAd gives it a size and requests an
        // ad.
        adContainer.addView(adView);
        loadBannerAd();
        setupPrayerText();

        TextView textView = findViewById(R.id.tv);
        // A TextView marquee scrolls only while the view is selected, so this starts the scroll of
        // the text set by setupPrayerText.
        textView.setSelected(true);
        SeekArc seekArc = findViewById(R.id.seekArc);
        // Shows a hint over the volume arc
        MaterialIntroView.Builder builder = new MaterialIntroView.Builder(SongsActivity.this).enableDotAnimation(true);
        // Shows the hint one second after creation, with a circular highlight around the volume
        // arc.
        builder.enableIcon(false)
                .setFocusGravity(FocusGravity.CENTER)
                .setFocusType(Focus.NORMAL)
                .setDelayMillis(1000)
                .enableFadeAnimation(true)
                .performClick(true)
                .setInfoText("للتحكّم بالصوت , قم بتحريك عجلة الصوت الي اليمين أو اليسار ").setInfoTextSize(20)
                .setShape(ShapeType.CIRCLE).setTarget(seekArc).setTargetPadding(30).setUsageId("intro_card").show();
        arcProgressText = findViewById(R.id.seekArcProgress);
        panImage = findViewById(R.id.panImage);

        progressHelper = new SoundFileHelper();
        /**
         * Getting the sura object, that contains data like
         *  the name of the sura and the sound file to be played
         */
        String id = getIntent().getExtras().getString("id");

        // The "id" extra must be a key of SurahCatalog.surahs; the title, the audio resource and
        // the favorite check below all rely on the Surah found here.
        currentSura = SurahCatalog.surahs.get(id);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/font1.ttf");
        toolbarTitle.setTypeface(typeface);
        toolbarTitle.setText(currentSura.getTitle());
        currentTitle = currentSura.getTitle();
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Fails at once if the theme provides no action bar; the built-in title is hidden because
        // toolbar_title shows it in the custom font.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayShowTitleEnabled(false);
        playButton = findViewById(R.id.playBtn);
        pauseButton = findViewById(R.id.pauseBtn);
        favoriteButton = findViewById(R.id.fave);
        shareButton = findViewById(R.id.share);
        repeatButton = findViewById(R.id.repet);
        repeatButton.setOnClickListener(view -> onRepeatClick(view));
        durationText = findViewById(R.id.textView2);
        positionText = findViewById(R.id.textView1);

        seekBar = findViewById(R.id.seekBar1);
        seekBar.setProgress(0);
        // The 0–100 range is the scale shared by progressHelper.percentOf in progressUpdater and
        // percentToPosition in the listener below.
        seekBar.setMax(100);

        // Turns each stored favorite id into its Surah through the catalog, so the loop below can
        // compare ids.
        List<Surah> favorites = new ArrayList<>();
        for (String s : FavoritesManager.getInstance(this).getFavorites()) {
            favorites.add(SurahCatalog.surahs.get(s));
        }
        /**
         * Checking whether the sura is already in the favorites list
         */
        for (int i = 0; i < favorites.size(); i++) {
            // isFavorite becomes true if any stored favorite matches this id; the loop does not
            // stop early, so a duplicate entry just sets it again.
            if (favorites.get(i).getId().equals(id)) {
                isFavorite = true;
                favoriteButton.setBackground(getDrawable(R.drawable.circlebutton));

            }
        }
        favoriteButton.setOnClickListener(view -> onFavoriteClick(view));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser keeps out the programmatic setProgress calls from progressUpdater, so
                // only drags by the user move the playback position.
                if (fromUser && seekBar.isInTouchMode()) {
                    int seekPos = progressHelper.percentToPosition(progress, mediaPlayer.getDuration());
                    mediaPlayer.seekTo(seekPos);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        seekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {
            }

            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
                // Each arc move feeds updateVolume, which sets the label, the pan image rotation
                // and the player volume together.
                updateVolume(progress);
            }

            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {
            }
        });
        pauseButton.setOnClickListener(view -> onPauseClick(view));
        playButton.setOnClickListener(view -> onPlayClick(view));
        shareButton.setOnClickListener(view -> onShareClick(view));
        // startPlayback comes before startProgressUpdates because the updater reads mediaPlayer on
        // its first tick.
        startPlayback();
        startProgressUpdates();
    }

    /**
     * Switches looping on for the current player only; startPlayback builds a new player through
     * MediaPlayer.create, whose looping is off by default.
     */
    private void onRepeatClick(View view) {
        repeatButton.setBackground(getDrawable(R.drawable.ic_refresh_clik_24dp));
        mediaPlayer.setLooping(true);
    }

    /**
     * Flips isFavorite and stores or removes this surah's id; the background is the same in both
     * branches, so only the fav and fav_is icons show which state is active.
     */
    private void onFavoriteClick(View view) {
        if (isFavorite) {
            isFavorite = false;
            FavoritesManager.getInstance(getApplicationContext()).removeFavorite(getIntent().getExtras().getString("id"));
            Toast.makeText(this, "تم الحذف من المفضلة", Toast.LENGTH_SHORT).show();
            favoriteButton.setBackground(getDrawable(R.drawable.circlebutton));
            favoriteButton.setImageDrawable(getDrawable(R.drawable.fav));
        } else {
            isFavorite = true;
            FavoritesManager.getInstance(getApplicationContext()).addFavorite(getIntent().getExtras().getString("id"));
            Toast.makeText(this, "تم الاضافة الى المفضلة", Toast.LENGTH_SHORT).show();
            favoriteButton.setBackground(getDrawable(R.drawable.circlebutton));
            favoriteButton.setImageDrawable(getDrawable(R.drawable.fav_is));
        }
    }

    /**
     * Pauses and swaps the buttons, so exactly one of play and pause is visible; onPlayClick does
     * the reverse.
     */
    private void onPauseClick(View view) {
        clickCount++;

        mediaPlayer.pause();
        pauseButton.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.VISIBLE);
        if (clickCount >= 4) {
            clickCount = 0;
        }
    }

    /**
     * Begining the music
     *
     * @param view
     */
    private void onPlayClick(View view) {

        clickCount++;

        mediaPlayer.start();
        pauseButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.INVISIBLE);

        if (clickCount >= 2) {
            clickCount = 0;
        }
    }

    /**
     * Lets the user share the sura, using the name and model passed in the intent
     *
     * @param view
     */
    private void onShareClick(View view) {
        // Shares using the "name" and "name_model" extras, which the starting intent must carry in
        // addition to "id".
        progressHelper.shareAudio(this, getIntent().getExtras().getString("name"), getIntent().getExtras().getString("name_model"));
    }

    /**
     * Converts the screen width from pixels to dp, for example 1080 px at density 2.625 gives 1080
     * / 2.625 = 411.4, cast to 411 dp. The SDK then picks an anchored adaptive banner height for
     * that width in the current orientation.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * The ad size must be set on the AdView before loadAd, so computeAdSize runs first.
     */
    private void loadBannerAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = computeAdSize();

        adView.setAdSize(adSize);

        adView.loadAd(adRequest);
    }

    /**
     * Fills the same tv view that onCreate selects for the marquee; requestFocus is the other
     * condition under which a marquee scrolls.
     */
    private void setupPrayerText() {
        TextView t = findViewById(R.id.tv);
        t.setText(getPrayerText());
        t.requestFocus();
        t.setTextSize(18);
    }

    /**
     * Returns one fixed string written as Unicode escapes, used only by setupPrayerText.
     */
    private String getPrayerText() {
        return "\u0628\u0633\u0645 \u0627\u0644\u0644\u0647 \u0627\u0644\u0631\u062d\u0645\u0646 \u0627\u0644\u0631\u062d\u064a\u0645" +
                " * \u0646\u062a\u0645\u0646\u0649 \u0627\u0646 \u064a\u0646\u0627\u0644 \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0631\u0636\u0627\u0643\u0645 \u0648\u0623\u0639\u062c\u0627\u0628\u0643\u0645 \u060c" +
                " \u0641\u064a \u062d\u0627\u0644 \u062d\u0635\u0648\u0644 \u062e\u0637\u0623 \u0627\u0648 \u0623\u0642\u062a\u0631\u0627\u062d \u0644\u062a\u062d\u062f\u064a\u062b \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u064a\u0631\u062c\u0649 \u0623\u0631\u0633\u0627\u0644 z\u0631\u0633\u0627\u0644\u0629 \u0639\u0628\u0631 \u0627\u0644\u0628\u0631\u064a\u062f \u0641\u064a \u0627\u0644\u0645\u062a\u062c\u0631 *" +
                "\u0646\u0631\u062c\u0648 \u0645\u0646\u0643\u0645 \u0627\u0644\u062f\u0639\u0627\u0621 \u0644\u0635\u0627\u062d\u0628 \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u060c" +
                " \u0644\u062f\u0639\u0645\u0646\u0627 \u0646\u0631\u062c\u0648 \u0645\u0646\u0643\u0645 \u062f\u0639\u0645 \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0639\u0644\u0649 \u0627\u0644\u0645\u062a\u062c\u0631" +
                " \u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0648\u064e\u0628\u0650\u062d\u064e\u0645\u0652\u062f\u0650\u0647\u0650 \u060c \u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0652\u0639\u064e\u0638\u0650\u064a\u0645\u0650 \u0644\u064e\u0627 \u0625\u0644\u064e\u0647 \u0625\u0644\u0651\u0627 \u0627\u0644\u0644\u0647\u064f \u0648\u064e\u062d\u0652\u062f\u064e\u0647\u064f \u0644\u064e\u0627 \u0634\u064e\u0631\u0650\u064a\u0643\u064e \u0644\u064e\u0647\u064f" +
                "\u060c \u0644\u064e\u0647\u064f \u0627\u0644\u0652\u0645\u064f\u0644\u0652\u0643\u064f \u0648\u064e\u0644\u064e\u0647\u064f \u0627\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f \u0648\u064e\u0647\u064f\u0648\u064e \u0639\u064e\u0644\u064e\u0649 \u0643\u064f\u0644\u0651\u064f \u0634\u064e\u064a\u0652\u0621\u0650 \u0642\u064e\u062f\u0650\u064a\u0631\u0650." +
                " \u0627\u0644\u0644\u0651\u064e\u0647\u064f\u0645\u0651\u064e \u0635\u064e\u0644\u0651\u0650 \u0639\u064e\u0644\u064e\u0649 \u0645\u064f\u062d\u064e\u0645\u0651\u064e\u062f\u064d \u0648\u064e\u0639\u064e\u0644\u064e\u0649 \u0622\u0644\u0650 \u0645\u064f\u062d\u064e\u0645\u0651\u064e\u062f\u064d \u0643\u064e\u0645\u064e\u0627 \u0635\u064e\u0644\u0651\u064e\u064a\u0652\u062a\u064e \u0639\u064e\u0644\u064e\u0649 \u0625\u0650\u0628\u0652\u0631\u064e\u0627\u0647\u0650\u064a\u0645\u064e , \u0648\u064e\u0639\u064e\u0644\u064e\u0649 \u0622\u0644\u0650 \u0625\u0650\u0628\u0652\u0631\u064e\u0627\u0647\u0650\u064a\u0645\u064e \u0625\u0650\u0646\u0651\u064e\u0643\u064e \u062d\u064e\u0645\u0650\u064a\u062f\u064c \u0645\u064e\u062c\u0650\u064a\u062f\u064c , " +
                "\u0627\u0644\u0644\u0651\u064e\u0647\u064f\u0645\u0651\u064e \u0628\u064e\u0627\u0631\u0650\u0643\u0652 \u0639\u064e\u0644\u064e\u0649 \u0645\u064f\u062d\u064e\u0645\u0651\u064e\u062f\u064d \u0648\u064e\u0639\u064e\u0644\u064e\u0649 \u0622\u0644\u0650 \u0645\u064f\u062d\u064e\u0645\u0651\u064e\u062f\u064d \u0643\u064e\u0645\u064e\u0627 \u0628\u064e\u0627\u0631\u064e\u0643\u0652\u062a\u064e \u0639\u064e\u0644\u064e\u0649 \u0625\u0650\u0628\u0652\u0631\u064e\u0627\u0647\u0650\u064a\u0645\u064e \u0648\u064e\u0639\u064e\u0644\u064e\u0649 \u0622\u0644\u0650 \u0625\u0650\u0628\u0652\u0631\u064e\u0627\u0647\u0650\u064a\u0645\u064e \u0625\u0650\u0646\u0651\u064e\u0643\u064e \u062d\u064e\u0645\u0650\u064a\u062f\u064c \u0645\u064e\u062c\u0650\u064a\u062f\u064c.";
    }

    /**
     * starting the playback
     */

    public void startPlayback() {
        // Because mediaPlayer is static, this may be a player left by an earlier SongsActivity; it
        // is stopped and released before the reference is replaced.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        // MediaPlayer.create returns an already prepared player, so start can follow at once
        // without calling prepare.
        mediaPlayer = MediaPlayer.create(this, currentSura.getAudioResId());
        updateVolume(100);
        mediaPlayer.start();
        pauseButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.INVISIBLE);
    }


    /**
     * Maps arc progress to a player volume of 1 − log(100 − p) / log(100). For example, p = 0
     * gives 1 − 1 = 0, silent; p = 50 gives 1 − 1.699 / 2 ≈ 0.15; p = 90 gives 1 − 1 / 2 = 0.5; p
     * = 99 gives 1 − 0 = 1, full. The pan image turns 5 degrees per step, so 100 rotates it 500
     * degrees.
     */
    void updateVolume(int progress) {
        arcProgressText.setText(progress + "%");
        panImage.setRotation(progress * 5);
        // Logarithmic volume curve for the arc position
        float volume = (float) (Math.log(100 - progress) / Math.log(100));
        // The arc can move before any player exists, so the label and the rotation update even
        // when no volume can be set.
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(1 - volume, 1 - volume);
        }
    }

    /**
     * Removing first keeps a single loop running; onCreate and then onResume both call this, and
     * without the removal two updaters would run side by side.
     */
    public void startProgressUpdates() {
        handler.removeCallbacks(progressUpdater);
        handler.postDelayed(progressUpdater, 500);
    }

    @Override
    protected void onPause() {
        // Polling stops while the activity is paused and starts again in onResume.
        handler.removeCallbacks(progressUpdater);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startProgressUpdates();
    }
}
