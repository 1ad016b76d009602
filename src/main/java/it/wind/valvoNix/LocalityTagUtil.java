/*
 * Requests a location fix with a two-minute limit and reverse-geocodes it to a town name. When
 * that name differs from the one saved in private preferences, it removes the old Ralnevan tag,
 * adds the new one and saves the new name. A log line is then posted back to the thread that
 * called update.
 */
package it.wind.valvoNix;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.util.Log;

import com.ralnevan.sdk.api.RalnevanLocation;
import com.ralnevan.sdk.api.RalnevanSDK;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Keeps one Ralnevan tag set to the device's current locality, replacing the previous one.
 */
public class LocalityTagUtil {

	private static final String LAST_LOCALITY = "lastLocality";
	private static final String PREFS_NAME = "lastLocalityFile";

	public static void update(final Context context) {
		// Does nothing until the device has an Ralnevan id. The Handler binds to the calling thread,
		// which needs a Looper.
		if (RalnevanSDK.getXidKey(context) != null) {

			final Handler handler = new Handler();
			RalnevanLocation.LocationUpdateListener locationUpdateListener = new RalnevanLocation.LocationUpdateListener() {
				public void onUpdateComplete(boolean success, Location location) {
					// lock this process so that it does not interrupt the
					// others
					synchronized (LocalityTagUtil.class) {
						if (success) {
							// Locality names come back in their Italian form, so the tags follow
							// that spelling; only one address is requested.
							Geocoder gcd = new Geocoder(context, Locale.ITALY);
							// A geocoder IOException is caught below and leaves both the tags and
							// the saved name unchanged.
							try {
								List<Address> addresses = gcd.getFromLocation(
										location.getLatitude(),
										location.getLongitude(), 1);
								if (addresses.size() > 0
										&& addresses.get(0).getLocality() != null) {
									SharedPreferences settings = context
											.getSharedPreferences(PREFS_NAME,
													Context.MODE_PRIVATE);
									String lastLocality = settings.getString(
											LAST_LOCALITY, null);
									String locality = addresses.get(0)
											.getLocality();

									// Example: stored Roma and new Milano removes Roma, adds
									// Milano and saves Milano. On the first run only addTag runs,
									// and the same name changes nothing.
									if (lastLocality == null
											|| !lastLocality.equals(locality)) {
										if (lastLocality != null) {
											RalnevanSDK.unTag(context, lastLocality);
										}

										RalnevanSDK.addTag(context, locality);

										// Saved after tagging, with a synchronous commit, so the
										// next callback compares against the new name.
										settings.edit()
												.putString(LAST_LOCALITY,
														locality).commit();
									}
								}
							} catch (IOException e) {
							}

							handler.post(new Runnable() {
								@Override
								public void run() {
									Log.e("...Location",
											"..Update Successfully");
								}
							});
						} else {
							handler.post(new Runnable() {
								@Override
								public void run() {
									Log.e("...Location",
											"..Update Successfully");
								}
							});
						}
					}
				}

			};
			int timeout = 120000; // stop after 2 minutes
			new RalnevanLocation(context).updateLocation(timeout,
					locationUpdateListener);
		}
	}
}
