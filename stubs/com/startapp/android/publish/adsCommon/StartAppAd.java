// Stand-in for StartApp's ad SDK (not rebuilt): the interstitial shows nothing and closes at once.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppAd {

    public StartAppAd(Context context) {
    }

    /**
     * Empty here; the real call turns off StartApp's splash ad.
     */
    public static void disableSplash() {
    }

    public void showAd(Runnable onAdHidden) {
        onAdHidden.run();
    }

}
