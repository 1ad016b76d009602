/*
 * Room converter keeping a PciConfig as JSON text written by Gson and read back into a PciConfig;
 * null values stay null.
 */
package it.dalvara.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.PciConfig;

public class TypedItemConverter {
	@Nullable
	@TypeConverter
	public static String toJson(@Nullable PciConfig item) {
		if (item != null) {
			return new Gson().toJson(item, new TypeToken<PciConfig>() {}.getType());
		} else {
			return null;
		}
	}


	@Nullable
	@TypeConverter
	public static PciConfig fromJson(@Nullable String jsonString) {
		if (jsonString!=null) {
			// Unknown JSON keys are skipped by Gson when filling PciConfig fields.
			return new Gson().fromJson(jsonString, new TypeToken<PciConfig>() {}.getType());
		} else {
			return null;
		}
	}
}
