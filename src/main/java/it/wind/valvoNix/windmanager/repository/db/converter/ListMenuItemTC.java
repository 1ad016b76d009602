package it.wind.valvoNix.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import it.wind.valvoNix.windmanager.model.main.config.MenuItem;

import java.util.List;

/**
 * Menu items are kept as a JSON array text column. An empty list stores "[]" and reads back empty,
 * unlike null.
 */
public class ListMenuItemTC {
	@TypeConverter
	@Nullable
	public static String toJson(@Nullable List<MenuItem> menuItems) {
		return menuItems != null ? new Gson().toJson(menuItems, new TypeToken<List<MenuItem>>() { }.getType()) : null;
	}

	@TypeConverter
	@Nullable
	public static List<MenuItem> toListMenuItem(@Nullable String json) {
		return json != null ? new Gson().fromJson(json, new TypeToken<List<MenuItem>>() { }.getType()) : null;
	}
}
