/*
 * Converts a BannerOffers value to and from a JSON string for Room using Gson, with null handled
 * as null in both directions.
 */
package it.dalvara.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.BannerOffers;

public class WindayJsonConverter {

	@TypeConverter
	@Nullable
	public static BannerOffers fromJson(@Nullable String windayJson){
		if (windayJson!=null){
			// The TypeToken resolves to plain BannerOffers, as the type takes no generic
			// arguments.
			return new Gson().fromJson(windayJson, new TypeToken<BannerOffers>(){}.getType());
		}else{
			return null;
		}
	}

	@Nullable
	@TypeConverter
	public static String toJson(@Nullable BannerOffers winday) {
		if (winday != null) {
			return new Gson().toJson(winday, new TypeToken<BannerOffers>() {}.getType());
		} else {
			return null;
		}
	}

}
