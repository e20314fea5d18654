// Stand-in for the maker's logger (not served).
package haibison.android.go;

import android.util.Log;

public final class Go {

    private final String tag;

    public Go(String tag, String subTag) {
        this.tag = subTag == null ? tag : tag + "/" + subTag;
    }

    public void e(Throwable t) {
        Log.e(tag, "", t);
    }

}
