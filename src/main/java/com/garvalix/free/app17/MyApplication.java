/*
 * Runs once per process start: initializes the Mobile Ads SDK with a no-op completion listener,
 * then builds the AppOpenManager, kept in a static field for the life of the process.
 */
package com.garvalix.free.app17;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MyApplication extends Application {

    private static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        appOpenManager =new AppOpenManager(this);
    }
}
