/*
 * Keeps a List<Line> as JSON written by Gson, reading it back with a List<Line> TypeToken so each
 * element is a Line; null maps to null.
 */
package it.dalvara.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.model2.Line;

public class ListLineConverter {
	@Nullable
	@TypeConverter
	public static String toJson(@Nullable List<Line> listLine) {
		if (listLine != null) {
			// Element order is kept, as Gson writes the list in iteration order.
			return new Gson().toJson(listLine, new TypeToken<List<Line>>() {}.getType());
		} else {
			return null;
		}
	}

	@Nullable
	@TypeConverter
	public static List<Line> fromJson(@Nullable String listLineJson){
		if (listLineJson!=null){
			return new Gson().fromJson(listLineJson, new TypeToken<List<Line>>(){}.getType());
		}else{
			return null;
		}
	}
}
