/*
 * Persists a WillContextual in Room as Gson-produced JSON and restores it from that text; a null
 * on either side becomes a null on the other.
 */
package it.dalvara.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.WillContextual;

public class ItemJsonConverter {

  @Nullable
  @TypeConverter
  public static String toJson(@Nullable WillContextual item) {
    if (item != null) {
      return new Gson().toJson(item, new TypeToken<WillContextual>() {}.getType());
    } else {
      return null;
    }
  }

  @Nullable
  @TypeConverter
  public static WillContextual fromJson(@Nullable String jsonString) {
    if (jsonString!=null) {
      // This TypeToken resolves to plain WillContextual, the same as passing the class.
      return new Gson().fromJson(jsonString, new TypeToken<WillContextual>() {}.getType());
    } else {
      return null;
    }
  }
}
