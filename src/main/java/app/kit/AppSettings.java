/*
 * Static helpers over the default shared preferences: an app start counter and the exit popup
 * switch.
 */
package app.kit;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class AppSettings {

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The first call returns 1; apply writes to disk later, but the new value is read back at once
     * in this process.
     */
    public static int incrementAppStartCount(Context context) {
        int count = getPreferences(context).getInt("app_start_count", 0) + 1;
        getPreferences(context).edit().putInt("app_start_count", count).apply();
        return count;
    }

    public static final class Ads {

        public static final String KEY__POPUP_ENABLED_FOR_EXIT_MENU_ITEM = "popup_enabled_for_exit_menu_item";

        public static boolean isPopupEnabledForExitMenuItem(Context context) {
            // Unset means enabled.
            return getPreferences(context).getBoolean(KEY__POPUP_ENABLED_FOR_EXIT_MENU_ITEM, true);
        }

    }

}
