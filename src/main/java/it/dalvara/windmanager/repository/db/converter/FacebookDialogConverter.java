/*
 * Room converter between FacebookDialogConfig and a JSON string, done with Gson; a null config and
 * a null column stand for each other.
 */
package it.dalvara.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.FacebookDialogConfig;

public class FacebookDialogConverter {

	@TypeConverter
	@Nullable
	public static FacebookDialogConfig fromJson(@Nullable String facebookDialogJson){
		if (facebookDialogJson != null){
			// Gson fills fields by JSON key name, and keys in the stored text that match no field
			// are skipped.
			return new Gson().fromJson(facebookDialogJson, new TypeToken<FacebookDialogConfig>(){}.getType());
		} else {
			return  null;
		}
	}

	@Nullable
	@TypeConverter
	public static String toJson(@Nullable FacebookDialogConfig facebookDialog) {
		if (facebookDialog != null) {
			return new Gson().toJson(facebookDialog, new TypeToken<FacebookDialogConfig>() {}.getType());
		} else {
			return null;
		}
	}

}
