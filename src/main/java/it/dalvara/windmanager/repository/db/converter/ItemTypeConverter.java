/*
 * Gives Room a way to store a FunctionEnabler as one JSON text column, serialising with Gson and
 * parsing it back on read; null stays null.
 */
package it.dalvara.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.FunctionEnabler;

public class ItemTypeConverter {

  @TypeConverter
  @Nullable
  public static FunctionEnabler fromJson(@Nullable String jsonString) {
    if (jsonString!=null) {
      // Gson throws JsonSyntaxException when the stored text is not valid JSON.
      return new Gson().fromJson(jsonString, new TypeToken<FunctionEnabler>() {}.getType());
    } else {
      return null;
    }
  }

  @Nullable
  @TypeConverter
  public static String toJson(@Nullable FunctionEnabler item) {
    if (item != null) {
      return new Gson().toJson(item, new TypeToken<FunctionEnabler>() {}.getType());
    } else {
      return null;
    }
  }

}
