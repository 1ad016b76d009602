/*
 * Room converter storing an ISolveConfig as JSON text through Gson and rebuilding it from that
 * text on read; null maps straight to null each way.
 */
package it.dalvara.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.ISolveConfig;

public class JsonItemConverter {

  @TypeConverter
  @Nullable
  public static ISolveConfig fromJson(@Nullable String jsonString) {
    if (jsonString!=null) {
      return new Gson().fromJson(jsonString, new TypeToken<ISolveConfig>() {}.getType());
    } else {
      return null;
    }
  }

  @Nullable
  @TypeConverter
  public static String toJson(@Nullable ISolveConfig item) {
    if (item != null) {
      // Each call builds its own Gson, so nothing is shared between conversions.
      return new Gson().toJson(item, new TypeToken<ISolveConfig>() {}.getType());
    } else {
      return null;
    }
  }

}
