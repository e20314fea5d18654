/*
 * Sets up process-wide libraries once at startup. The mapsforge graphic factory and Fresco are
 * always initialized. Each of the two ad SDKs is initialized only when its helper reports support
 * and returns a non-null app id. newGo builds a Go from the build TAG and the caller's sub-tag.
 */
package app;

import android.app.Application;

import app.ads.AdMob;
import app.ads.StartApp;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import haibison.android.go.Go;
import haibison.android.underdogs.NonNull;
import haibison.android.underdogs.Nullable;

import org.mapsforge.map.android.graphics.AndroidGraphicFactory;

public final class App extends Application {

    @NonNull
    public static Go newGo(@Nullable String subTag) {
        return new Go(BuildConfig.TAG, subTag);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AndroidGraphicFactory.createInstance(this);
        Fresco.initialize(getApplicationContext());

        if (AdMob.isSupported(this)) {
            String appId = AdMob.getAppId(this);
            // A null app id skips that SDK without raising an error, and startup continues.
            if (appId != null)
                MobileAds.initialize(getApplicationContext(), appId);
        }

        if (StartApp.isSupported(this)) {
            String appId = StartApp.getAppId(this);
            if (appId != null) {
                StartAppSDK.init(this, appId, false);
                StartAppAd.disableSplash();
            }
        }
    }

}
