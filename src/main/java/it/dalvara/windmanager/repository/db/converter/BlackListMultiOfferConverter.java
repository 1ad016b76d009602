package it.dalvara.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps the offer codes that are not activated directly (the blackListMultiOffer column of the app
 * config table) as one JSON text column. A null column yields a null list.
 */
public class BlackListMultiOfferConverter {
  @TypeConverter
  @Nullable
  public static List<String> fromJson(@Nullable String blackListMultiOffer) {
    if (blackListMultiOffer != null) {
      return new Gson().fromJson(blackListMultiOffer, new TypeToken<List<String>>() {}.getType());
    } else {
      return null;
    }
  }

  @Nullable
  @TypeConverter
  public static String toJson(@Nullable List<String> blackListMultiOffer) {
    if (blackListMultiOffer != null) {
      return new Gson().toJson(blackListMultiOffer, new TypeToken<List<String>>() {}.getType());
    } else {
      return null;
    }
  }

}
