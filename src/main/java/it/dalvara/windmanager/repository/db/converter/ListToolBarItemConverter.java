/*
 * Room converter for a List<ToolBarItem>, stored as a Gson JSON array; the List<ToolBarItem>
 * TypeToken lets Gson rebuild elements as ToolBarItem, and a null list and null column map to each
 * other.
 */
package it.dalvara.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.ToolBarItem;

import java.util.List;

public class ListToolBarItemConverter {

	@Nullable
	@TypeConverter
	public static String toJson(@Nullable List<ToolBarItem> listToolBarItem) {
		if (listToolBarItem != null) {
			return new Gson().toJson(listToolBarItem, new TypeToken<List<ToolBarItem>>() {}.getType());
		} else {
			return null;
		}
	}

	@Nullable
	@TypeConverter
	public static List<ToolBarItem> fromJson(@Nullable String listToolBarItemJson){
		if (listToolBarItemJson!=null){
			// Invalid JSON in the column makes Gson throw instead of returning null.
			return new Gson().fromJson(listToolBarItemJson, new TypeToken<List<ToolBarItem>>(){}.getType());
		}else{
			return null;
		}
	}
}
