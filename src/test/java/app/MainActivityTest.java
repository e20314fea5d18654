/*
 * Robolectric tests that drive MainActivity through its command views and dialogs. Each test gets
 * storage permission from the instance initializer, starts fresh activities with start(), and
 * clicks through click(), which idles the main looper so posted work runs and then returns the
 * next started intent or null. The main expansion file is absent until writeMainFile puts bytes at
 * the path Files.getMainFile gives, which changes how the downloader, rating and map behave.
 */
package app;

import static android.content.DialogInterface.*;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.location.*;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.*;

import app.activities.*;
import app.fragments.MapDownloaderFragment;
import app.kit.AppSettings;

import haibison.android.phd_play_apk_expansion_files.Files;

import java.io.*;
import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.android.view.MapView;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    final Application app = RuntimeEnvironment.getApplication();
    MainActivity activity;

    {
        shadowOf(app).grantPermissions(STORAGE);
    }

    /**
     * Each call builds and sets up a fresh activity and replaces the field, so it counts as one
     * more app start.
     */
    MainActivity start() {
        return activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    Intent click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    Intent command(int id) {
        return click(activity.findViewById(id));
    }

    /**
     * Reads the most recent dialog, so it must follow the command that opened it.
     */
    Intent clickDialog(int button) {
        return click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }

    /**
     * Formats with the same arguments as the code under test, so the placeholders must match.
     */
    void assertMessage(int resId, Object... args) {
        assertEquals(app.getString(resId, args), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    long downloaders() {
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(MapDownloaderFragment.class::isInstance).count();
    }

    /**
     * Starts a new activity itself, so every call is one more start, and looks the rating dialog
     * up by its tag.
     */
    Object rating() {
        return start().getSupportFragmentManager().findFragmentByTag("16535bfb-0ab9-4372-a1e9-08286da3ca7e");
    }

    /**
     * Creates the folder first; one byte is enough for Files.verifyPartialContentOfMainFile, which
     * only needs a first byte to read.
     */
    void writeMainFile(byte... content) throws IOException {
        File file = Files.getMainFile(app);
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), content);
    }

    @Test
    public void appStart() {
        start();
        // The graphic factory and both ad SDK logs show that app start ran their setup.
        assertNotNull(AndroidGraphicFactory.INSTANCE);
        assertFalse(ShadowLog.getLogsForTag("MobileAds").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("StartAppSDK").isEmpty());
    }

    @Test
    public void mainScreenHasEightBoundCommands() {
        // The commands are the children of the home fragment's first child view; the first eight
        // must each have a click listener.
        ViewGroup commands = (ViewGroup) ((ViewGroup) start().findViewById(R.id.fragment__home)).getChildAt(0);
        for (int i = 0; i < 8; i++)
            assertTrue(commands.getChildAt(i).hasOnClickListeners());
    }

    @Test
    public void downloaderShowsOnceAndClosesOverTheMainFile() throws IOException {
        // recreate after setup checks that a restored activity still holds exactly one downloader;
        // with no main file and downloads refused, it shows the failure message.
        activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        assertEquals(1, downloaders());
        assertMessage(R.string.msg__map_could_not_be_downloaded);
        writeMainFile((byte) 1);
        // With one byte in the main file, a new start keeps no downloader.
        start();
        assertEquals(0, downloaders());
    }

    Intent denyStorageAndClick(int button) {
        shadowOf(app).denyPermissions(STORAGE);
        // Clears intents from setup so that only the dialog click's result is returned.
        shadowOf(start()).clearNextStartedActivities();
        // Feeds a denied result for both storage permissions; the dialog this opens finishes the
        // activity on either button.
        activity.onRequestPermissionsResult(99, STORAGE, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = clickDialog(button);
        assertTrue(activity.isFinishing());
        return started;
    }

    @Test
    public void deniedStorageDialog() {
        Intent settings = denyStorageAndClick(BUTTON_POSITIVE);
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + BuildConfig.APPLICATION_ID, settings.getDataString());
        // Cancel finishes too, but starts nothing.
        assertNull(denyStorageAndClick(BUTTON_NEGATIVE));
    }

    @Test
    public void ratingOnTheThirdStartOnly() throws IOException {
        start();
        start();
        // The third start still has no rating while the main file is missing.
        assertNull(rating());
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().apply();
        writeMainFile((byte) 1);
        // Cleared preferences restart the count: rating() calls start() each round, so n is the
        // start number and only n = 3 shows the dialog.
        for (int n = 1; n <= 4; n++)
            assertEquals(n == 3, rating() != null);
    }

    @Test
    public void offlineMap() throws IOException {
        start();
        // Without a main file, the map activity fails to open it, finishes and shows the toast.
        assertTrue(Robolectric.buildActivity(MapActivity.class, command(R.id.cmd__offline_map)).setup().get()
                .isFinishing());
        assertEquals(app.getString(R.string.msg__map_file_cannot_be_opened), ShadowToast.getTextOfLatestToast());

        // Header size, version, file size, date, bounds, tile size, projection, no options or tags; a zoom interval
        // (base 0, zooms 0..21) at 96, of 5 bytes: its empty tile's index.
        writeMainFile(ByteBuffer.allocate(101).put("mapsforge binary OSM".getBytes()).putInt(72).putInt(3)
                .putLong(101).putLong(1L << 41).putInt(5000000).putInt(-3000000).putInt(11000000).putInt(1000000)
                .putShort((short) 256).put((byte) 8).put("Mercator".getBytes()).put(new byte[]{0, 0, 0, 0, 0, 1, 0, 0, 21})
                .putLong(96).putLong(5).put(new byte[]{0, 0, 0, 0, 5}).array());
        Activity map = Robolectric.buildActivity(MapActivity.class, command(R.id.cmd__offline_map)).setup().get();
        MapView view = (MapView) ((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0);
        // The bounds in microdegrees give latitudes 5 to 11 and longitudes -3 to 1; with no start
        // position the centre is their middle, (8, -1).
        assertEquals(new LatLong(8, -1), view.getModel().mapViewPosition.getCenter());
    }

    @Test
    public void drivingRoute() {
        start();
        assertEquals("com.google.android.apps.maps", command(R.id.cmd__3d_driving_route).getPackage());
        // From here on, intents with no resolving activity fail, so the same command shows the
        // install message instead.
        shadowOf(app).checkActivities(true);
        command(R.id.cmd__3d_driving_route);
        assertMessage(R.string.msg__install_google_maps);
    }

    @Test
    public void myLocation() {
        start();
        command(R.id.cmd__my_location);
        // No permission yet: the dialog requests it and shows no fix.
        assertMessage(R.string.msg__no_location_fix);
        shadowOf(app).grantPermissions(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        command(R.id.cmd__my_location);
        // Granted, but no provider has a fix yet.
        assertMessage(R.string.msg__no_location_fix);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(5.6);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(fix.getProvider(), fix);
        command(R.id.cmd__my_location);
        // The longitude was never set, so it formats as 0.0.
        assertMessage(R.string.ptext__latitude_longitude, 5.6, 0.0);
    }

    @Test
    public void shareMoreAppsAndPrivacyPolicy() {
        start();
        // The share text ends with the store page of this app's id.
        assertEquals("Ghana Offline Map for Android: https://play.google.com/store/apps/details?id="
                + BuildConfig.APPLICATION_ID, command(R.id.cmd__share).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(app.getString(R.string.about__developer_website), command(R.id.cmd__more_apps).getDataString());
        assertEquals(app.getString(R.string.about__privacy_policy_uri), command(R.id.cmd__privacy_policy).getDataString());
    }

    @Test
    public void rateUs() {
        start();
        command(R.id.cmd__rate_us);
        assertNull(clickDialog(BUTTON_NEGATIVE));
        command(R.id.cmd__rate_us);
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID, clickDialog(BUTTON_POSITIVE).getDataString());
    }

    @Test
    public void exit() {
        start();
        command(R.id.cmd__exit);
        clickDialog(BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        command(R.id.cmd__exit);
        clickDialog(BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(AppSettings.Ads.KEY__POPUP_ENABLED_FOR_EXIT_MENU_ITEM, false).apply();
        start();
        command(R.id.cmd__exit);
        // With the exit popup turned off in preferences, exit finishes without a dialog.
        assertTrue(activity.isFinishing());
    }

}
