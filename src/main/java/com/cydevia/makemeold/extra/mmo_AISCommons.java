/*
 * Wraps an Activity so screen dimensions can be read from its display metrics.
 */
package com.cydevia.makemeold.extra;

import android.app.Activity;
import android.util.DisplayMetrics;

public class mmo_AISCommons {
    /**
     * Only its resources are read, in getScreenSizeInPixels.
     */
    Activity activity;

    public mmo_AISCommons(Activity activity) {
        this.activity = activity;
    }

    // {width, height} of the screen in pixels
    public int[] getScreenSizeInPixels() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
