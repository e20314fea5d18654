/*
 * Dialog asking for a store rating; the positive button opens the store page for this app's id.
 */
package app.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.App;
import app.BuildConfig;
import app.R;

public final class RatingFragment extends BaseFragment {

    public RatingFragment() {
        setMessage(R.string.msg__rate_us).setPositiveButton(R.string.cmd__rate_us)
                .setNegativeButton(android.R.string.cancel);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without an app for market links, the failure is only logged; super.onClick still runs
        // for both buttons.
        try {
            if (which == Dialog.BUTTON_POSITIVE)
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID)));
        } catch (ActivityNotFoundException e) {
            App.newGo("RatingFragment").e(e);
        }
        super.onClick(dialog, which);
    }

}
