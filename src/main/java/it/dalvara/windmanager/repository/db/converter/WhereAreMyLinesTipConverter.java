/*
 * Lets Room store a WhereAreMyLinesTip as a JSON string through Gson and parse it back when the
 * row is loaded; a null tip maps to a null column and back.
 */
package it.dalvara.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.WhereAreMyLinesTip;

public class WhereAreMyLinesTipConverter {

	@Nullable
	@TypeConverter
	public static String toJson(@Nullable WhereAreMyLinesTip whereAreMyLinesTip) {
		if (whereAreMyLinesTip != null) {
			return new Gson().toJson(whereAreMyLinesTip, new TypeToken<WhereAreMyLinesTip>() {}.getType());
		} else {
			return null;
		}
	}

	@Nullable
	@TypeConverter
	public static WhereAreMyLinesTip fromJson(@Nullable String whereAreMyLinesTipJson){
		if (whereAreMyLinesTipJson!=null){
			// Invalid JSON here makes Gson throw on load.
			return new Gson().fromJson(whereAreMyLinesTipJson, new TypeToken<WhereAreMyLinesTip>(){}.getType());
		}else{
			return null;
		}
	}

}
