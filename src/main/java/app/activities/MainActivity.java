/*
 * Home screen activity that sets its layout and home fragment before the base onCreate runs. On
 * API 23 and later it checks storage read and write permissions, and it shows the map downloader
 * only once they are held. A denial shows a non-cancellable dialog. getMessenger routes that
 * dialog's button messages, by task id, to a handler that opens the app's system settings on the
 * positive button and finishes the activity either way. When the app start count returned is 3, a
 * rating dialog also appears if the main expansion file passes a partial check.
 */
package app.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.provider.Settings;

import app.App;
import app.BuildConfig;
import app.R;
import app.fragments.HomeFragment;
import app.fragments.MapDownloaderFragment;
import app.fragments.RatingFragment;
import app.kit.AppSettings;

import haibison.android.fad7.Fad7;
import haibison.android.fad7.Fad7Handler;
import haibison.android.go.Go;
import haibison.android.phd_play_apk_expansion_files.Files;
import haibison.android.res.intents.ActivityBuilder;

public final class MainActivity extends BaseAdsActivity {

    private static final Go GO = App.newGo("MainActivity");
    /**
     * Request code matched in onRequestPermissionsResult; it has the same value as the dialog task
     * id, but the two are compared in separate switches.
     */
    private static final int REQ__REQUIRED_PERMISSIONS = 99;
    private static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Receives button messages from the permission dialog; getMessenger hands it out only for that
     * dialog's task id.
     */
    private final Messenger fad7Messenger = new Messenger(new Fad7Handler() {
        @Override
        public void handleMessage(Fad7 fad7, int taskId, Message m) {
            super.handleMessage(fad7, taskId, m);

            // Any button pressed in this dialog task ends with finish(); only the positive button
            // ("System settings") also opens Settings.
            switch (taskId) {
                case TASK__ENABLE_REQUIRED_PERMISSIONS_OR_EXIT_APP:
                    switch (m.what) {
                        case Dialog.BUTTON_POSITIVE:
                            // This will launch Settings activity.
                            try {
                                // Any failure to launch settings is caught and logged, so the
                                // finish() below is still reached.
                                new ActivityBuilder(getContext(),
                                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                Uri.parse("package:" + BuildConfig.APPLICATION_ID))
                                ).makeRestartTask().start();
                            } catch (Throwable t) {
                                GO.e(t);
                            }
                            break;
                    }

                    // Exit.
                    finish();
                    break;
            }
        }
    });
    /**
     * Declared after fad7Messenger; as a compile-time constant it can still serve as a case label
     * in that handler's switch.
     */
    private static final int TASK__ENABLE_REQUIRED_PERMISSIONS_OR_EXIT_APP = 99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        assignIntentBuilder().setLayoutId(R.layout.activity__main)
                .setFragment(HomeFragment.class, R.id.fragment__home);
        super.onCreate(savedInstanceState);

        // Check enable required permissions.
        boolean granted = true;
        // Below API 23 granted stays true. On the first missing permission the whole array is
        // requested once and the loop stops; the answer arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String p : REQUIRED_PERMISSIONS) {
                if (checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    requestPermissions(REQUIRED_PERMISSIONS, REQ__REQUIRED_PERMISSIONS);
                    break;
                }
            }
        }

        // Skipped on recreation, when the saved state is non-null, so the downloader is not shown
        // again; while permissions are pending it is shown from the permission callback instead.
        if (savedInstanceState == null && granted) {
            new MapDownloaderFragment().show(getSupportFragmentManager());
        }

        // Rating fragment.
        try {
            // The counter is incremented on every launch, but the == 3 test means the dialog can
            // only appear when the returned count is exactly 3 (returns 1, 2, 3 → shown at 3, not
            // at 4). The && short-circuits, so the file check runs only then. Any exception is
            // logged and startup continues.
            if (AppSettings.incrementAppStartCount(this) == 3
                    && Files.verifyPartialContentOfMainFile(this)) {
                new RatingFragment().show(getSupportFragmentManager(),
                        "16535bfb-0ab9-4372-a1e9-08286da3ca7e");
            }
        } catch (Throwable t) {
            GO.e(t);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQ__REQUIRED_PERMISSIONS:
                // Starts false so a null or empty result array counts as denied; a single
                // non-granted entry is enough to fail.
                boolean grantedAll = false;
                if (grantResults != null && grantResults.length > 0) {
                    grantedAll = true;
                    for (int r : grantResults) {
                        if (r != PackageManager.PERMISSION_GRANTED) {
                            grantedAll = false;
                            break;
                        }
                    }
                }

                if (grantedAll) {
                    new MapDownloaderFragment().show(getSupportFragmentManager());
                } else {
                    // Show a dialog to enable the permissions, and then exit.
                    new Fad7(TASK__ENABLE_REQUIRED_PERMISSIONS_OR_EXIT_APP,
                            this
                    )
                            .setCancellable(false)
                            .setMessage(R.string.msg__missing_required_permissions)
                            .setPositiveButton(R.string.text__system_settings)
                            .setNegativeButton(R.string.close)
                            .show(getSupportFragmentManager());
                }
                break;
        }
    }

    @Override
    public Messenger getMessenger(Fad7 fad7) {
        // Only the permission dialog's task id gets fad7Messenger; every other id falls back to
        // the base activity.
        switch (fad7.getTaskId()) {
            case TASK__ENABLE_REQUIRED_PERMISSIONS_OR_EXIT_APP:
                return fad7Messenger;

            default:
                return super.getMessenger(fad7);
        }
    }
}
