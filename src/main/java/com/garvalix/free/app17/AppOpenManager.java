/*
 * Shows an app-open ad whenever the app as a whole returns to the foreground. The constructor
 * subscribes this object to process lifecycle events, whose ON_START reaches onStart through
 * AppOpenManager_LifecycleAdapter. It also subscribes to per-activity callbacks that keep
 * currentActivity pointing at the activity on screen. onStart calls showAdIfAvailable, which shows
 * the cached ad only if one is held, was loaded under four hours ago and none is showing;
 * otherwise it asks loadAd for one. Dismissing a shown ad clears the cache and starts the next
 * load.
 */
package com.garvalix.free.app17;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.Date;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks{

    private final MyApplication myApplication;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private Activity currentActivity;


    /**
     * Static, so the guard is shared by every instance; it is set when the ad appears and cleared
     * on dismissal, which keeps a second foreground event from stacking another show.
     */
    private static boolean isShowingAd =false;


    private long loadTime =0;

    public AppOpenManager(MyApplication myApplication){
        this.myApplication = myApplication ;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        // ProcessLifecycleOwner sends ON_START when the first activity of the process starts, not
        // on every switch between activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);


    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(){

        showAdIfAvailable();
        Log.d("AppOpenManager","onStart");
    }
    private AdRequest createAdRequest(){
        return new AdRequest.Builder().build();

    }

    /**
     * Freshness window of 4 hours, 14,400,000 ms: an ad loaded 3 h ago gives 10,800,000, which is
     * true, while at exactly 4 h the strict comparison gives false.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(){
        long dateDifference = new Date().getTime()- this.loadTime;
        long numMilliSecondsPerHour =3600000;
        return (dateDifference<(numMilliSecondsPerHour*4));

    }
    public void loadAd(){
        // A fresh cached ad is kept rather than replaced; a stale one falls through and is
        // reloaded.
        if(isAdAvailable()){
            return;
        }
        loadCallback =new AppOpenAd.AppOpenAdLoadCallback(){

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            /**
             * Called when an app open ad has loaded.
             *
             * @param ad the loaded app open ad.
             */
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                super.onAdLoaded(ad);
                // The ad and its timestamp are set together, so the four-hour window counts from
                // the moment of loading.
                appOpenAd = ad;
                loadTime = (new Date()).getTime();

                Log.d("AppOpenManager","App-Open Ad Loaded");
            }
        };

        AdRequest request = createAdRequest();
        AppOpenAd.load(this.myApplication,
                "ca-app-pub-0000000000000000/0000000000", request,

                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,loadCallback);
    }

    public boolean isAdAvailable(){
        return appOpenAd!=null && wasLoadTimeLessThanNHoursAgo();
    }

    public void showAdIfAvailable(){

        if(!isShowingAd && isAdAvailable()){
            Log.d("AppOpenManager","Will show ad.");

            FullScreenContentCallback fullScreenCallback=new FullScreenContentCallback(){

                @Override
                public void onAdDismissedFullScreenContent() {
                    appOpenAd = null;
                    isShowingAd = false;
                    // Preloads the next ad at once so the following foreground event has one to
                    // show.
                    loadAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {

                }

                @Override
                public void onAdShowedFullScreenContent() {
                    isShowingAd = true;
                }
            };
            appOpenAd.setFullScreenContentCallback(fullScreenCallback);
            appOpenAd.show(currentActivity);
        }
        else{
            Log.d("AppOpenManager","Can not show ad.");
            // Also covers the first start and failed loads, since the failure callback stores
            // nothing and appOpenAd stays null.
            loadAd();
        }


    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }
}
