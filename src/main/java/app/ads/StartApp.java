/*
 * Reads the StartApp switch and app id from resources; an empty id gives null, which
 * showInterstitialAd treats as no ads.
 */
package app.ads;

import android.content.Context;

import app.R;

public final class StartApp {

    public static boolean isSupported(Context context) {
        return context.getResources().getBoolean(R.bool.startapp__supported);
    }

    public static String getAppId(Context context) {
        String appId = context.getString(R.string.startapp__app_id);
        return appId.isEmpty() ? null : appId;
    }

}
