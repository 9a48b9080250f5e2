/*
 * Checks that a failed AdMob interstitial load, a failed AdMob rewarded load and a failed
 * Chartboost rewarded load each lead to one more AdMob load, counted by log lines after create().
 */
package org.cocos2dx.lib;

import static org.cocos2dx.lib.Cocos2dxActivityTest.create;
import static org.cocos2dx.lib.Cocos2dxActivityTest.idle;
import static org.cocos2dx.lib.Cocos2dxActivityTest.logged;
import static org.junit.Assert.assertEquals;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Model.CBError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ADErrorPathsTest {
    @Test
    public void failedAdmobInterstitialLoadLoadsAgain() {
        create();
        Cocos2dxActivity.interstialmanager.onAdFailedToLoad(3);
        // The count of two is the load made during create() plus the retry.
        assertEquals(2, logged("load YOUR_ADMOB_INTERSTITIAL_UNIT_ID"));
    }

    @Test
    public void failedAdmobRewardedLoadLoadsAgain() {
        create();
        Cocos2dxActivity.rewardmanager.onRewardedVideoAdFailedToLoad(3);
        // The load-ok line is logged only once a posted load answer runs, so the looper must be
        // drained before counting.
        idle();
        assertEquals(2, logged("rewardAD:admob load ok"));
    }

    @Test
    public void failedChartboostRewardedLoadHasAdmobLoad() {
        create();
        Chartboost.delegate.didFailToLoadRewardedVideo("Default", CBError.CBImpressionError.NO_AD_FOUND);
        idle();
        assertEquals(2, logged("rewardAD:admob load ok"));
    }
}
