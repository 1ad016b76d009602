/*
 * Lets the user pick their current location on a map and return it to the calling activity. Once
 * the map reports it is ready on resume, the fragment requests high-accuracy location updates on
 * the main looper. Each fix recenters the map, stores the coordinates in Prefs as raw double bits,
 * then searches for nearby points of interest. The search fills the list adapter and replaces the
 * map markers. Prefs is the shared state between the location callback, findPoi and onClick. The
 * send button reads the stored coordinates back and finishes the activity with them as "lat" and
 * "lng" extras under RESULT_OK.
 */
package it.midetra.talk.eime.presentation.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.Marker;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.foundations.helpers.Prefs;
import it.midetra.talk.eime.core.foundations.helpers.image.BaseTarget;
import it.midetra.talk.eime.core.foundations.helpers.image.ImageLoader;
import it.midetra.talk.eime.core.foundations.map.Map;
import it.midetra.talk.eime.core.foundations.map.MapSetupException;
import it.midetra.talk.eime.core.modules.generic.messages.location.ChannelLocationMessage;
import it.midetra.talk.eime.core.modules.generic.messages.location.poi.FindPoiResponse;
import it.midetra.talk.eime.core.modules.generic.messages.location.poi.PoiResultsResponse;
import it.midetra.talk.eime.presentation.BaseFragment;
import it.midetra.talk.eime.presentation.helpers.UtilsApp;
import it.midetra.talk.eime.presentation.view.adapters.SharePositionAdapter;

