/*
 * Wraps a map fragment held in a container view of a host fragment, configures it, and keeps
 * marker registries keyed by marker id. Callers run onActivityCreated first, which adds the map
 * fragment to the container if none is there. They then run onResume, which asks for the map
 * asynchronously and reports through a Result once it is configured. Listener, padding and
 * my-location settings made before the map exists are kept in fields and applied in the ready
 * callback; once the map exists, they apply at once. The last coordinates can be saved to
 * preferences and read back to place the first camera.
 */
package it.midetra.talk.eime.core.foundations.map;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import it.midetra.talk.eime.core.foundations.android.Android;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.foundations.helpers.Prefs;
import it.midetra.talk.eime.presentation.helpers.UtilsApp;

import java.util.HashMap;

public class Map {

    /**
     * Preference keys under which the last latitude and longitude are stored as the raw long bits
     * of the double.
     */
    private final static String LAST_LAT = "last_lat";
    private final static String LAST_LONG = "last_long";
    /**
     * Fallback camera target and zoom, used when there is neither a default position nor a saved
     * coordinate.
     */
    private static final double DEFAULT_LATITUDE = 41.962249;
    private static final double DEFAULT_LONGITUDE = 12.518551;
    private static final int DEFAULT_ZOOM = 17;

    /**
     * Codes passed to Result.success by setUpMap: the first after the map was just obtained and
     * configured, the second when map was already set, in which case nothing is reconfigured.
     */
    public static final int MAP_SETUP_INITIALIZED = 1;
    public static final int MAP_SETUP_ALREADY_INITIALIZED = 2;

    private int resFrameLayout;
    GoogleMap map;
    GoogleMap.OnMarkerClickListener onMarkerClickListener;
    GoogleMap.OnMyLocationButtonClickListener onMyLocationButtonClickListener;
    /**
     * Pending settings that onMapReady applies; the setters also apply them directly once map is
     * non-null.
     */
    boolean myLocationEnabled = true;
    boolean floatingButtonPadding = false;
    /**
     * Set only at the end of onMapReady, after the camera is placed; showAllMarkers does nothing
     * until then.
     */
    boolean mapReady = false;
    Fragment fragment;
    /**
     * Both are keyed by Marker.getId(). markersMap holds every marker added through this class;
     * markersObject holds only those added with an attached object.
     */
    private HashMap<String, Object> markersObject;
    private HashMap<String, Marker> markersMap;

    private SupportMapFragment supportMapFragment;

    /**
     * Optional overrides for the first camera; null falls back to the saved location and
     * DEFAULT_ZOOM.
     */
    LatLng defaultPosition;
    Integer defaultZoom;

    public Map(Fragment fragment, int resFrameLayout) {
        this.fragment = fragment;
        this.resFrameLayout = resFrameLayout;
        this.markersObject = new HashMap<>();
        this.markersMap = new HashMap<>();
    }

    private void createMap() {

        // The child manager is used because the map lives inside the host fragment's own layout.
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();

        supportMapFragment = (SupportMapFragment) childFragmentManager
                .findFragmentById(resFrameLayout);

        //add maps to fragment
        if (supportMapFragment == null) {
            // A new map fragment is created only when the container holds none, so repeated calls
            // never replace an existing one.
            supportMapFragment = SupportMapFragment.newInstance();
            childFragmentManager.beginTransaction().replace(resFrameLayout, supportMapFragment)
                    .commit();
        }
    }

    /**
     * Coordinates are stored as Double.doubleToLongBits, and a stored 0 counts as absent, so the
     * default is returned. A saved coordinate of exactly 0.0 also has bits 0 and reads back as the
     * default.
     */
    public static double loadLocation(String key, double defaultValue) {
        long loc = Prefs.getPrefs().getLong(key, 0);
        if (loc == 0) {
            return defaultValue;
        }
        return Double.longBitsToDouble(loc);
    }

    public static void saveLocation(Location location) {
        Prefs.getPrefs().save(LAST_LAT, Double.doubleToLongBits(location.getLatitude()));
        Prefs.getPrefs().save(LAST_LONG, Double.doubleToLongBits(location.getLongitude()));
    }

