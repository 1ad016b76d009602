/*
 * Maps a PaymentType to its toString text for Room and back through valueOf; null or empty text
 * reads as null, and text naming no constant makes valueOf throw IllegalArgumentException.
 */
package it.dalvara.windmanager.repository.db.converter;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import app.model2.PaymentType;

public class LineTypeConverter {
	@TypeConverter
	@Nullable
	public static PaymentType parse(@Nullable String lineTypeString){
		if (!TextUtils.isEmpty(lineTypeString)){
			return PaymentType.valueOf(lineTypeString);
		}else{
			return null;
		}
	}

	@TypeConverter
	@Nullable
	public static String format(@Nullable PaymentType lineType){
		if (lineType != null){
			return lineType.toString();
		}else{
			return null;
		}
	}


}
