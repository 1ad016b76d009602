package it.dalvara.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.DrabeMexConfig;

/**
 * Room converter keeping an DrabeMexConfig as JSON. Gson writes fields by name, so existing rows
 * depend on those names staying the same.
 */
public class DrabeMexConfigConverter {

	@Nullable
	@TypeConverter
	public static String toJson(@Nullable DrabeMexConfig drabeMexConfig) {
		if (drabeMexConfig != null) {
			return new Gson().toJson(drabeMexConfig, new TypeToken<DrabeMexConfig>() {}.getType());
		} else {
			return null;
		}
	}

	@Nullable
	@TypeConverter
	public static DrabeMexConfig fromJson(@Nullable String drabeMexConfigJson){
		if (drabeMexConfigJson!=null){
			return new Gson().fromJson(drabeMexConfigJson, new TypeToken<DrabeMexConfig>(){}.getType());
		}else{
			return null;
		}
	}

}
