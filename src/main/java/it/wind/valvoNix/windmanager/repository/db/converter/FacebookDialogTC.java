package it.wind.valvoNix.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.FacebookDialogConfig;

/**
 * Room stores FacebookDialogConfig as JSON text. A fresh Gson is built on every call, and both
 * directions return null for null input.
 */
public class FacebookDialogTC {
	@TypeConverter
	@Nullable
	public static FacebookDialogConfig toFacebookDialog(@Nullable String json) {
		return json != null ? new Gson().fromJson(json, new TypeToken<FacebookDialogConfig>() { }.getType()) : null;
	}

	@TypeConverter
	@Nullable
	public static String toJson(@Nullable FacebookDialogConfig facebookDialog) {
		return facebookDialog != null ? new Gson().toJson(facebookDialog, new TypeToken<FacebookDialogConfig>() { }.getType()) : null;
	}
}