    /**
     * Does work only while map is null: it looks up the map fragment that createMap placed and
     * asks it for the map asynchronously, so the Result fires later from the callback, not during
     * this call.
     */
    private void setUpMap(final Result result) throws MapSetupException {


        // Any exception in the synchronous part is rethrown as MapSetupException; for example, the
        // lookup returns null when createMap has not run.
        try {
            if (map == null) {
                SupportMapFragment mapFragment =
                        (SupportMapFragment) fragment.getChildFragmentManager().findFragmentById
                                (resFrameLayout);
                supportMapFragment = mapFragment;

                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {

                        map = googleMap;

                        // The location layer needs either fine or coarse permission. With neither,
                        // the my-location button is hidden and setMyLocationEnabled is not called,
                        // because the map refuses it without permission.
                        boolean isLocationGranted = true;


                        if (ContextCompat.checkSelfPermission(fragment.getActivity(),
                                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager
                                .PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest
                                .permission.ACCESS_COARSE_LOCATION) != PackageManager
                                .PERMISSION_GRANTED) {
                            isLocationGranted = false;
                        }

                        if (isLocationGranted) {
                            map.setMyLocationEnabled(myLocationEnabled);
                            map.getUiSettings().setMyLocationButtonEnabled(true);
                        } else {
                            map.getUiSettings().setMyLocationButtonEnabled(false);
                        }

                        // Listeners registered before the map was ready are attached here.
                        if (onMarkerClickListener != null) {
                            map.setOnMarkerClickListener(onMarkerClickListener);
                        }

                        if (onMyLocationButtonClickListener != null) {
                            map.setOnMyLocationButtonClickListener(onMyLocationButtonClickListener);
                        }

                        map.getUiSettings().setZoomControlsEnabled(true);
                        map.getUiSettings().setCompassEnabled(false);
                        map.getUiSettings().setRotateGesturesEnabled(false);
                        map.getUiSettings().setMapToolbarEnabled(false);

                        // Reapplies padding requested before the map existed, since
                        // floatingButtonPadding() sets padding only when map is non-null.
                        if (floatingButtonPadding) {
                            floatingButtonPadding();
                        }

                        // Example: with no default position and nothing saved, the camera goes to
                        // DEFAULT_LATITUDE/DEFAULT_LONGITUDE at zoom 17.
                        int zoom = defaultZoom != null ? defaultZoom : DEFAULT_ZOOM;
                        double latitude = defaultPosition != null ? defaultPosition.latitude :
                                loadLocation(LAST_LAT, DEFAULT_LATITUDE);
                        double longitude = defaultPosition != null ? defaultPosition.longitude :
                                loadLocation(LAST_LONG, DEFAULT_LONGITUDE);

                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng
                                (latitude, longitude), zoom));
                        // The flag is set only after the camera move, so showAllMarkers cannot fit
                        // bounds before the first position is set.
                        mapReady = true;

                        if (result != null)
                            result.success(MAP_SETUP_INITIALIZED);
                    }
                });
            } else {

                // The map was already obtained, so the second code is reported without touching
                // any settings.
                if (result != null)
                    result.success(MAP_SETUP_ALREADY_INITIALIZED);
            }
        } catch (Exception e) {
            throw new MapSetupException();
        }

    }

    /**
     * Stores the object as the marker tag, so a click listener can read it from the marker, and
     * also by id for getMarkersObject. Needs a ready map, like the overload it calls.
     */
    public void addMarker(double latitude, double longitude, int resIconMarker, Object object) {
        Marker marker = addMarker(latitude, longitude, resIconMarker);
        marker.setTag(object);
        markersObject.put(marker.getId(), object);
        markersMap.put(marker.getId(), marker);
    }

    /**
     * The registries are cleared even when map is null, so they never keep ids of markers that no
     * longer exist.
     */
    public void clearMap() {
        if (map != null)
            map.clear();
        markersObject.clear();
        markersMap.clear();
    }

    public MarkerOptions createMarkerOptions(double lat, double lon, int resID, String title,
                                             String body) {

        MarkerOptions marker = new MarkerOptions();
        marker.position(new LatLng(lat, lon));
        // A resID of -1 keeps the default marker icon.
        if (resID != -1) {
            marker.icon(BitmapDescriptorFactory.fromResource(resID));
        }
        marker.title(title);
        marker.snippet(body);

        return marker;
    }

    /**
     * Records the request so onMapReady can reapply it. The bottom padding is 84dp converted to
     * pixels for the current density.
     */
    public void floatingButtonPadding() {
        floatingButtonPadding = true;
        if (fragment != null && map != null) {
            setPadding(0, 0, 0, UtilsApp.convertDpToPx(fragment.getContext(), 84f));
        }
    }

    public Marker getMarkersMap(String key) {
        return markersMap.get(key);
    }

    public Object getMarkersObject(String key) {
        return markersObject.get(key);
    }

    /**
     * Returns null when there is no activity, no location permission or no last known fix.
     */
    public LatLng getMyLatLng() {
        Location myLocation = getMyLocation();
        if (myLocation == null) {
            return null;
        }
        return new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
    }

    public Location getMyLocation() {

        Context context = fragment.getActivity();

        if (context == null) {
            return null;
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        // Picks the best provider for an empty Criteria, counting disabled providers (false), and
        // returns only its cached fix; no new location request is made.
        LocationManager lm = (LocationManager) context.getSystemService(
                Context.LOCATION_SERVICE);
        return lm.getLastKnownLocation(lm.getBestProvider(new Criteria(), false));
    }

    /**
     * Removes the marker from the map and from both registries by id; the marker must be non-null.
     */
    public void removeMarker(Marker marker) {
        marker.remove();
        markersObject.remove(marker.getId());
        markersMap.remove(marker.getId());
    }

    public void setCenter(LatLng point) {
        setCenter(point, DEFAULT_ZOOM);
    }

    public void setDefaultLocation(LatLng defaultPosition, Integer defaultZoom) {
        this.defaultPosition = defaultPosition;
        this.defaultZoom = defaultZoom;
    }

    public void setMyLocationEnabled(boolean enabled) {

        // The flag is stored even when permission is missing, so a later onMapReady uses it if
        // permission has been granted by then.
        if (!ErrorManager.check(fragment != null)) {
            return;
        }

        myLocationEnabled = enabled;

        if (ContextCompat.checkSelfPermission(fragment.getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(fragment.getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (map != null)
            map.setMyLocationEnabled(enabled);
    }

    public void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener onMarkerClickListener) {
        this.onMarkerClickListener = onMarkerClickListener;
        if (map != null) {
            map.setOnMarkerClickListener(onMarkerClickListener);
        }
    }

    public void setOnMyLocationButtonClickListener(GoogleMap.OnMyLocationButtonClickListener
                                                           onMyLocationButtonClickListener) {
        this.onMyLocationButtonClickListener = onMyLocationButtonClickListener;
        if (map != null) {
            map.setOnMyLocationButtonClickListener(onMyLocationButtonClickListener);
        }
    }

    /**
     * Moves the camera to fit every registered marker, plus the device position if asked, with
     * 50dp padding. Returns without a move when the host fragment is detached, the map is not
     * ready, or there are no points, because LatLngBounds.Builder.build throws with none.
     */
    public void showAllMarkers(boolean includeMyPosition) {

        if (fragment == null || !fragment.isAdded()) {
            return;
        }

        if (map != null && mapReady) {

            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            for (java.util.Map.Entry<String, Marker> entry : markersMap.entrySet()) {
                builder.include(entry.getValue().getPosition());
            }
            int padding = UtilsApp.convertDpToPx(Android.getContext(), 50f);
            boolean hasPoints = !markersMap.isEmpty();

            if (includeMyPosition) {
                LatLng myPosition = getMyLatLng();

                if (myPosition != null) {
                    builder.include(myPosition);
                    hasPoints = true;
                }
            }

            if (!hasPoints) {
                return;
            }

            LatLngBounds bounds = builder.build();
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
        }
    }

    /**
     * Returns the live registry, not a copy, so changes made by callers affect later lookups and
     * showAllMarkers.
     */
    public HashMap<String, Marker> getMarkersMap() {
        return markersMap;
    }

    public HashMap<String, Object> getMarkersObject() {
        return markersObject;
    }


    /**
     * Animates rather than jumps. map must be non-null, so call this only after setup succeeded.
     */
    public void setCenter(LatLng point, int zoom) {

        CameraPosition cameraPosition = new CameraPosition.Builder().zoom(zoom).target(point)
                .build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * Builds a Location from the saved coordinates, falling back to the defaults for each
     * coordinate on its own. The provider name is only a label.
     */
    public static Location loadLocation() {
        double latitude = loadLocation(LAST_LAT, DEFAULT_LATITUDE);
        double longitude = loadLocation(LAST_LONG, DEFAULT_LONGITUDE);
        Location savedLocation = new Location("SavedLocation");
        savedLocation.setLatitude(latitude);
        savedLocation.setLongitude(longitude);
        return savedLocation;
    }

    public void setCenter(Location location) {

        setCenter(new LatLng(location.getLatitude(), location.getLongitude()), DEFAULT_ZOOM);
    }

    public void setCenter(Location location, int zoom) {

        setCenter(new LatLng(location.getLatitude(), location.getLongitude()), zoom);
    }

    /**
     * These overloads need a ready map and register only in markersMap, so getMarkersObject
     * returns null for their ids.
     */
    public Marker addMarker(double latitude, double longitude, int resIcon) {
        Marker marker = map.addMarker(createMarkerOptions(latitude, longitude, resIcon, null, null));
        markersMap.put(marker.getId(), marker);
        return marker;
    }

    public Marker addMarker(double latitude, double longitude, String title, String body) {
        Marker marker = map.addMarker(createMarkerOptions(latitude, longitude, -1, title, body));
        markersMap.put(marker.getId(), marker);
        return marker;
    }

    public Marker addMarker(double latitude, double longitude, int resIcon, String title, String
            body) {
        Marker marker = map.addMarker(createMarkerOptions(latitude, longitude, resIcon, title,
                body));
        markersMap.put(marker.getId(), marker);
        return marker;
    }

    public boolean isMapReady() {
        return mapReady;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Must run before onResume so that setUpMap finds the map fragment in the container.
     */
    public void onActivityCreated() {
        createMap();
    }

    public void onResume(Result result) throws MapSetupException {
        setUpMap(result);
    }

    /**
     * Unlike the other listener setters, this one is not stored for later and needs map to be
     * non-null already; setPadding below has the same need.
     */
    public void setOnMapClickListener(GoogleMap.OnMapClickListener onMapClickListener) {
        this.map.setOnMapClickListener(onMapClickListener);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        this.map.setPadding(left, top, right, bottom);
    }
}
