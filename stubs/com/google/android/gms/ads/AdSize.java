// Stand-in for Google Mobile Ads' AdSize; ads are a remote service not rebuilt here. The anchored
// adaptive banner takes the given width and a fixed banner height, both in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
