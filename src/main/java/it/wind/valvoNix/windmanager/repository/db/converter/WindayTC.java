package it.wind.valvoNix.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import it.wind.valvoNix.windmanager.model.main.config.Winday;

/**
 * Saves a Winday as Gson JSON text in one column; a null Winday writes NULL and reads back null.
 */
public class WindayTC {
	@TypeConverter
	@Nullable
	public static String toJson(@Nullable Winday winday) {
		return winday != null ? new Gson().toJson(winday, new TypeToken<Winday>() { }.getType()) : null;
	}

	@TypeConverter
	@Nullable
	public static Winday toWinday(@Nullable String json) {
		return json != null ? new Gson().fromJson(json, new TypeToken<Winday>() { }.getType()) : null;
	}
}
