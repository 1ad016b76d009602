/*
 * Stores a FavoriteLine in Room as just the string from its getId, and on read rebuilds one by
 * passing that string to the FavoriteLine constructor; null stays null.
 */
package it.dalvara.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import app.model2.FavoriteLine;

public class FavoriteConverter {

  @TypeConverter
  @Nullable
  public static FavoriteLine fromFavorite(@Nullable String favoriteString) {
    if (favoriteString != null) {
      return new FavoriteLine(favoriteString);
    }
    return null;
  }

  @TypeConverter
  @Nullable
  public static String toFavorite(@Nullable FavoriteLine value) {
    if (value != null) {
      return value.getId();
    }
    return null;
  }

}
