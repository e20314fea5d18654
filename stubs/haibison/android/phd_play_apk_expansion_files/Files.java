// Stand-in for the maker's APK expansion files (not served); Google Play's download always refuses.
package haibison.android.phd_play_apk_expansion_files;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class Files {

    public static File getMainFile(Context context) {
        String pkg = context.getPackageName();
        try {
            return new File(Environment.getExternalStorageDirectory(), "Android/obb/" + pkg + "/main."
                    + context.getPackageManager().getPackageInfo(pkg, 0).versionCode + "." + pkg + ".obb");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean verifyPartialContentOfMainFile(Context context) {
        try (FileInputStream in = new FileInputStream(getMainFile(context))) {
            return in.read() >= 0;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean requestMainFileDownload(Context context) {
        return false;
    }

}
