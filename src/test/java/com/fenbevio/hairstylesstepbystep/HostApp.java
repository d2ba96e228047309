/*
 * Test application that adds host setup after the real App start.
 */
package com.fenbevio.hairstylesstepbystep;

import app.hairstyles.main.ads.AdManager;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import utils.PrefsManager;

/**
 * The app as Robolectric hosts it: the host creates the providers that a device would, and each
 * run starts with the app's singletons new, as a new process would.
 */
public class HostApp extends App {
    @Override
    public void onCreate() {
        super.onCreate();
        // Picasso's provider is registered by hand before any screen loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // PrefsManager's instance is private, so reflection clears it; AdManager's is public and
        // is reset directly.
        ReflectionHelpers.setStaticField(PrefsManager.class, "instance", null);
        AdManager.instance = null;
    }
}
