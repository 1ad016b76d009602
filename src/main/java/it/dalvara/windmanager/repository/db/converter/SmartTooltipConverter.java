/*
 * Room converter that stores a SmartTooltip as Gson JSON and rebuilds it from that text; a null
 * tooltip and a null column stand for each other.
 */
package it.dalvara.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.SmartTooltip;

public class SmartTooltipConverter {

	@Nullable
	@TypeConverter
	public static String toJson(@Nullable SmartTooltip smartTooltip) {
		if (smartTooltip != null) {
			// A new Gson is made per call, so calls share no serializer state.
			return new Gson().toJson(smartTooltip, new TypeToken<SmartTooltip>() {}.getType());
		} else {
			return null;
		}
	}

	@Nullable
	@TypeConverter
	public static SmartTooltip fromJson(@Nullable String smartTooltipJson){
		if (smartTooltipJson!=null){
			return new Gson().fromJson(smartTooltipJson, new TypeToken<SmartTooltip>(){}.getType());
		}else{
			return null;
		}
	}

}
