/*
 * Stores a PaymentType as text and turns that text back into the constant on read.
 */
package it.wind.valvoNix.windmanager.repository.db.converter;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import it.wind.valvoNix.windmanager.model.main.PaymentType;

public class LineTypeTC {
	@TypeConverter
	@Nullable
	public static PaymentType toLineType(@Nullable String lineTypeName) {
		// Null or empty text reads as null; a name matching no constant makes valueOf throw
		// IllegalArgumentException.
		return !TextUtils.isEmpty(lineTypeName) ? PaymentType.valueOf(lineTypeName) : null;
	}

	@TypeConverter
	@Nullable
	public static String toString(@Nullable PaymentType lineType) {
		// Writes toString(), which round-trips through valueOf only while PaymentType keeps the
		// default enum toString.
		return lineType != null ? lineType.toString() : null;
	}
}
