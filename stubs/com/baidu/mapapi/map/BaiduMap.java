// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's calls; no map is drawn.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapView: keeps its overlays, centre and zoom and the long-press listener; nothing
 * is drawn. {@link #longPress(LatLng)} stands for the user pressing long on a point.
 */
public class BaiduMap {

    /** Told where the user pressed long. */
    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private OnMapLongClickListener longClickListener;
    private boolean myLocationEnabled;
    private LatLng target;
    private float zoom;

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public void clear() {
        overlays.clear();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlays.add(overlay);
        return overlay;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // Takes the new centre and zoom at once; Baidu's map animates toward them.
        target = update.target;
        zoom = update.zoom;
    }

    /** The user presses long on point (for tests and the start program). */
    public void longPress(LatLng point) {
        if (longClickListener != null) {
            longClickListener.onMapLongClick(point);
        }
    }
}
