/*
 * Application that publishes itself in the static instance, which AdManager uses as its context,
 * before initializing Firebase; openAdsHelper is filled later by AdsReadyCallback.
 */
package com.fenbevio.hairstylesstepbystep;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.ji.adshelper.ads.OpenAdsHelper;

public class App extends Application {
    public static App instance;
    public OpenAdsHelper openAdsHelper;
    public boolean mainActivityAlive;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
    }
}
