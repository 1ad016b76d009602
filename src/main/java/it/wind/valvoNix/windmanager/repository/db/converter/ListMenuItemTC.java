/*
 * Stores a List of MenuItem2 as a Gson JSON array so that Room can keep the whole list in one
 * column.
 */
package it.wind.valvoNix.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.MenuItem2;

import java.util.List;

public class ListMenuItemTC {
	@TypeConverter
	@Nullable
	public static String toJson(@Nullable List<MenuItem2> menuItems) {
		// The generic type token makes Gson write each element as a MenuItem2; null entries inside
		// the list are written as JSON null.
		return menuItems != null ? new Gson().toJson(menuItems, new TypeToken<List<MenuItem2>>() { }.getType()) : null;
	}

	@TypeConverter
	@Nullable
	public static List<MenuItem2> toListMenuItem(@Nullable String json) {
		// Without the captured element type, Gson would read elements as maps rather than
		// MenuItem2 objects.
		return json != null ? new Gson().fromJson(json, new TypeToken<List<MenuItem2>>() { }.getType()) : null;
	}
}
