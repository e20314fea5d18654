// Stand-in for the maker's in-app broadcasts (not served).
package haibison.android.gi3;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public final class Gi3 {

    public static IntentFilter newIntentFilter(String dataScheme, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions)
            filter.addAction(action);
        if (dataScheme != null)
            filter.addDataScheme(dataScheme);
        return filter;
    }

    public static void sendBroadcast(Context context, String action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

}
