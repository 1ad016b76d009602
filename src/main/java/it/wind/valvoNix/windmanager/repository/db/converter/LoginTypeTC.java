/*
 * Maps a LoginType to its name text and back for Room.
 */
package it.wind.valvoNix.windmanager.repository.db.converter;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import it.wind.valvoNix.windmanager.model.main.LoginType;

public class LoginTypeTC {
	@TypeConverter
	@Nullable
	public static LoginType toLoginType(@Nullable String lineTypeName) {
		// Null or empty text gives null; text naming no LoginType makes valueOf throw, so renaming
		// a constant breaks reading older rows.
		return !TextUtils.isEmpty(lineTypeName) ? LoginType.valueOf(lineTypeName) : null;
	}

	@TypeConverter
	@Nullable
	public static String toString(@Nullable LoginType loginType) {
		// Uses toString, which equals the constant name unless LoginType overrides it.
		return loginType != null ? loginType.toString() : null;
	}
}
