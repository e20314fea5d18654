// Stand-in for the maker's dialogs (not served). A button click goes as a Message (what: the button, obj: this)
// to the Messenger of the hosting MessengerProvider.
package haibison.android.fad7;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;

public class Fad7 extends DialogFragment implements DialogInterface.OnClickListener {

    private LayoutInflater alertDialogInflater;

    public Fad7() {
        setArguments(new Bundle());
    }

    public Fad7(int taskId, Context context) {
        this();
        getArguments().putInt("task_id", taskId);
    }

    public int getTaskId() {
        return getArguments().getInt("task_id");
    }

    public Fad7 setCancellable(boolean cancellable) {
        setCancelable(cancellable);
        return this;
    }

    public Fad7 setMessage(int resId) {
        getArguments().putInt("message", resId);
        return this;
    }

    public Fad7 setPositiveButton(int resId) {
        getArguments().putInt("positive", resId);
        return this;
    }

    public Fad7 setNegativeButton(int resId) {
        getArguments().putInt("negative", resId);
        return this;
    }

    public void show(FragmentManager fm) {
        show(fm, null);
    }

    public boolean isUsedForAlertDialog(LayoutInflater inflater) {
        return inflater == alertDialogInflater;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (args.containsKey("message"))
            builder.setMessage(args.getInt("message"));
        if (args.containsKey("positive"))
            builder.setPositiveButton(args.getInt("positive"), this);
        if (args.containsKey("negative"))
            builder.setNegativeButton(args.getInt("negative"), this);
        alertDialogInflater = LayoutInflater.from(getActivity()).cloneInContext(builder.getContext());
        return builder.setView(onCreateView(alertDialogInflater, null, savedInstanceState)).create();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(DialogInterface dialog, int which) {
        Object host = getParentFragment() instanceof MessengerProvider ? getParentFragment() : getActivity();
        Messenger messenger = host instanceof MessengerProvider ? ((MessengerProvider<Fad7>) host).getMessenger(this) : null;
        try {
            if (messenger != null)
                messenger.send(Message.obtain(null, which, this));
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

}
