// Stand-in for Google Mobile Ads (no registry here serves it): a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * An anchored banner: 50 dp high below 468 dp of width, 60 dp up to 728 dp, 90 dp above.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The context is ignored, so the height depends on the width alone; the real SDK also
        // weighs the screen.
        return new AdSize(width, width < 468 ? 50 : width < 728 ? 60 : 90);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
