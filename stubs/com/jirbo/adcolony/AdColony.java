// Stand-in for the AdColony SDK, which no registry here serves: it keeps whether it is paused.
package com.jirbo.adcolony;

import android.app.Activity;

public class AdColony {
    public static boolean paused;

    public static void pause() {
        paused = true;
    }

    public static void resume(Activity activity) {
        paused = false;
    }
}
