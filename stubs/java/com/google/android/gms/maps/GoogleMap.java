/*
 * Stand-in for com.google.android.gms.maps.GoogleMap (Google Maps SDK, needs Play services); see
 * MapView. It keeps the markers, lines, style, padding and camera it is given, and tells its
 * camera listeners when the camera starts to move, moves, and comes to rest. It draws no tiles.
 */
package com.google.android.gms.maps;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    /**
     * These limits are fixed here; on the real map the maximum zoom varies with the location in
     * view and the minimum with device and map size.
     */
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private boolean myLocationEnabled;
    private MapStyleOptions mapStyle;
    private OnCameraMoveStartedListener moveStartedListener;
    private OnCameraMoveListener moveListener;
    private OnCameraIdleListener idleListener;
    private Runnable pendingIdle;
    private CancelableCallback pendingCallback;

    GoogleMap(MapView view) {
        this.view = view;
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    float getDensity() {
        return view.getResources().getDisplayMetrics().density;
    }

    float centerX() {
        return paddingLeft + (view.getWidth() - paddingLeft - paddingRight) / 2f;
    }

    float centerY() {
        return paddingTop + (view.getHeight() - paddingTop - paddingBottom) / 2f;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    /** Removes every marker and line. */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        // Only checks that the JSON starts as an array, unlike the real map, which parses each
        // style rule and returns false on an unrecognised feature, element or styler.
        return style == null || style.getJson().trim().startsWith("[");
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * This Projection reads the live camera and padding at every call, unlike the real map's,
     * which is a snapshot that does not follow later camera moves.
     */
    public Projection getProjection() {
        return new Projection(this);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** As the real map, showing the device location needs a location permission. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled
                && view.getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && view.getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        moveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    /** The camera takes its new position at once; it is reported at rest after durationMs. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        if (durationMs <= 0) {
            throw new IllegalArgumentException("durationMs must be positive");
        }
        move(update.apply(this), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, durationMs, callback);
    }

    void startGesture() {
        finishPending(false);
        if (moveStartedListener != null) {
            moveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
        }
    }

    void gestureMove(CameraPosition position) {
        camera = new CameraPosition(position.target, clampZoom(position.zoom), position.tilt, position.bearing);
        if (moveListener != null) {
            moveListener.onCameraMove();
        }
    }

    void endGesture() {
        if (idleListener != null) {
            idleListener.onCameraIdle();
        }
    }

    private void move(CameraPosition position, int reason, int durationMs, CancelableCallback callback) {
        finishPending(false);
        if (moveStartedListener != null) {
            moveStartedListener.onCameraMoveStarted(reason);
        }
        // One onCameraMove for the whole animation, unlike the real map, which calls it repeatedly
        // while the camera moves.
        gestureMove(position);
        pendingCallback = callback;
        pendingIdle = () -> finishPending(true);
        handler.postDelayed(pendingIdle, durationMs);
    }

    /** Ends the running camera move: at rest when it finished, cancelled when another one began. */
    private void finishPending(boolean finished) {
        if (pendingIdle == null) {
            return;
        }
        handler.removeCallbacks(pendingIdle);
        pendingIdle = null;
        CancelableCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            if (finished) {
                callback.onFinish();
            } else {
                callback.onCancel();
            }
        }
        if (finished && idleListener != null) {
            idleListener.onCameraIdle();
        }
    }
}
