package verbs.itipton.com.verbconjugationsandroid.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdSize;

import verbs.itipton.com.verbconjugationsandroid.BuildConfig;
import verbs.itipton.com.verbconjugationsandroid.Constants;

/**
 * Build and screen facts shared by the screens: preferences file, pro or lite build, ads.
 */
public class AppUtils {

    /**
     * Name of the preferences file that holds the user's settings.
     */
    public static String getPreferencesKey(Context context) {
        return Constants.PREFERENCES_KEY;
    }

    /**
     * Only a pro flavour of the build is pro; this one, french_lite, is not.
     */
    public static boolean isPro(Context context) {
        return BuildConfig.FLAVOR.endsWith("_pro");
    }

    public static boolean shouldShowAds(Context context) {
        return Constants.ENABLE_ADS && !isPro(context);
    }

    /**
     * The anchored adaptive banner size for the full width of the screen.
     */
    public static AdSize getAdSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int adWidth = (int) (metrics.widthPixels / metrics.density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(context, adWidth);
    }
}
