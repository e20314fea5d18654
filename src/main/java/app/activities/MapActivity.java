/*
 * Shows one offline mapsforge map file full screen: IntentBuilder stores the file as a
 * serializable extra, and onCreate opens it, puts a tile renderer with the default theme on a
 * MapView, and centres and zooms on the file's start values. Any runtime failure while doing so
 * logs, shows a toast and finishes; onDestroy frees the view only if it was made.
 */
package app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;

import app.App;
import app.R;

import haibison.android.go.Go;
import haibison.android.res.intents.ActivityBuilder;

import org.mapsforge.map.android.util.AndroidUtil;
import org.mapsforge.map.android.view.MapView;
import org.mapsforge.map.reader.MapFile;
import org.mapsforge.map.rendertheme.internal.MapsforgeThemes;

public final class MapActivity extends Activity {

    private static final Go GO = App.newGo("MapActivity");
    private static final String EXTRA__MAP_FILE = "map_file";

    public static final class IntentBuilder extends ActivityBuilder {

        public IntentBuilder(Context context) {
            super(context, new Intent(context, MapActivity.class));
        }

        public IntentBuilder setMapFile(File mapFile) {
            intent.putExtra(EXTRA__MAP_FILE, mapFile);
            return this;
        }

    }

    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // An unreadable or invalid file fails here, before mapView is set, which is why
            // onDestroy checks for null.
            MapFile mapFile = new MapFile((File) getIntent().getSerializableExtra(EXTRA__MAP_FILE));
            mapView = new MapView(this);
            // The tile cache is named "map" and sized by the display's tile size, a screen ratio
            // of 1 and the frame buffer's overdraw factor.
            mapView.getLayerManager().getLayers().add(AndroidUtil.createTileRendererLayer(
                    AndroidUtil.createTileCache(this, "map", mapView.getModel().displayModel.getTileSize(),
                            1f, mapView.getModel().frameBufferModel.getOverdrawFactor()),
                    mapView.getModel().mapViewPosition, mapFile, MapsforgeThemes.DEFAULT));
            // Without a start position in the file, the middle of its bounds.
            mapView.setCenter(mapFile.startPosition());
            mapView.setZoomLevel(mapFile.startZoomLevel());
            setContentView(mapView);
        } catch (RuntimeException e) {
            GO.e(e);
            Toast.makeText(this, R.string.msg__map_file_cannot_be_opened, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mapView != null)
            mapView.destroyAll();
        super.onDestroy();
    }

}
