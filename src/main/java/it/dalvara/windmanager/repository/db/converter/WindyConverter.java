/*
 * Stores a WindyConfig in one Room column as JSON produced by Gson and rebuilds it on read,
 * passing null through unchanged.
 */
package it.dalvara.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.WindyConfig;

public class WindyConverter {
  @Nullable
  @TypeConverter
  public static String toJson(@Nullable WindyConfig windy) {
    if (windy != null) {
      return new Gson().toJson(windy, new TypeToken<WindyConfig>() {}.getType());
    } else {
      return null;
    }
  }

  @Nullable
  @TypeConverter
  public static WindyConfig fromJson(@Nullable String windyJson) {
    if (windyJson!=null) {
      // A stored JSON literal null also decodes to null here.
      return new Gson().fromJson(windyJson, new TypeToken<WindyConfig>() {}.getType());
    } else {
      return null;
    }
  }

}
