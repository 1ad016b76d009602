/*
 * Stores a LoginType as its toString text and reads it back with LoginType.valueOf, so the round
 * trip holds only while toString returns the constant name; null or empty text reads as null.
 */
package it.dalvara.windmanager.repository.db.converter;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import app.model2.LoginType;

public class LoginTypeConverter {
	@TypeConverter
	@Nullable
	public static LoginType parse(@Nullable String loginTypeString){
		if (!TextUtils.isEmpty(loginTypeString)){
			return LoginType.valueOf(loginTypeString);
		}else{
			return null;
		}
	}

	@TypeConverter
	@Nullable
	public static String format(@Nullable LoginType loginType){
		if (loginType != null){
			return loginType.toString();
		}else{
			return null;
		}
	}


}
