// Stand-in for StartApp's ad SDK (not rebuilt): it logs its start.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public final class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
        // Only logs; returnAds is ignored.
        Log.i("StartAppSDK", appId);
    }

}
