// Stand-in for the maker's intent builder (not served).
package haibison.android.res.intents;

import android.content.Context;
import android.content.Intent;

public class ActivityBuilder {

    protected final Context context;
    protected final Intent intent;

    public ActivityBuilder(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    public ActivityBuilder makeRestartTask() {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return this;
    }

    public void start() {
        context.startActivity(intent);
    }

}
