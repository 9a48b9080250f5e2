// Stand-in for Google Mobile Ads (AdMob), which no registry here serves: a load is answered later
// on the main looper; show() uses the loaded ad up, and it closes by itself later.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "load " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            Log.i(TAG, "show " + adUnitId);
            loaded = false;
            listener.onAdOpened();
            // Closes by itself here; a real ad waits for the user.
            new Handler(Looper.getMainLooper()).post(listener::onAdClosed);
        }
    }
}
