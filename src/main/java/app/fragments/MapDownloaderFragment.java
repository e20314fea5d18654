/*
 * Non-cancellable dialog with a close button for the main expansion file: on create it dismisses
 * itself when Files.verifyPartialContentOfMainFile passes, otherwise it asks for a download and,
 * if that request is refused, shows the failure message.
 */
package app.fragments;

import android.os.Bundle;

import app.R;

import haibison.android.phd_play_apk_expansion_files.Files;

public final class MapDownloaderFragment extends BaseFragment {

    public MapDownloaderFragment() {
        setCancellable(false).setNegativeButton(R.string.close);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Files.verifyPartialContentOfMainFile(getContext()))
            dismiss();
        else if (!Files.requestMainFileDownload(getContext()))
            setMessage(R.string.msg__map_could_not_be_downloaded);
    }

}
