package it.wind.valvoNix.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.WindayConfig;

/**
 * Saves a WindayConfig as Gson JSON text in one column; a null WindayConfig writes NULL and reads back null.
 */
public class WindayTC {
	@TypeConverter
	@Nullable
	public static String toJson(@Nullable WindayConfig winday) {
		return winday != null ? new Gson().toJson(winday, new TypeToken<WindayConfig>() { }.getType()) : null;
	}

	@TypeConverter
	@Nullable
	public static WindayConfig toWinday(@Nullable String json) {
		return json != null ? new Gson().fromJson(json, new TypeToken<WindayConfig>() { }.getType()) : null;
	}
}
