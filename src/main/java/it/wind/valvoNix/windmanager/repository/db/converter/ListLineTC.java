/*
 * Packs a List of Line into one JSON text column with Gson and unpacks it on read; null lists stay
 * null.
 */
package it.wind.valvoNix.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.model2.Line;

import java.util.List;

public class ListLineTC {
	@TypeConverter
	@Nullable
	public static String toJson(@Nullable List<Line> lines) {
		return lines != null ? new Gson().toJson(lines, new TypeToken<List<Line>>() { }.getType()) : null;
	}

	@TypeConverter
	@Nullable
	public static List<Line> toListLine(@Nullable String json) {
		// A stored value that is the JSON literal null also reads back as null, the same as a NULL
		// column.
		return json != null ? new Gson().fromJson(json, new TypeToken<List<Line>>() { }.getType()) : null;
	}
}
