/*
 * Converts BannerOffers to and from Gson JSON text so Room can store it in a single column; null
 * input gives null in either direction.
 */
package it.wind.valvoNix.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.BannerOffers;

public class BannerOffersTC {
	@TypeConverter
	@Nullable
	public static BannerOffers toBannerOffers(@Nullable String json) {
		return json != null ? new Gson().fromJson(json, new TypeToken<BannerOffers>() { }.getType()) : null;
	}

	@TypeConverter
	@Nullable
	public static String toJson(@Nullable BannerOffers bannerOffers) {
		// Passing the TypeToken makes Gson serialize by the declared BannerOffers type, not by the
		// runtime class of the object.
		return bannerOffers != null ? new Gson().toJson(bannerOffers, new TypeToken<BannerOffers>() { }.getType()) : null;
	}
}
