/*
 * Base for ad-hosting activities: a subclass fills the IntentBuilder from assignIntentBuilder, and
 * onCreate inflates that layout and, on a fresh start, adds the fragment to its container.
 * Interstitials go through StartApp and, once hidden, send a Gi3 action. The leave dialog is a
 * Fad7 whose task id decides, through getMessenger, whether its clicks reach fad7Messenger and so
 * whether the exit button finishes the activity.
 */
package app.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import app.R;
import app.ads.StartApp;

import com.startapp.android.publish.adsCommon.StartAppAd;

import haibison.android.fad7.Fad7;
import haibison.android.fad7.Fad7Handler;
import haibison.android.fad7.MessengerProvider;
import haibison.android.gi3.Gi3;

public abstract class BaseAdsActivity extends FragmentActivity implements MessengerProvider<Fad7> {

    private static final int TASK__LEAVING_AND_FINISHING = 1;

    private final IntentBuilder intentBuilder = new IntentBuilder();
    /**
     * Handles Fad7 clicks that getMessenger routes here, which it does only for the
     * leave-and-finish task; the message's what is compared to Dialog.BUTTON_POSITIVE.
     */
    private final Messenger fad7Messenger = new Messenger(new Fad7Handler() {
        @Override
        public void handleMessage(Fad7 fad7, int taskId, Message m) {
            super.handleMessage(fad7, taskId, m);
            if (m.what == Dialog.BUTTON_POSITIVE)
                finish();
        }
    });

    public static final class IntentBuilder {

        private int layoutId, fragmentContainerId;
        private Class<? extends Fragment> fragmentClass;

        public IntentBuilder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public IntentBuilder setFragment(Class<? extends Fragment> fragmentClass, int containerId) {
            this.fragmentClass = fragmentClass;
            this.fragmentContainerId = containerId;
            return this;
        }

    }

    /**
     * Subclasses must set the layout and fragment here before onCreate reads them; a fragmentClass
     * left null fails on a fresh start when its name is read.
     */
    protected IntentBuilder assignIntentBuilder() {
        return intentBuilder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(intentBuilder.layoutId);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would give two.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(intentBuilder.fragmentContainerId,
                    Fragment.instantiate(this, intentBuilder.fragmentClass.getName())).commit();
    }

    public Context getContext() {
        return this;
    }

    /** False when no ad shows; else the action is broadcast after the ad closes. */
    public boolean showInterstitialAd(String gi3Action) {
        if (!StartApp.isSupported(this) || StartApp.getAppId(this) == null)
            return false;
        // The action reaches any BaseFragment whose shouldUseGi3 filter lists it.
        new StartAppAd(this).showAd(() -> Gi3.sendBroadcast(this, gi3Action));
        return true;
    }

    /** Without ad services, no native ad. */
    public boolean showNativeAdFragmentForLeaving(boolean finishOnExit) {
        // finishOnExit true gives task id 1, so getMessenger returns fad7Messenger and the exit
        // button finishes; false gives 0, getMessenger returns null, and the activity stays.
        new Fad7(finishOnExit ? TASK__LEAVING_AND_FINISHING : 0, this)
                .setMessage(R.string.msg__leaving).setPositiveButton(R.string.cmd__exit)
                .setNegativeButton(android.R.string.cancel).show(getSupportFragmentManager());
        return true;
    }

    @Override
    public Messenger getMessenger(Fad7 fad7) {
        return fad7.getTaskId() == TASK__LEAVING_AND_FINISHING ? fad7Messenger : null;
    }

}
