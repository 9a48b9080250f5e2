/*
 * Drives Cocos2dxActivity under Robolectric against the ad stubs, whose load and close answers are
 * posted to the main looper. start() runs the full lifecycle and drains the looper so the first
 * ads are ready, while create() leaves those answers queued. Tests then release the queued answers
 * with idle() or runOneTask() and check rewardVector, rewardDoneState, log lines, the back key and
 * the stub flags.
 */
package org.cocos2dx.lib;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.chartboost.sdk.Chartboost;
import com.jirbo.adcolony.AdColony;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Cocos2dxActivityTest {
    static Cocos2dxActivity start() {
        // setup() takes the activity through create, start and resume, and the idle() that follows
        // delivers the posted load answers.
        Cocos2dxActivity activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        idle();
        return activity;
    }

    // Created only: the first loads are under way, nothing is ready yet.
    static Cocos2dxActivity create() {
        return Robolectric.buildActivity(Cocos2dxActivity.class).create().get();
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    static long logged(String msg) {
        // Counts exact matches of the message, not substrings.
        return ShadowLog.getLogs().stream().filter(log -> log.msg.equals(msg)).count();
    }

    @Test
    public void startsTheAdLayer() {
        Cocos2dxActivity activity = start();
        assertSame(activity, Cocos2dxActivity.sContext);
        // One ready video per network after the first loads: AdMob in slot 0 and Chartboost in
        // slot 1.
        assertEquals(Arrays.asList(1, 1), activity.rewardVector);
        assertTrue(Cocos2dxActivity.rewardDoneState);
    }

    @Test
    public void showAdmobShowsTheLoadedInterstitialThenTheNext() {
        start();
        Cocos2dxActivity.interstialmanager.showAdmob();
        assertEquals(1, logged("show YOUR_ADMOB_INTERSTITIAL_UNIT_ID"));
        // idle() runs the posted close and any reload it triggers, so one ad is ready again. Of
        // the next two calls only the first shows, which brings the total to 2.
        idle();
        Cocos2dxActivity.interstialmanager.showAdmob();
        Cocos2dxActivity.interstialmanager.showAdmob();
        assertEquals(2, logged("show YOUR_ADMOB_INTERSTITIAL_UNIT_ID"));
    }

    @Test
    public void backKeyClosesTheChartboostInterstitialElseFinishes() {
        Cocos2dxActivity activity = start();
        Cocos2dxActivity.interstialmanager.showCBInterstial();
        assertEquals(1, logged("DID DISPLAY INTERSTITIAL: Default"));
        // The first press closes the ad that is on screen and the activity stays. The second press
        // has nothing to close and falls through to finishing.
        activity.onBackPressed();
        assertEquals(1, logged("DID CLOSE INTERSTITIAL: Default"));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void admobRewardedVideoPlaysThenReloads() {
        Cocos2dxActivity activity = start();
        Cocos2dxActivity.rewardmanager.showRewardedVideo();
        assertEquals(1, logged("show:admob playing"));
        // Runs only the posted close: the slot has dropped to 0 while the reload is still queued,
        // and idle() then brings it back to 1.
        shadowOf(getMainLooper()).runOneTask();
        assertEquals(0, (int) activity.rewardVector.get(0));
        idle();
        assertEquals(1, (int) activity.rewardVector.get(0));
    }

    @Test
    public void admobRewardedVideoMissingLowersSlotZero() {
        Cocos2dxActivity activity = create();
        activity.rewardVector.set(0, 2);
        // With no video loaded yet, each show lowers the count by one but not below zero: 2 goes
        // to 1, then 0, then stays 0.
        for (int expected : new int[] {1, 0, 0}) {
            Cocos2dxActivity.rewardmanager.showRewardedVideo();
            assertEquals(expected, (int) activity.rewardVector.get(0));
        }
        assertFalse(Cocos2dxActivity.rewardDoneState);
        // Only the load queued by create() is answered, so the line is logged once, and that
        // answer turns the flag back on.
        idle();
        assertEquals(1, logged("rewardAD:admob load ok"));
        assertTrue(Cocos2dxActivity.rewardDoneState);
    }

    @Test
    public void chartboostRewardedVideoPlaysThenCachesNext() {
        Cocos2dxActivity activity = start();
        ADInterstialManager.showRewardInterstial();
        assertEquals(1, logged("show:chartboost playing"));
        shadowOf(getMainLooper()).runOneTask();
        assertEquals(0, (int) activity.rewardVector.get(1));
        idle();
        assertEquals(1, (int) activity.rewardVector.get(1));
    }

    @Test
    public void chartboostRewardedVideoMissingLowersSlotOne() {
        Cocos2dxActivity activity = create();
        activity.rewardVector.set(1, 2);
        // The same floor at zero holds for the Chartboost slot, and draining the looper afterwards
        // leaves a cached Chartboost video.
        for (int expected : new int[] {1, 0, 0}) {
            ADInterstialManager.showRewardInterstial();
            assertEquals(expected, (int) activity.rewardVector.get(1));
        }
        idle();
        assertTrue(Chartboost.hasRewardedVideo("Default"));
    }

    @Test
    public void rewardDoneStateTurnsTrueWhenEitherNetworkHasAVideo() {
        Cocos2dxActivity activity = create();
        Cocos2dxActivity.checkRewardDoneState();
        assertFalse(Cocos2dxActivity.rewardDoneState);
        Cocos2dxActivity.rewardmanager.onRewardedVideoAdLoaded();
        assertTrue(Cocos2dxActivity.rewardDoneState);
        // With the AdMob count cleared, the Chartboost cache alone must keep the flag true.
        activity.rewardVector.set(0, 0);
        Chartboost.delegate.didCacheRewardedVideo("Default");
        assertTrue(Cocos2dxActivity.rewardDoneState);
    }

    @Test
    public void ageGateDialogPassesTheAnswerToChartboost() {
        Cocos2dxActivity activity = start();
        // The age-gate callback opens a dialog. Its positive button passes true to
        // Chartboost.didPassAgeGate and its negative button passes false.
        Chartboost.delegate.didPauseClickForConfirmation(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are 18 or older?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(Chartboost.passedAgeGate);
        Chartboost.delegate.didPauseClickForConfirmation(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(Chartboost.passedAgeGate);
    }

    @Test
    public void pausingTheActivityPausesAdColony() {
        ActivityController<Cocos2dxActivity> controller = Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        // Pausing and resuming the activity must reach the AdColony stub's flag through onPause
        // and onResume.
        controller.pause();
        assertTrue(AdColony.paused);
        controller.resume();
        assertFalse(AdColony.paused);
    }
}
