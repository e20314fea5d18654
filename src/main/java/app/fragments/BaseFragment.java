/*
 * Dialog fragment base that can listen to Gi3 broadcasts: a subclass returns a filter from
 * shouldUseGi3, and matching broadcasts reach onReceiveGi3Broadcast from onCreate until onDestroy.
 */
package app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import haibison.android.fad7.Fad7;

public abstract class BaseFragment extends Fad7 {

    private final BroadcastReceiver gi3Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Here this is the receiver, not the fragment.
            onReceiveGi3Broadcast(this, intent, intent.getAction(), intent.getData());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gi3's local broadcasts, for the whole life: one sent after an ad closes still arrives.
        IntentFilter filter = shouldUseGi3();
        if (filter != null)
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(gi3Receiver, filter);
    }

    @Override
    public void onDestroy() {
        // Runs also when shouldUseGi3 gave null and nothing was registered.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(gi3Receiver);
        super.onDestroy();
    }

    /**
     * Null, the default, means no receiver is registered.
     */
    protected IntentFilter shouldUseGi3() {
        return null;
    }

    protected void onReceiveGi3Broadcast(BroadcastReceiver receiver, Intent intent, String action, Uri data) {
    }

    /**
     * Does nothing once the fragment is no longer attached to an activity.
     */
    protected void finishActivity() {
        if (getActivity() != null)
            getActivity().finish();
    }

}
