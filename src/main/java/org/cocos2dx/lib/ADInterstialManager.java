/*
 * Manages interstitial and rewarded-video ads for the game activity through two SDKs. The AdMob
 * interstitial reloads itself after each close or failed load. Chartboost caches interstitials and
 * rewarded videos automatically and reports its events through the delegate field. setActivity
 * must run first, since it stores the activity and starts both SDKs; the _on* methods then pass
 * the activity's lifecycle on to Chartboost. Slot 1 of the activity's rewardVector tracks
 * Chartboost rewarded videos: caching one adds one, closing one or failing to show one subtracts
 * one with a floor of zero, and each change is followed by checkRewardDoneState.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ADInterstialManager extends AdListener {

    private Chartboost cb;
    /**
     * The single AdMob interstitial, reused for every show and reloaded after each close; it stays
     * null until setActivity runs.
     */
    private InterstitialAd interstitial = null;

    /**
     * Static, so every instance shares the activity last passed to setActivity, and all the
     * Chartboost lifecycle calls below use it.
     */
    private static Activity _activity;

    /**
     * Log lines from this class appear under the activity's class name rather than this class's.
     */
    private static final String TAG = Cocos2dxActivity.class.getSimpleName();

    /**
     * Must run before any show or lifecycle method. It stores the activity, builds the AdMob
     * interstitial and starts loading it, then starts Chartboost. The delegate field is already
     * set by then because instance field initializers run before any method can be called.
     */
    public void setActivity(Activity activity){
        _activity = activity;
        initAdmobInterstial();
        initCBInterstial();
    }
    private void initAdmobInterstial() {
        interstitial = new InterstitialAd(_activity);
        interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        // This object is its own listener, so the callbacks below drive reloading.
        interstitial.setAdListener(this);
        loaderAdmob();
    }

    /**
     * Shows only an ad that has finished loading; otherwise it does nothing and leaves the pending
     * or retried load to the listener callbacks.
     */
    public void showAdmob() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
    private void loaderAdmob(){
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);
    }
    @Override public void onAdLoaded() {}

            /**
             * Asks for a new ad straight away after a failure, with no delay between attempts.
             */
            @Override public void onAdFailedToLoad(int errorCode) {
                loaderAdmob();
            }

            @Override public void onAdOpened() {}

            /**
             * A shown interstitial cannot be shown again, so a fresh one is requested as soon as
             * the current one closes, ready for the next showAdmob.
             */
            @Override public void onAdClosed() {
                loaderAdmob();
            }

            @Override public void onAdLeftApplication() {}

    /**
     * Starts the SDK with the app credentials and passes it onCreate for the stored activity. It
     * then installs the delegate and turns on auto-caching so the SDK fetches ads again after they
     * are used.
     */
    private void initCBInterstial() {
        Chartboost.startWithAppId(_activity, "YOUR_CHARTBOOST_APP_ID",
                "YOUR_CHARTBOOST_APP_SIGNATURE");
        Chartboost.onCreate(_activity);
        Chartboost.setDelegate(delegate);
        Chartboost.setAutoCacheAds(true);
    }
    public void showCBInterstial(){
        // Uses the "Default" location, the same location every cache and show call in this class
        // uses.
        Chartboost.showInterstitial("Default");
    }
    /**
     * Static, so it can be called without an instance. It plays a cached rewarded video if one is
     * ready. If none is ready, it lowers the count in slot 1, refreshes the reward state and
     * requests a new cache; a successful cache is reported in didCacheRewardedVideo.
     */
    public static void showRewardInterstial(){
        Log.i(TAG, "show:chartboost reward");
        if (Chartboost.hasRewardedVideo("Default")){
            Log.i(TAG, "show:chartboost playing");
            Chartboost.showRewardedVideo("Default");
        }
        else{
            Log.i(TAG, "show:chartboost fail");
            int count = Cocos2dxActivity.sContext.rewardVector.get(1);
            // Decrement with a floor of zero: a count of 3 becomes 2, while 1, 0 or any negative
            // value becomes 0.
            if (count>1){
                Cocos2dxActivity.sContext.rewardVector.set(1, count-1);
            }
            else{
                Cocos2dxActivity.sContext.rewardVector.set(1, 0);
            }
            Cocos2dxActivity.checkRewardDoneState();
            Chartboost.cacheRewardedVideo("Default");
        }
        Log.i(TAG, "showRewardInterstial!!");

    }
    /**
     * Passes onStart on and asks for both a rewarded video and an interstitial to be cached, so
     * both can be ready before the first show.
     */
    public void _onStart() {
        Chartboost.onStart(_activity);
        Chartboost.cacheRewardedVideo("Default");
        Chartboost.cacheInterstitial("Default");
    }

    public void _onResume() {
        Chartboost.onResume(_activity);
    }

    public void _onPause() {
        Chartboost.onPause(_activity);
    }

    public void _onStop() {
        Chartboost.onStop(_activity);
    }

    public void _onDestroy() {
        Chartboost.onDestroy(_activity);
    }

    /**
     * Returns the SDK's result unchanged, so the activity can tell whether Chartboost took the
     * back press.
     */
    public boolean _onBackPressed() {
        if (Chartboost.onBackPressed())
            return true;
        else {
            return false;
        }
    }

    /**
     * Receives the Chartboost callbacks. Most of them only log the location, printing "null" when
     * it is absent. The should* methods return true, which allows every request and display.
     */
    private ChartboostDelegate delegate = new ChartboostDelegate() {

        @Override
        public boolean shouldRequestInterstitial(String location) {
            Log.i(TAG, "SHOULD REQUEST INTERSTITIAL '"
                    + (location == null ? "null" : location));
            return true;
        }

        @Override
        public boolean shouldDisplayInterstitial(String location) {
            Log.i(TAG, "SHOULD DISPLAY INTERSTITIAL '"
                    + (location == null ? "null" : location));
            return true;
        }

        @Override
        public void didCacheInterstitial(String location) {
            Log.i(TAG, "DID CACHE INTERSTITIAL '"
                    + (location == null ? "null" : location));
        }

        // The click stays paused until one of the dialog buttons calls didPassAgeGate. The dialog
        // is built on the activity the SDK passes in, not on _activity.
        @Override
        public void didPauseClickForConfirmation(Activity activity) {
            super.didPauseClickForConfirmation(activity);

            // Create and show a dialog confirming that a user is eighteen years old or older.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setMessage("Are 18 or older?");
            alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(
                        DialogInterface dialog, int which) {
                    // If the user is eighteen, resume the click request.
                    Chartboost.didPassAgeGate(true);
                }
            });
            alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
                public void onClick(
                        DialogInterface dialog, int which) {
                    // If the user is younger than eighteen, cancel the click request and continue.
                    Chartboost.didPassAgeGate(false);
                }
            });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            Log.i(TAG, "DID FAIL TO LOAD INTERSTITIAL '"
                    + (location == null ? "null" : location)
                    + " Error: "
                    + error.name());
        }

        @Override
        public void didDismissInterstitial(String location) {
            Log.i(TAG, "DID DISMISS INTERSTITIAL: "
                    + (location == null ? "null" : location));
        }

        @Override
        public void didCloseInterstitial(String location) {
            Log.i(TAG, "DID CLOSE INTERSTITIAL: "
                    + (location == null ? "null" : location));
        }

        @Override
        public void didClickInterstitial(String location) {
            Log.i(TAG, "DID CLICK INTERSTITIAL: "
                    + (location == null ? "null" : location));
        }

        @Override
        public void didDisplayInterstitial(String location) {
            Log.i(TAG, "DID DISPLAY INTERSTITIAL: "
                    + (location == null ? "null" : location));
        }

        @Override
        public boolean shouldRequestMoreApps(String location) {
            Log.i(TAG, "SHOULD REQUEST MORE APPS: "
                    + (location == null ? "null" : location));
            return true;
        }

        @Override
        public boolean shouldDisplayMoreApps(String location) {
            Log.i(TAG, "SHOULD DISPLAY MORE APPS: "
                    + (location == null ? "null" : location));
            return true;
        }

        @Override
        public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
            Log.i(TAG, "DID FAIL TO LOAD MOREAPPS "
                    + (location == null ? "null" : location)
                    + " Error: "
                    + error.name());
        }

        @Override
        public void didCacheMoreApps(String location) {
            Log.i(TAG, "DID CACHE MORE APPS: "
                    + (location == null ? "null" : location));
        }

        @Override
        public void didDismissMoreApps(String location) {
            Log.i(TAG, "DID DISMISS MORE APPS "
                    + (location == null ? "null" : location));
        }

        @Override
        public void didCloseMoreApps(String location) {
            Log.i(TAG, "DID CLOSE MORE APPS: "
                    + (location == null ? "null" : location));
        }

        @Override
        public void didClickMoreApps(String location) {
            Log.i(TAG, "DID CLICK MORE APPS: "
                    + (location == null ? "null" : location));
        }

        @Override
        public void didDisplayMoreApps(String location) {
            Log.i(TAG, "DID DISPLAY MORE APPS: "
                    + (location == null ? "null" : location));
        }

        @Override
        public void didFailToRecordClick(String uri, CBError.CBClickError error) {
            Log.i(TAG, "DID FAILED TO RECORD CLICK "
                    + (uri == null ? "null" : uri) + ", error: " + error.name());
        }

        @Override
        public boolean shouldDisplayRewardedVideo(String location) {
            Log.i(TAG, String.format("SHOULD DISPLAY REWARDED VIDEO: '%s'", location == null ? "null" : location));
            return true;
        }

        @Override
        public void didCacheRewardedVideo(String location) {
            // Slot 1 of rewardVector counts the Chartboost rewarded videos ready to play.
            int count = Cocos2dxActivity.sContext.rewardVector.get(1);
            // Adds one to the count, so 0 becomes 1, then lets the activity re-check the reward
            // state.
            Cocos2dxActivity.sContext.rewardVector.set(1, count+1);
            Cocos2dxActivity.checkRewardDoneState();
            // Also clears the AdMob reward manager's loading flag, which lets its next
            // loadRewardedVideoAd call send a request.
            Cocos2dxActivity.rewardmanager.mIsRewardedVideoLoading = false;
            Log.i(TAG, String.format("rewardAD:DID CACHE REWARDED VIDEO: '%s'", location == null ? "null" : location));
        }
        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
            Log.i(TAG, String.format("rewardAD:DID FAIL TO LOAD REWARDED VIDEO: '%s', Error:  %s",
                    location == null ? "null" : location, error.name()));
            // After a Chartboost load failure, the AdMob manager's flag is cleared and it is asked
            // to load. loadRewardedVideoAd still skips the request if AdMob already has a video
            // loaded.
            Cocos2dxActivity.rewardmanager.mIsRewardedVideoLoading = false;
            Cocos2dxActivity.rewardmanager.loadRewardedVideoAd();
        }

        @Override
        public void didDismissRewardedVideo(String location) {
            Log.i(TAG, String.format("DID DISMISS REWARDED VIDEO '%s'",
                    location == null ? "null" : location));
        }

        @Override
        public void didCloseRewardedVideo(String location) {
            // A closed video is used up: slot 1 drops by one with a floor of zero, the same as in
            // showRewardInterstial. The AdMob manager's flag is then reset and it is asked to
            // load.
            int count = Cocos2dxActivity.sContext.rewardVector.get(1);
            if (count>1){
                Cocos2dxActivity.sContext.rewardVector.set(1, count-1);
            }
            else{
                Cocos2dxActivity.sContext.rewardVector.set(1, 0);
            }
            Cocos2dxActivity.checkRewardDoneState();
            Cocos2dxActivity.rewardmanager.mIsRewardedVideoLoading = false;
            Cocos2dxActivity.rewardmanager.loadRewardedVideoAd();
            Log.i(TAG, String.format("DID CLOSE REWARDED VIDEO '%s'", location == null ? "null" : location));
        }

        @Override
        public void didClickRewardedVideo(String location) {
            Log.i(TAG, String.format("DID CLICK REWARDED VIDEO '%s'", location == null ? "null" : location));
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            Log.i(TAG, String.format("DID COMPLETE REWARDED VIDEO '%s' FOR REWARD %d", location == null ? "null" : location, reward));
        }

        @Override
        public void didDisplayRewardedVideo(String location) {
            Log.i(TAG, String.format("DID DISPLAY REWARDED VIDEO '%s' FOR REWARD", location));
        }

        @Override
        public void willDisplayVideo(String location){
            Log.i(TAG, String.format("WILL DISPLAY VIDEO '%s", location));
        }
    };
}
