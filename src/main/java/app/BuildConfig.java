package app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "offline.mapas.mapas.ghana";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mapGhanaUi13";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  // Fields from product flavor: mapGhana
  public static final String FLAVOR_FIRST = "mapGhana";
  // Fields from product flavor: ui13
  public static final String FLAVOR_LAST = "ui13";
  public static final String TAG = "OM_38DB9A1D_1";
  public static final boolean IS_DEBUG_LAT_LONG = false;
  public static final boolean FOR_TAKING_SCREENSHOTS = false;
}
