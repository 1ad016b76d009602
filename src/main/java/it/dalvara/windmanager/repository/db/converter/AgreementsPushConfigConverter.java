package it.dalvara.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.ConsentSettings;

/**
 * Keeps the push agreements config (ConsentSettings) in one JSON text column, the
 * agreementsPushConfig column of the app config table. A null column yields a null config.
 */
public class AgreementsPushConfigConverter {
  @TypeConverter
  @Nullable
  public static ConsentSettings fromJson(@Nullable String agreementsPushConfig) {
    if (agreementsPushConfig != null) {
      return new Gson().fromJson(agreementsPushConfig, new TypeToken<ConsentSettings>() {}.getType());
    } else {
      return null;
    }
  }

  @Nullable
  @TypeConverter
  public static String toJson(@Nullable ConsentSettings agreementsPushConfig) {
    if (agreementsPushConfig != null) {
      return new Gson().toJson(agreementsPushConfig, new TypeToken<ConsentSettings>() {}.getType());
    } else {
      return null;
    }
  }

}
