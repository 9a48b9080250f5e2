// Stand-in for Google Mobile Ads (AdMob), which no registry here serves: a load is answered later
// on the main looper; show() uses the loaded video up, and it closes by itself later.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            listener.onRewardedVideoAdOpened();
            // Never calls onRewarded here, unlike the real SDK after a watched video.
            listener.onRewardedVideoStarted();
            new Handler(Looper.getMainLooper()).post(listener::onRewardedVideoAdClosed);
        }
    }
}
