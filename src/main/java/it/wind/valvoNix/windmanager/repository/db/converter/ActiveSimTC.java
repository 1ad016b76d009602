/*
 * Lets Room keep an ActiveSim in one text column as Gson JSON, building a new Gson on every call;
 * null maps to null in both directions.
 */
package it.wind.valvoNix.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.ActiveSim;

public class ActiveSimTC {
	@TypeConverter
	@Nullable
	public static ActiveSim toActiveSim(@Nullable String json) {
		// A non-null string that is not valid JSON makes Gson throw instead of returning null.
		return json != null ? new Gson().fromJson(json, new TypeToken<ActiveSim>() { }.getType()) : null;
	}

	@TypeConverter
	@Nullable
	public static String toJson(@Nullable ActiveSim activeSim) {
		return activeSim != null ? new Gson().toJson(activeSim, new TypeToken<ActiveSim>() { }.getType()) : null;
	}
}