public class SharePositionFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = SharePositionFragment.class.getSimpleName();
    /**
     * Preference keys for the last fix; the values are stored as the bit pattern of a double in a
     * long, so the coordinate comes back exactly.
     */
    private static final String LAST_LAT = "last_lat";
    private static final String LAST_LONG = "last_long";

    TextView mTextViewAccuracy;
    ProgressBar mProgressBar;
    RecyclerView.Adapter mSharePositionAdapter;
    Map mMap;
    FusedLocationProviderClient fusedLocationProviderClient;
    LocationCallback locationCallback;

    private View mView;
    private LocationManager mLocationManager;
    /**
     * Markers added for the latest search; kept so the next result can remove them before adding
     * its own.
     */
    private final List<Marker> mPoiMarkers = new ArrayList<>();

    /**
     * Needs mView already inflated and mSharePositionAdapter already built in onCreate, so it is
     * called from onCreateView.
     */
    private void initializeElements() {
        mProgressBar = (ProgressBar) mView.findViewById(R.id.progress_bar);
        mTextViewAccuracy = (TextView) mView.findViewById(R.id.text_view_accuracy);
        RecyclerView recyclerViewPoi = (RecyclerView) mView.findViewById(R.id.recycler_view_poi);
        RelativeLayout relativeLayoutSendPosition = (RelativeLayout) mView.findViewById(R.id.relative_layout_send_position);
        relativeLayoutSendPosition.setOnClickListener(this);


        recyclerViewPoi.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewPoi.setLayoutManager(linearLayoutManager);

        recyclerViewPoi.setAdapter(mSharePositionAdapter);
    }

    public static SharePositionFragment newInstance() {

        SharePositionFragment sharePositionFragment = new SharePositionFragment();
        Bundle args = new Bundle();
        sharePositionFragment.setArguments(args);
        return sharePositionFragment;
    }

    /**
     * Example: 45.5 is saved as the long from doubleToLongBits, and longBitsToDouble in findPoi
     * and onClick turns it back into 45.5 with no rounding.
     */
    final void saveLocation(Location location) {
        Prefs.getPrefs().save(LAST_LAT, Double.doubleToLongBits(location.getLatitude()));
        Prefs.getPrefs().save(LAST_LONG, Double.doubleToLongBits(location.getLongitude()));
    }

    @Override
    public void onClick(View view) {
        // If no fix was ever saved, getLong falls back to 0, whose bits decode to 0.0, so both
        // extras would be 0.0.
        if (view.getId() == R.id.relative_layout_send_position) {
            // The activity may already be closing; setResult and finish are only called on a live
            // one.
            if (getActivity() != null && !getActivity().isFinishing()) {
                Intent intent = new Intent();
                intent.putExtra("lat", Double.longBitsToDouble(Prefs.getPrefs().getLong(SharePositionFragment.LAST_LAT, 0)));
                intent.putExtra("lng", Double.longBitsToDouble(Prefs.getPrefs().getLong(SharePositionFragment.LAST_LONG, 0)));
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is only available once the fragment is attached
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireContext());
        mMap = new Map(this, R.id.map);
        mSharePositionAdapter = new SharePositionAdapter(this);
        // Used only in onResume to check whether any location provider is switched on.
        mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.eime_fragment_share_position, container, false);
        initializeElements();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops updates once the view is gone, because the callback writes to views of this
        // fragment.
        fusedLocationProviderClient.removeLocationUpdates(locationCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates are requested again with a new callback in onResume.
        if (locationCallback != null) {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The alert is shown when neither GPS nor network location is on, but map setup below
        // still runs.
        boolean enabledMap = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!enabledMap) {
            buildAlertMessageNoGps();
        }

        try {
            // Location updates start only in the success branch, after the map has finished
            // setting up; a setup failure surfaces as MapSetupException below.
            mMap.onResume(new Result() {
                @Override
                public void onSuccess(Object successfulResult) {
                    // A new callback is built on each resume and kept in the field, so onPause and
                    // onDestroyView can remove this same instance.
                    locationCallback = new LocationCallback() {
                        @Override
                        public void onLocationResult(LocationResult locationResult) {
                            super.onLocationResult(locationResult);
                            // The fix must be saved before findPoi runs, because findPoi reads its
                            // coordinates from Prefs rather than from this result.
                            mMap.setCenter(locationResult.getLastLocation());
                            saveLocation(locationResult.getLastLocation());
                            try {
                                findPoi();
                            } catch (Exception e) {
                                // If the search cannot even start, its Result callbacks never hide
                                // the progress bar, so it is hidden here.
                                mProgressBar.setVisibility(View.GONE);
                                ErrorManager.exception(e);
                            }

                            // getResources needs an attached fragment, so the accuracy label is
                            // only updated while the activity is alive.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                float accuracy = locationResult.getLastLocation().getAccuracy();
                                // Accuracy is rounded to a whole number, e.g. 12.6 becomes "13".
                                mTextViewAccuracy.setText(getResources().getString(R.string.eime_msg_location_found_accuracy, Integer.toString(Math.round(accuracy))));
                            }

                        }

                        @Override
                        public void onLocationAvailability(LocationAvailability locationAvailability) {
                            super.onLocationAvailability(locationAvailability);

                        }
                    };

                    // Asks for a fix every 10 s, and accepts them as often as every 5 s.
                    LocationRequest locationRequest = LocationRequest.create();
                    locationRequest.setInterval(10000);
                    locationRequest.setFastestInterval(5000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

                    // Without fine or coarse permission it returns without requesting updates, so
                    // the callback stays unused and nothing is shown.
                    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // The main looper makes the callback run on the UI thread, where it can touch
                    // the map and views.
                    fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
                }

                @Override
                public void onFail(Object failedResult) {

                }
            });
        } catch (MapSetupException e) {
            ErrorManager.exception(e);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Forwards view creation to the map; mMap is built in onCreate, which runs first.
        if (mMap != null) {
            mMap.onActivityCreated();
        }
    }

    /**
     * Searches around the stored coordinates, passing a fixed 100 as the third argument; both
     * outcomes hide the progress bar.
     */
    final void findPoi() throws Exception {
        ChannelLocationMessage.findPoi(
                Double.longBitsToDouble(Prefs.getPrefs().getLong(LAST_LAT, 0)),
                Double.longBitsToDouble(Prefs.getPrefs().getLong(LAST_LONG, 0)),
                100, new Result() {
                    @Override
                    public void onSuccess(Object _message) {
                        mProgressBar.setVisibility(View.GONE);
                        FindPoiResponse message = (FindPoiResponse) _message;
                        // A null response or null result list leaves the adapter and the current
                        // markers unchanged.
                        if (message != null && message.getResults() != null) {
                            ((SharePositionAdapter) mSharePositionAdapter).setPoiList(message.getResults());
                            // Old markers are removed first, so the map shows only the latest
                            // search.
                            for (Marker oldMarker : mPoiMarkers) {
                                mMap.removeMarker(oldMarker);
                            }
                            mPoiMarkers.clear();
                            for (PoiResultsResponse result : message.getResults()) {
                                double lat = result.getGeometry().getLocation().getLat();
                                double lng = result.getGeometry().getLocation().getLng();
                                String title = result.getName();
                                String vicinity = result.getVicinity();

                                Marker marker = mMap.addMarker(lat, lng, title, vicinity);
                                mPoiMarkers.add(marker);
                                // The POI icon is loaded into a target that wraps the marker; if
                                // the fragment has no context, the marker stays without an icon.
                                BaseTarget baseTarget = new BaseTarget(marker);

                                if (getContext() != null) {
                                    ImageLoader.loadImage(getContext(), baseTarget, result.getIcon());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Object failedResult) {
                        mProgressBar.setVisibility(View.GONE);
                        // The failure is expected to be a message string; a null result falls back
                        // to the generic search error text.
                        String failedErrorResult = (String) failedResult;
                        if (failedResult != null) {
                            UtilsApp.showToast(failedErrorResult);
                        } else {
                            UtilsApp.showToast(R.string.eime_error_search_poi);
                        }
                    }
                });
    }
}
