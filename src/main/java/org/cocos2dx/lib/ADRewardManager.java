/*
 * Loads and shows AdMob rewarded videos and counts how many are ready in slot 0 of the activity's
 * rewardVector. initAdReward must run first: it gets the shared rewarded-video instance, registers
 * this object as its listener and starts a load. The public mIsRewardedVideoLoading flag blocks a
 * second request while one is in flight. The close and failure callbacks clear the flag and
 * request again, and the Chartboost delegate in ADInterstialManager also clears it.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.jirbo.adcolony.AdColony;

public class ADRewardManager implements RewardedVideoAdListener {
    private RewardedVideoAd mRewardedVideoAd;
    public String TAG = "ADRewardManager";

    /**
     * Read once from the activity when this class is initialized, so a later change to
     * googleAdmobId is not seen here.
     */
    private static final String AD_UNIT_ID = Cocos2dxActivity.googleAdmobId;

    public boolean mIsRewardedVideoLoading;
    public void initAdReward(Context mContext) {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mContext);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

    }

    public void loadRewardedVideoAd() {
        // Skips the request when one is already in flight or a video is already loaded; for
        // example, two calls in a row send only one request.
        if (!mIsRewardedVideoLoading && !mRewardedVideoAd.isLoaded()) {
            mIsRewardedVideoLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            mRewardedVideoAd.loadAd(AD_UNIT_ID, adRequest);
        }
    }
    public void showRewardedVideo(){
        Log.i(TAG, "show:admob reward");
        if(mRewardedVideoAd.isLoaded())
        {
            Log.i(TAG, "show:admob playing");
            mRewardedVideoAd.show();
        }
        else{
            Log.i(TAG, "show:admob fail");
            // Slot 0 of rewardVector counts the AdMob rewarded videos ready to play.
            int count = Cocos2dxActivity.sContext.rewardVector.get(0);
            // The same floor-at-zero decrement as the Chartboost path: 2 becomes 1, and 1 or less
            // becomes 0. A new load is then requested and the reward state refreshed.
            if (count>1){
                Cocos2dxActivity.sContext.rewardVector.set(0, count-1);
            }
            else{
                Cocos2dxActivity.sContext.rewardVector.set(0, 0);
            }
            loadRewardedVideoAd();
            Cocos2dxActivity.sContext.checkRewardDoneState();
        }
    }

    public void pauseGame() {
        // Pausing and resuming go to AdColony only, not to the AdMob instance held here.
        AdColony.pause();
    }

    public void resumeGame() {
        AdColony.resume(Cocos2dxActivity.sContext);
    }

    @Override public void onRewardedVideoAdLeftApplication() {}
    @Override
    public void onRewarded(RewardItem reward) {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.i(TAG, "rewardAD:admob play over");
        // Resets the count to zero outright rather than subtracting one. It then clears the flag
        // so the reload below is not skipped.
        Cocos2dxActivity.sContext.rewardVector.set(0,0);

        Cocos2dxActivity.sContext.checkRewardDoneState();
        mIsRewardedVideoLoading = false;
        loadRewardedVideoAd();
        Log.i(TAG, "rewardAD:admob closed");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // The flag must be cleared first, or loadRewardedVideoAd would see a load in flight and
        // skip the retry.
        mIsRewardedVideoLoading = false;
        loadRewardedVideoAd();
        Log.i(TAG, "rewardAD:onRewardedVideoAdFailedToLoad: '" + errorCode);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.i(TAG, "rewardAD:admob load ok");
        mIsRewardedVideoLoading = false;
        int count = Cocos2dxActivity.sContext.rewardVector.get(0);
        // Adds one to slot 0, so 0 becomes 1, then lets the activity re-check the reward state.
        Cocos2dxActivity.sContext.rewardVector.set(0, count+1);
        Cocos2dxActivity.sContext.checkRewardDoneState();
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }
    @Override
    public void onRewardedVideoStarted() {
        Log.i(TAG, "rewardAD:onRewardedVideoStarted");
    }
}
