package com.midador.tafseer.lib;

import android.app.Application;

/**
 * Starts the app: sets up PreferenceStore before the first screen or service runs.
 */
public class QuranApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity or service is created, so PreferenceStore
        // is ready before anything reads it.
        PreferenceStore.init(this);
    }
}
