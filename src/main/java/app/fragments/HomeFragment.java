/*
 * Home menu fragment that wires eight command views to one click listener. For three commands
 * (offline map, my location, share), the action string is first offered to the host's interstitial
 * ad. When no ad is shown, the fragment sends a Gi3 broadcast with that action, which its own
 * filter from shouldUseGi3 brings back to onReceiveGi3Broadcast for the real work. The other
 * commands act directly: they open an external app or page, show the rating dialog, or close the
 * activity, possibly after a native ad.
 */
package app.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.App;
import app.BuildConfig;
import app.R;
import app.activities.BaseAdsActivity;
import app.activities.MapActivity;
import app.kit.AppSettings;

import haibison.android.fad7.Fad7;
import haibison.android.fad7.Fad7Handler;
import haibison.android.fad7.MessengerProvider;
import haibison.android.gi3.Gi3;
import haibison.android.go.Go;
import haibison.android.phd_play_apk_expansion_files.Files;
import haibison.android.underdogs.NonNull;
import haibison.android.underdogs.Nullable;

public final class HomeFragment extends BaseFragment
        implements MessengerProvider<Fad7> {

    /**
     * Prefix shared by the three Gi3 action strings declared below.
     */
    private static final String UUID = "037f23d2-7228-4c56-822a-9fb4717e143c";
    private static final Go GO = App.newGo("HomeFragment");
    private static final String GI3_ACTION__SHOW_OFFLINE_MAP = UUID + ".GI3.SHOW_OFFLINE_MAP";
    private static final String GI3_ACTION__SHOW_MY_LOCATION = UUID + ".GI3.SHOW_MY_LOCATION";
    private static final String GI3_ACTION__SHARE_APP = UUID + ".GI3.SHARE_APP";
    /**
     * Only delegates to Fad7Handler; getMessenger returns it for every dialog this fragment shows.
     */
    private final Messenger fad7Messenger = new Messenger(new Fad7Handler() {
        @Override
        public void handleMessage(Fad7 fad7, int taskId, Message m) {
            super.handleMessage(fad7, taskId, m);
        }
    });
    private final View.OnClickListener
            commandViewsOnClickListener = view -> {
        switch (view.getId()) {
            case R.id.cmd__offline_map: {
                final Activity activity = getActivity();

                // showInterstitialAd is asked only when the host is a BaseAdsActivity. If the host
                // is some other activity, or the call returns false, the broadcast is sent here
                // right away.
                if (!(activity instanceof BaseAdsActivity
                        && ((BaseAdsActivity) activity).showInterstitialAd(
                        GI3_ACTION__SHOW_OFFLINE_MAP)))
                    Gi3.sendBroadcast(getContext(), GI3_ACTION__SHOW_OFFLINE_MAP);
            }
            break;

            case R.id.cmd__3d_driving_route: {
                try {
                    // setPackage limits the ACTION_VIEW intent to that maps package. If the
                    // package is absent, startActivity throws ActivityNotFoundException and a
                    // dialog asks the user to install it.
                    startActivity(new Intent(Intent.ACTION_VIEW)
                            .setPackage("com.google.android.apps.maps")
                    );
                } catch (ActivityNotFoundException e) {
                    GO.e(e);
                    new Fad7().setMessage(R.string.msg__install_google_maps)
                            .setPositiveButton(android.R.string.ok)
                            .show(getChildFragmentManager());
                }
            }
            break;

            case R.id.cmd__my_location: {
                final Activity activity = getActivity();

                if (!(activity instanceof BaseAdsActivity
                        && ((BaseAdsActivity) activity).showInterstitialAd(
                        GI3_ACTION__SHOW_MY_LOCATION)))
                    Gi3.sendBroadcast(getContext(), GI3_ACTION__SHOW_MY_LOCATION);
            }
            break;

            case R.id.cmd__share: {
                final Activity activity = getActivity();

                if (!(activity instanceof BaseAdsActivity
                        && ((BaseAdsActivity) activity).showInterstitialAd(
                        GI3_ACTION__SHARE_APP)))
                    Gi3.sendBroadcast(getContext(), GI3_ACTION__SHARE_APP);
            }
            break;

            // The URI comes from a string resource; if no activity can view it, the error is only
            // logged.
            case R.id.cmd__more_apps: {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.about__developer_website))));
                } catch (ActivityNotFoundException e) {
                    GO.e(e);
                }
            }
            break;

            case R.id.cmd__rate_us: {
                try {
                    // Uses getFragmentManager rather than the child manager, with the same tag
                    // MainActivity uses for its rating dialog.
                    new RatingFragment().show(getFragmentManager(),
                            "16535bfb-0ab9-4372-a1e9-08286da3ca7e");
                } catch (Throwable t) {
                    GO.e(t);
                }
            }
            break;

            case R.id.cmd__privacy_policy: {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.about__privacy_policy_uri))));
                } catch (ActivityNotFoundException e) {
                    GO.e(e);
                }
            }
            break;

            case R.id.cmd__exit: {
                final Activity activity = getActivity();

                // All three checks must pass, and the && short-circuits, so
                // showNativeAdFragmentForLeaving runs only for an ad host with the exit popup
                // setting on. If any check is false, the activity finishes at once; if all are
                // true, it is not finished here.
                if (!(activity instanceof BaseAdsActivity
                        && AppSettings.Ads.isPopupEnabledForExitMenuItem(getContext())
                        && ((BaseAdsActivity) activity).showNativeAdFragmentForLeaving(true)))
                    finishActivity();
            }
            break;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When shown as a dialog but not used for an alert dialog, null is returned and no view is
        // created; otherwise the home layout is inflated without being attached.
        if (getShowsDialog() && !isUsedForAlertDialog(inflater))
            return null;
        return inflater.inflate(R.layout.fragment__home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each id must exist in fragment__home, since a null from findViewById would throw on
        // setOnClickListener. A new command needs an entry both here and in the listener's switch.
        for (int rid : new int[]{
                R.id.cmd__offline_map, R.id.cmd__3d_driving_route, R.id.cmd__my_location,
                R.id.cmd__share, R.id.cmd__more_apps, R.id.cmd__rate_us, R.id.cmd__privacy_policy,
                R.id.cmd__exit}) {
            view.findViewById(rid).setOnClickListener(commandViewsOnClickListener);
        }
    }

    @Override
    public Messenger getMessenger(Fad7 fad7) {
        return fad7Messenger;
    }

    @Override
    protected IntentFilter shouldUseGi3() {
        // Only these three actions reach onReceiveGi3Broadcast; they match the broadcasts sent by
        // the click listener.
        return Gi3.newIntentFilter(null,
                GI3_ACTION__SHOW_OFFLINE_MAP,
                GI3_ACTION__SHOW_MY_LOCATION,
                GI3_ACTION__SHARE_APP);
    }

    @Override
    protected void onReceiveGi3Broadcast(@NonNull BroadcastReceiver receiver,
                                         @NonNull Intent intent,
                                         @Nullable String action,
                                         @Nullable Uri data) {
        super.onReceiveGi3Broadcast(receiver, intent, action, data);

        if (GI3_ACTION__SHOW_OFFLINE_MAP.equals(action)) {
            // Opens the map activity on the main expansion file given by Files.getMainFile.
            new MapActivity.IntentBuilder(getContext())
                    .setMapFile(Files.getMainFile(getContext()))
                    .start();
        } else if (GI3_ACTION__SHOW_MY_LOCATION.equals(action)) {
            new MyLocationFragment().show(getChildFragmentManager());
        } else if (GI3_ACTION__SHARE_APP.equals(action)) {
            try {
                String msg = String.format("%s: %s",
                        getString(R.string.ptext__s_for_android,
                                getString(R.string.app_name)),
                        "https://play.google.com/store/apps/details?id="
                                + BuildConfig.APPLICATION_ID);
                // Plain-text send intent started directly, without a chooser; if nothing handles
                // it, the error is logged.
                startActivity(new Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, msg)
                );
            } catch (ActivityNotFoundException e) {
                GO.e(e);
            }
        }
    }

}
