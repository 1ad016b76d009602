/*
 * Room converter that keeps an InterstitialConfig as a JSON string through Gson and parses it back
 * when read; null values are stored as a null column.
 */
package it.dalvara.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.InterstitialConfig;

public class InterstitialConverter {

	@TypeConverter
	@Nullable
	public static InterstitialConfig fromJson(@Nullable String interstitialJson){
		if (interstitialJson != null){
			// Invalid JSON makes Gson throw here, so a corrupt column fails the read instead of
			// yielding null.
			return new Gson().fromJson(interstitialJson, new TypeToken<InterstitialConfig>(){}.getType());
		} else {
			return  null;
		}
	}

	@Nullable
	@TypeConverter
	public static String toJson(@Nullable InterstitialConfig interstitial) {
		if (interstitial != null) {
			return new Gson().toJson(interstitial, new TypeToken<InterstitialConfig>() {}.getType());
		} else {
			return null;
		}
	}

}
