package org.cocos2dx.lib;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Cocos2dxActivityTest {
    @Test
    public void startsTheAdLayer() {
        Cocos2dxActivity activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertSame(activity, Cocos2dxActivity.sContext);
        assertEquals(Arrays.asList(1, 1), activity.rewardVector);
        assertTrue(Cocos2dxActivity.rewardDoneState);
    }
}
