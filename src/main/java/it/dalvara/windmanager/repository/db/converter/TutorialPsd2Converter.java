/*
 * Serialises a TutorialPsd2 to JSON with Gson so Room can hold it in one text column, and
 * deserialises it on read; null maps to null both ways.
 */
package it.dalvara.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.TutorialPsd2;

public class TutorialPsd2Converter {

	@Nullable
	@TypeConverter
	public static String toJson(@Nullable TutorialPsd2 tutorialPsd2) {
		if (tutorialPsd2 != null) {
			return new Gson().toJson(tutorialPsd2, new TypeToken<TutorialPsd2>() {}.getType());
		} else {
			return null;
		}
	}

	@Nullable
	@TypeConverter
	public static TutorialPsd2 fromJson(@Nullable String tutorialPsd2Json){
		if (tutorialPsd2Json!=null){
			// Malformed JSON makes Gson throw JsonSyntaxException rather than return null.
			return new Gson().fromJson(tutorialPsd2Json, new TypeToken<TutorialPsd2>(){}.getType());
		}else{
			return null;
		}
	}

}
