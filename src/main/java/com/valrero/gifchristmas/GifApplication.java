package com.valrero.gifchristmas;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Initialises Fresco once for the whole app, before any screen inflates a SimpleDraweeView.
 */
public class GifApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}
