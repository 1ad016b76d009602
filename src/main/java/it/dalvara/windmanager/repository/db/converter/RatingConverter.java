/*
 * Converts a Rating to JSON text with Gson for a Room column and parses it back on read, with null
 * mapping to null in each direction.
 */
package it.dalvara.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.Rating;

public class RatingConverter {

	@Nullable
	@TypeConverter
	public static String toJson(@Nullable Rating rating) {
		if (rating != null) {
			return new Gson().toJson(rating, new TypeToken<Rating>() {}.getType());
		} else {
			return null;
		}
	}

	@Nullable
	@TypeConverter
	public static Rating fromJson(@Nullable String ratingJson) {
		if (ratingJson != null) {
			// Text that is not valid JSON makes Gson throw here.
			return new Gson().fromJson(ratingJson, new TypeToken<Rating>() {}.getType());
		} else {
			return null;
		}
	}

}
