// Stand-in for Google's ad SDK (not rebuilt): it logs its start.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {

    public static void initialize(Context context, String appId) {
        // Only logs; the real call starts the Mobile Ads SDK.
        Log.i("MobileAds", appId);
    }

}
