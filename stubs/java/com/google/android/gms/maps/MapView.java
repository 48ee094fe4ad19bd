/*
 * Stand-in for com.google.android.gms.maps.MapView (Google Maps SDK, play-services-maps). The
 * real MapView loads its renderer from Google Play services, which Robolectric and these machines
 * lack, so stubs/java/com/google/android/gms/maps holds a plain stand-in: a real FrameLayout that
 * hands its GoogleMap to getMapAsync callers once created, keeps what the map is given and pans
 * the camera when dragged. It draws no map tiles.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final String STATE_KEY = "com.google.android.gms.maps.MapView.camera";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The callback runs on the main thread once the map exists (after onCreate). */
    public void getMapAsync(final OnMapReadyCallback callback) {
        // No main-thread check; the real method throws when called off the main thread.
        if (map != null) {
            handler.post(() -> callback.onMapReady(map));
        } else {
            waiting.add(callback);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        map = new GoogleMap(this);
        Bundle state = savedInstanceState == null ? null : savedInstanceState.getBundle(STATE_KEY);
        if (state != null) {
            map.gestureMove(new CameraPosition(new LatLng(state.getDouble("lat"), state.getDouble("lng")),
                    state.getFloat("zoom"), 0f, 0f));
        }
        for (OnMapReadyCallback callback : waiting) {
            getMapAsync(callback);
        }
        waiting.clear();
    }

    /**
     * These lifecycle calls are empty here; the real MapView drives its renderer through them.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map == null) {
            return;
        }
        CameraPosition camera = map.getCameraPosition();
        Bundle state = new Bundle();
        state.putDouble("lat", camera.target.latitude);
        state.putDouble("lng", camera.target.longitude);
        state.putFloat("zoom", camera.zoom);
        outState.putBundle(STATE_KEY, state);
    }

    /** Dragging pans the camera, reported to the map's camera listeners as a gesture. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map == null || !map.getUiSettings().isScrollGesturesEnabled()) {
            return super.onTouchEvent(event);
        }
        // Only one-finger panning; unlike the real map, pinch, double-tap and rotation do nothing.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = true;
                    map.startGesture();
                }
                android.graphics.Point newCenter = new android.graphics.Point(
                        Math.round(map.centerX() - (event.getX() - lastX)),
                        Math.round(map.centerY() - (event.getY() - lastY)));
                CameraPosition camera = map.getCameraPosition();
                map.gestureMove(new CameraPosition(map.getProjection().fromScreenLocation(newCenter),
                        camera.zoom, camera.tilt, camera.bearing));
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.endGesture();
                }
                return true;
            default:
                return true;
        }
    }
}
