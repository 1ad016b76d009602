/*
 * Room converter that saves a WindayConfig as JSON text via Gson and rebuilds it on read; a null
 * config and null column map to each other.
 */
package it.dalvara.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.WindayConfig;

public class WindayLineConverter {
  @Nullable
  @TypeConverter
  public static String toJson(@Nullable WindayConfig winday) {
    if (winday != null) {
      // Null fields of the config are left out of the JSON, since Gson skips nulls by default.
      return new Gson().toJson(winday, new TypeToken<WindayConfig>() {}.getType());
    } else {
      return null;
    }
  }

  @Nullable
  @TypeConverter
  public static WindayConfig fromJson(@Nullable String windayJson) {
    if (windayJson!=null) {
      return new Gson().fromJson(windayJson, new TypeToken<WindayConfig>() {}.getType());
    } else {
      return null;
    }
  }

}
