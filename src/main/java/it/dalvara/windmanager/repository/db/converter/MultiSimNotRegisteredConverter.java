/*
 * Lets Room keep a MultiSimNotRegistered as a JSON string produced by Gson and turn that string
 * back into an object on read; null passes through unchanged both ways.
 */
package it.dalvara.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.MultiSimNotRegistered;

public class MultiSimNotRegisteredConverter {

	@Nullable
	@TypeConverter
	public static String toJson(@Nullable MultiSimNotRegistered multiSimNotRegistered) {
		if (multiSimNotRegistered != null) {
			return new Gson().toJson(multiSimNotRegistered, new TypeToken<MultiSimNotRegistered>() {}.getType());
		} else {
			return null;
		}
	}

	@Nullable
	@TypeConverter
	public static MultiSimNotRegistered fromJson(@Nullable String multiSimNotRegisteredJson){
		if (multiSimNotRegisteredJson!=null){
			// Gson matches JSON keys to field names, so keys with no matching field are ignored
			// while reading.
			return new Gson().fromJson(multiSimNotRegisteredJson, new TypeToken<MultiSimNotRegistered>(){}.getType());
		}else{
			return null;
		}
	}

}
