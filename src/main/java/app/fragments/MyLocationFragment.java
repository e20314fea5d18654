/*
 * Dialog that shows the last known position: without fine location permission it requests it and
 * shows the no-fix message; with it, it asks every enabled provider for its last fix.
 */
package app.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import app.R;

public final class MyLocationFragment extends BaseFragment {

    private static final int REQ__ACCESS_FINE_LOCATION = 1;

    public MyLocationFragment() {
        setPositiveButton(android.R.string.ok);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = (AlertDialog) super.onCreateDialog(savedInstanceState);
        dialog.setMessage(getString(R.string.msg__no_location_fix));
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // The grant is not waited for; the position is read the next time the dialog is
            // created.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQ__ACCESS_FINE_LOCATION);
            return dialog;
        }

        LocationManager lm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        // Every non-null fix overwrites the message, so the last enabled provider with a fix wins;
        // a GPS fix at latitude 5.6 with no longitude set shows 5.6 and 0.0.
        for (String provider : lm.getProviders(true)) {
            Location l = lm.getLastKnownLocation(provider);
            if (l != null)
                dialog.setMessage(getString(R.string.ptext__latitude_longitude, l.getLatitude(), l.getLongitude()));
        }
        return dialog;
    }

}
