// Stand-in for the Chartboost SDK, which no registry here serves: a cache request is answered later
// on the main looper; showing uses the cached ad up, and it closes by itself later or on the back key.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    public static ChartboostDelegate delegate;
    public static boolean passedAgeGate;
    private static boolean autoCacheAds;
    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> rewardedVideos = new HashSet<>();
    private static Runnable onScreen;

    /**
     * The app id and signature are ignored here, while the SDK uses them to start its session.
     */
    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        interstitials.clear();
        rewardedVideos.clear();
        onScreen = null;
    }

    /**
     * These lifecycle hooks do nothing in this stub, whereas the SDK uses them to tie its ad views
     * to the activity.
     */
    public static void onCreate(Activity activity) {}
    public static void onStart(Activity activity) {}
    public static void onResume(Activity activity) {}
    public static void onPause(Activity activity) {}
    public static void onStop(Activity activity) {}
    public static void onDestroy(Activity activity) {}

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void setAutoCacheAds(boolean autoCache) {
        autoCacheAds = autoCache;
    }

    public static void didPassAgeGate(boolean pass) {
        passedAgeGate = pass;
    }

    public static void cacheInterstitial(final String location) {
        new Handler(Looper.getMainLooper()).post(() -> {
            interstitials.add(location);
            delegate.didCacheInterstitial(location);
        });
    }

    public static void cacheRewardedVideo(final String location) {
        new Handler(Looper.getMainLooper()).post(() -> {
            rewardedVideos.add(location);
            delegate.didCacheRewardedVideo(location);
        });
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void showInterstitial(final String location) {
        if (!interstitials.remove(location)) {
            delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
            return;
        }
        delegate.didDisplayInterstitial(location);
        display(() -> {
            delegate.didCloseInterstitial(location);
            delegate.didDismissInterstitial(location);
            if (autoCacheAds) {
                cacheInterstitial(location);
            }
        });
    }

    public static void showRewardedVideo(final String location) {
        if (!rewardedVideos.remove(location)) {
            delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
            return;
        }
        delegate.didDisplayRewardedVideo(location);
        display(() -> {
            delegate.didCompleteRewardedVideo(location, 1);
            delegate.didCloseRewardedVideo(location);
            delegate.didDismissRewardedVideo(location);
            if (autoCacheAds) {
                cacheRewardedVideo(location);
            }
        });
    }

    // Puts the ad on screen; close runs when it ends by itself or on the back key, whichever comes first.
    private static void display(final Runnable close) {
        // Unlike the SDK, where an ad stays up until the user closes it, this stub closes it on
        // the next main-looper task unless the back key closed it first.
        onScreen = close;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (onScreen == close) {
                onBackPressed();
            }
        });
    }

    public static boolean onBackPressed() {
        Runnable close = onScreen;
        if (close == null) {
            return false;
        }
        onScreen = null;
        close.run();
        return true;
    }
}
