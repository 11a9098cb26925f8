/*
 * Builds the app's home screen: a navigation drawer, a toolbar title, a quote of the day, an
 * adaptive banner and a preloaded interstitial ad. onCreate sets up push messaging, ads, the quote
 * and permission requests, then wires the toolbar and drawer and ends by opening the home entry.
 * Every drawer tap goes through navigateTo, which either swaps a fragment into the content area or
 * starts another screen. Three entries open their screen only after a ready interstitial closes.
 * The interstitialAd field holds the ad between loadInterstitialAd and that use, and it is cleared
 * and reloaded after each showing.
 */
package com.garvalix.free.app17.activites;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.onesignal.OneSignal;
import com.garvalix.free.app17.R;

import java.util.Calendar;
import java.util.Objects;

import base.BaseActivity;
import fragments.FavoriteFragment;
import fragments.HomeFragment;
import permissionlisteners.PermissionListener;
import permissions.PermissionManager;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, PermissionListener {

    /**
     * Converts the screen width from pixels to density-independent units, which the adaptive
     * banner API expects; e.g. 1080 px at density 2.75 gives 392.7, truncated to 392.
     */
    private AdSize getAdSize() {
        // Get current size information
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Return the adaptive banner size
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Loading is asynchronous, so the field stays null until onAdLoaded runs, and navigateTo
     * checks for null. A failed load also leaves it null, so the drawer entries then open their
     * screens directly without an ad.
     */
    private void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(
                this,
                getString(R.string.InterstialAds),
                adRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // The interstitialAd reference will be null until
                        // an ad is loaded.
                        interstitialAd = ad;
                    }
                });
    }

    /**
     * Needs bannerAdView to exist with its ad unit id set and already attached to its container,
     * so onCreate calls it only after those steps.
     */
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        // The banner size has to be set before loadAd, because the SDK does not allow a loaded
        // view to change size.
        bannerAdView.setAdSize(adSize);
        bannerAdView.loadAd(adRequest);
    }

    /**
     * Requested in one batch from onCreate unless readPhoneStateOnly is true.
     */
    private static final String[] permissions = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_SETTINGS};

    /**
     * Also used by Misbaha as a SharedPreferences file name.
     */
    public static String themeName = "Theme";

    /**
     * Selects whether onCreate requests only READ_PHONE_STATE or the whole permissions array.
     */
    private boolean readPhoneStateOnly;

    /**
     * True between onStart and onStop, while the activity is visible.
     */
    private boolean isStarted;

    private PermissionManager permissionManager;

    /**
     * Null means no ad is ready to show. The load callbacks set it, and the ad-gated drawer
     * entries clear it after one use.
     */
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.AdView bannerAdView;
    private androidx.cardview.widget.CardView cardView;
    private FrameLayout adContainer;
    private TextView quoteText;
    private TextView toolbarTitle;

    /**
     * Ten entries, chosen in onCreate by the day of the year.
     */
    private String[] quotes = {
            "اللهم إني أسألك علمًا نافعًا، ورزقًا طيبًا، وعملًا متقبلًا.",
            "اللهم اغفر لي ولوالديّ وللمؤمنين والمؤمنات، الأحياء منهم والأموات.",
            "اللهم اهدني فيمن هديت، وعافني فيمن عافيت، وتولني فيمن توليت، وبارك لي فيما أعطيت.",
            "اللهم اجعل القرآن الكريم ربيع قلبي ونور صدري وجلاء همي وغمي.",
            "اللهم إني أعوذ بك من الهم والحزن، وأعوذ بك من العجز والكسل، وأعوذ بك من الجبن والبخل، وأعوذ بك من غلبة الدين وقهر الرجال.",
            "اللهم إني أعوذ بك من ظلمة القبر، ومن عذاب القبر، ومن فتنة المسيح الدجال.",
            "اللهم اجعلني مستغفرًا، وجبارًا شكورًا، وذاكرًا لك كثيرًا، وحسن الظن بك، وثابتًا على دينك.",
            "اللهم ارزقني حسن الخاتمة، ولا تحرمني عند الموت رؤية وجهك الكريم.",
            "اللهم اجعلنا من الذين يستمعون القول فيتبعون أحسنه.",
            "اللهم اجعل لي في قلبي نورًا، وفي لساني نورًا، واجعل لي في سمعي نورًا، واجعل لي في بصري نورًا، واجعل لي من خلفي نورًا، ومن أمامي نورًا، واجعل لي من فوقي نورًا، ومن تحتي نورًا."
    };

    private int dayOfYear;

    /**
     * app activity
     *
     * @param savedInstanceState state data
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The first level controls logcat output and the second on-screen alerts, so the SDK logs
        // everything but shows nothing on screen.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        // The context is registered before the app id is set.
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        // Must come before every findViewById call below, which would otherwise return null.
        setContentView(R.layout.activity_main);


        //----------------------banner

        /// Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // The callback is empty, and the banner load below does not wait for it.
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });

        // Find the ad container in your layout


        adContainer = findViewById(R.id.ad_view_container);

        // Create a new ad view

        bannerAdView = new com.google.android.gms.ads.AdView(this);

        // Set the ad unit ID
        bannerAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));

        // Add the ad view to the container
        adContainer.addView(bannerAdView);

        // Load the ad
        loadBannerAd();

        // CardView holding the quote
        cardView = findViewById(R.id.card_view);

        // Initialize the TextView
        quoteText = findViewById(R.id.quote_text);

        // Set custom font
        Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/font1.ttf");
        // The same typeface object is reused for the toolbar title further down.
        quoteText.setTypeface(customFont);

        // Get the current day of the year
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_YEAR runs from 1 to 365, or 366 in leap years, in the device's default time zone.
        dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

        // Update the quote every 10 days
        int quoteIndex = (dayOfYear / 10) % quotes.length;
        // For example, day 45 gives 45 / 10 = 4 and 4 % 10 = 4, the fifth quote. Days 1 to 9 give
        // index 0, days 100 to 109 wrap back to 0, and the cycle restarts at index 0 each January.
        String quote = quotes[quoteIndex];
        quoteText.setText(quote);


        //----------------------Adds



        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });

        // Load an interstitial ad

        loadInterstitialAd();

        //---------------------Start


        // initialize permission library with context
        permissionManager = PermissionManager.with(this);

        // request the needed permissions
        permissionManager.setShowDialog(false).request(readPhoneStateOnly ? Manifest.permission.READ_PHONE_STATE : permissions);

        // get action bar toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title TextView is looked up inside the toolbar. navigateTo writes into it and only
        // skips it while it is still null.
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        // Set custom font
        toolbarTitle.setTypeface(customFont);

        // Must precede getSupportActionBar, which would otherwise return no toolbar-backed bar.
        setSupportActionBar(toolbar);
        // hide default toolbar title
        Objects.requireNonNull(getSupportActionBar());
        // The built-in title is hidden because toolbarTitle shows the text in the custom font.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // show navigation drawer menu hamburger
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // Links the toolbar's navigation button to the drawer, using the two strings as
        // accessibility descriptions for the open and closed states.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        // Makes the hamburger icon match the drawer's current open or closed state.
        toggle.syncState();
        // attach side menu/navigation drawer handler
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Taps in the side menu go to onNavigationItemSelected, which forwards the item id to
        // navigateTo.
        navigationView.setNavigationItemSelectedListener(this);

        // open the required/chosen item in side menu at startup
        navigateTo(R.id.nav_home);
    }

    /**
     * Returning true makes the inflated menu show in the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * call on item click within side menu/navigation drawer
     */
    public void navigateTo(int id) {
        // Stays null for entries that start another activity, open a link or share, so only the
        // favorite and home entries replace the content area and set the toolbar title.
        Fragment fragment = null;
        // Defaults keep the app name as the title for any entry that does not override it.
        int titleID = R.string.app_name;
        var title = getString(R.string.app_name);


        // Ids with no case fall to default and only close the drawer.
        switch (id) {

            case R.id.nav_Adkar_Sabah:
                // With an ad ready, the target screen opens from the content callback below, once
                // the ad is dismissed or fails to show. Without one, it opens directly.
                if (interstitialAd != null) {
                    interstitialAd.show(this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            Intent intent = new Intent(MainActivity.this, AdkarSabah.class);
                            startActivity(intent);
                            // Cleared so a used ad is never shown again. Until the reload
                            // finishes, the next navigation opens its screen without an ad.
                            interstitialAd = null;
                            loadInterstitialAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            onAdDismissedFullScreenContent();
                        }
                    });
                } else {
                    Intent intent = new Intent(this, AdkarSabah.class);
                    startActivity(intent);
                }
                break;

            // Same ad-gated flow as nav_Adkar_Sabah, but the target is AdkarMassaa.
            case R.id.nav_Adkar_Masa:
                if (interstitialAd != null) {
                    interstitialAd.show(this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            Intent intent = new Intent(MainActivity.this, AdkarMassaa.class);
                            startActivity(intent);
                            interstitialAd = null;
                            loadInterstitialAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Reuses the dismiss path, so a failed showing still opens the screen
                            // and triggers a reload.
                            onAdDismissedFullScreenContent();
                        }
                    });
                } else {
                    Intent intent = new Intent(this, AdkarMassaa.class);
                    startActivity(intent);
                }
                break;




            // Same ad-gated flow again, with SuraRead as the target.
            case R.id.nav_sura:

                if (interstitialAd != null) {
                    interstitialAd.show(this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            Intent intent = new Intent(MainActivity.this, SuraRead.class);
                            startActivity(intent);
                            interstitialAd = null;
                            loadInterstitialAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            onAdDismissedFullScreenContent();
                        }
                    });
                } else {
                    Intent intent = new Intent(this, SuraRead.class);
                    startActivity(intent);
                }
                break;



            // Starts directly and never waits for an interstitial.
            case R.id.nav_Misbaha:

                startActivity(new Intent(this, Misbaha.class));
                break;

            // The favorite string becomes both the action bar title and the custom toolbar title.
            case R.id.nav_favorite:
                fragment = new FavoriteFragment();
                titleID = R.string.favorite;
                title = getString(titleID);
                break;

            // show home screen
            case R.id.nav_home:
                // titleID is still app_name here, so the home screen title is the app name.
                fragment = new HomeFragment();
                title = getString(titleID);
                break;

            // send app share link
            case R.id.nav_share:

                try {
                    // ACTION_SEND with plain text lets any sharing app receive the message.
                    var shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    var shareMessage = "\n " + "مشاركة" + "\n\n";
                    // Appends a store listing link built from the running package name.
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    // The chooser asks the user every time rather than using a default app.
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                    // Any failure while building or starting the share intent ends in this short
                    // toast, and the drawer still closes below.
                    Toast.makeText(getBaseContext(),
                            "خلل في مشاركة التطبيق، المرجو الإعادة",
                            Toast.LENGTH_SHORT).show();
                }

                break;

            // show the about screen
            case R.id.nav_about:
                startActivity(new Intent(this, AboutUs.class));
                break;
            case R.id.nav_facebook:
                // ACTION_VIEW hands the URI to whatever app handles web links.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/profile.php?id=0")));
                break;

            default:
                break;
        }

        // replace drops the current fragment in content_main, so only one entry's fragment is ever
        // shown there.
        if (fragment != null) {
            var transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_main, fragment);
            // commit is asynchronous, so the new fragment's views exist only after the transaction
            // runs.
            transaction.commit();
        }

        // Activity-launch entries keep the title of the content that stays on screen.
        if (fragment != null && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }

        if (fragment != null && toolbarTitle != null) {
            toolbarTitle.setText(title);
        }


        // Also runs for the startup call from onCreate, where the drawer is already closed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        navigateTo(item.getItemId());

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The permission callbacks take no action, so denied or deferred permissions leave the app
     * running unchanged.
     */
    @Override
    public void onPermissionMessage(String message) {
    }

    @Override
    public void onRequestMessage(String message) {
    }

    @Override
    public void onNeverAskAgain(String[] neverAskAgainList) {
    }

    @Override
    public void onPermissionsDenied(String[] deniedList) {
    }

    @Override
    public void onMaybeLater(String maybeLaterPermission) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the permission library handle returns from the screens it may open, such as the
        // system settings for WRITE_SETTINGS.
        permissionManager.onActivityResult(requestCode);
    }

    /**
     * delegate the permission handling to the permission library
     *
     * @param requestCode  request code
     * @param permissions  permissions asked
     * @param grantResults grant results
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The library matches the request code against its own pending request, then reports back
        // through the listener methods above.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * call before app window start
     */
    @Override
    protected void onStart() {
        super.onStart();
        isStarted = true;
    }

    /**
     * call when app window close/gone
     */
    @Override
    protected void onStop() {
        super.onStop();
        isStarted = false;
    }

    @Override
    public void onBackPressed() {
        // Finishes this activity, then launches the home screen in a new task, so Back goes to the
        // launcher instead of an earlier screen.
        finish();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
