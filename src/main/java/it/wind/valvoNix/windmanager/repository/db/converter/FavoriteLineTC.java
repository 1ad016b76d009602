/*
 * Stores a FavoriteLine as its id string and rebuilds it through the one-argument constructor, so
 * the column holds only the id.
 */
package it.wind.valvoNix.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import app.model2.FavoriteLine;

public class FavoriteLineTC {
	@TypeConverter
	@Nullable
	public static FavoriteLine toFavoriteLine(@Nullable String id) {
		// Any non-null string, even an empty one, becomes a FavoriteLine.
		return id != null ? new FavoriteLine(id) : null;
	}

	@TypeConverter
	@Nullable
	public static String toString(@Nullable FavoriteLine favoriteLine) {
		return favoriteLine != null ? favoriteLine.getId() : null;
	}
}
