/*
 * Room type converter that saves a CollectionConfig as a JSON string via Gson and rebuilds it on
 * read; a null value maps to a null column and back.
 */
package it.dalvara.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.CollectionConfig;

public class CollectionConfigConverter {
  @TypeConverter
  @Nullable
  public static CollectionConfig fromJson(@Nullable String collectionConfig) {
    if (collectionConfig != null) {
      // A fresh Gson is built per call, so no instance is shared between calls.
      return new Gson().fromJson(collectionConfig, new TypeToken<CollectionConfig>() {}.getType());
    } else {
      return null;
    }
  }

  @Nullable
  @TypeConverter
  public static String toJson(@Nullable CollectionConfig collectionConfig) {
    if (collectionConfig != null) {
      return new Gson().toJson(collectionConfig, new TypeToken<CollectionConfig>() {}.getType());
    } else {
      return null;
    }
  }

}
