/*
 * Converts a List<MenuItem2> to a JSON array string with Gson for Room and back, using a generic
 * TypeToken so elements come back as MenuItem2; null maps to null.
 */
package it.dalvara.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.config.MenuItem2;

public class ListMenuItemConverter {

	@Nullable
	@TypeConverter
	public static String toJson(@Nullable List<MenuItem2> listMenuItem) {
		// An empty list is stored as [], not null, and reads back empty.
		if (listMenuItem != null) {
			return new Gson().toJson(listMenuItem, new TypeToken<List<MenuItem2>>() {}.getType());
		} else {
			return null;
		}
	}

	@Nullable
	@TypeConverter
	public static List<MenuItem2> fromJson(@Nullable String listMenuItemJson){
		if (listMenuItemJson!=null){
			return new Gson().fromJson(listMenuItemJson, new TypeToken<List<MenuItem2>>(){}.getType());
		}else{
			return null;
		}
	}
}
