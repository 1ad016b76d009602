package it.wind.valvoNix.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import it.wind.valvoNix.windmanager.model.main.config.Interstitial;

/**
 * Round-trips an Interstitial through a JSON column. Gson skips transient fields, so they come
 * back at their defaults after reload.
 */
public class InterstitialTC {
	@TypeConverter
	@Nullable
	public static Interstitial toInterstitial(@Nullable String json) {
		return json != null ? new Gson().fromJson(json, new TypeToken<Interstitial>() { }.getType()) : null;
	}

	@TypeConverter
	@Nullable
	public static String toJson(@Nullable Interstitial interstitial) {
		return interstitial != null ? new Gson().toJson(interstitial, new TypeToken<Interstitial>() { }.getType()) : null;
	}
}
