/*
 * Hosts the game's ad layer on Android. onCreate publishes the activity in the static sContext and
 * builds the rewarded and interstitial managers. Each later lifecycle callback calls super first
 * and then forwards to the interstitial manager, and onResume and onPause also forward to the
 * reward manager. The back key goes to the interstitial manager before the default handling.
 * checkRewardDoneState folds the per-network counts in rewardVector into the static
 * rewardDoneState flag.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;
import java.util.Vector;

public class Cocos2dxActivity extends Activity {
    private static final String TAG = Cocos2dxActivity.class.getSimpleName();

    public static Cocos2dxActivity sContext = null;
    public static String googleAdmobId = "YOUR_ADMOB_REWARDED_VIDEO_UNIT_ID";
    public static ADRewardManager rewardmanager = null;
    public static ADInterstialManager interstialmanager = null;
    public static boolean rewardDoneState = false;

    // Slot 0 counts the AdMob rewarded videos ready to play, slot 1 the Chartboost ones.
    public Vector<Integer> rewardVector = new Vector<Integer>(Arrays.asList(0, 0));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // checkRewardDoneState reads rewardVector through sContext, so calling it before onCreate
        // throws a NullPointerException.
        sContext = this;
        rewardmanager = new ADRewardManager();
        rewardmanager.initAdReward(this);
        interstialmanager = new ADInterstialManager();
        interstialmanager.setActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        interstialmanager._onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        interstialmanager._onResume();
        rewardmanager.resumeGame();
    }

    @Override
    protected void onPause() {
        super.onPause();
        interstialmanager._onPause();
        rewardmanager.pauseGame();
    }

    @Override
    protected void onStop() {
        super.onStop();
        interstialmanager._onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        interstialmanager._onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The activity goes back, and so finishes, only when the manager reports it did not handle
        // the key.
        if (!interstialmanager._onBackPressed()) {
            super.onBackPressed();
        }
    }

    // Whether the game can offer a rewarded video now.
    public static void checkRewardDoneState() {
        // Either slot alone is enough: counts [0, 1] give true, and [0, 0] give false.
        rewardDoneState = sContext.rewardVector.get(0) > 0 || sContext.rewardVector.get(1) > 0;
        Log.i(TAG, "rewardDoneState: " + rewardDoneState);
    }
}
