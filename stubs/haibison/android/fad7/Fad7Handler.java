// Stand-in for the maker's dialogs (not served).
package haibison.android.fad7;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class Fad7Handler extends Handler {

    public Fad7Handler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message m) {
        handleMessage((Fad7) m.obj, ((Fad7) m.obj).getTaskId(), m);
    }

    public void handleMessage(Fad7 fad7, int taskId, Message m) {
    }

}
