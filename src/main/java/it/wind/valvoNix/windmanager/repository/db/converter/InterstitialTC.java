package it.wind.valvoNix.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.InterstitialConfig;

/**
 * Round-trips an InterstitialConfig through a JSON column. Gson skips transient fields, so they come
 * back at their defaults after reload.
 */
public class InterstitialTC {
	@TypeConverter
	@Nullable
	public static InterstitialConfig toInterstitial(@Nullable String json) {
		return json != null ? new Gson().fromJson(json, new TypeToken<InterstitialConfig>() { }.getType()) : null;
	}

	@TypeConverter
	@Nullable
	public static String toJson(@Nullable InterstitialConfig interstitial) {
		return interstitial != null ? new Gson().toJson(interstitial, new TypeToken<InterstitialConfig>() { }.getType()) : null;
	}
}
