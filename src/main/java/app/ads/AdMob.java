/*
 * Reads the AdMob switch and app id from resources; an empty id gives null.
 */
package app.ads;

import android.content.Context;

import app.R;

public final class AdMob {

    public static boolean isSupported(Context context) {
        return context.getResources().getBoolean(R.bool.admob__supported);
    }

    public static String getAppId(Context context) {
        String appId = context.getString(R.string.admob__app_id);
        return appId.isEmpty() ? null : appId;
    }

}
