// Stand-in for Fresco (served with native code and broken POMs), of which nothing else is used.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public final class Fresco {

    /**
     * Empty here; Fresco's initialize sets up its image pipeline.
     */
    public static void initialize(Context context) {
    }

}
