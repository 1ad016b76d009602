/*
 * Stores a LandingCounter list in one Room column as a Gson JSON array; the List<LandingCounter>
 * TypeToken makes Gson rebuild elements as LandingCounter rather than generic maps.
 */
package it.dalvara.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.landing3.LandingCounter;

public class LandingCounterListConverter {

	// An empty list is stored as null
	@Nullable
	@TypeConverter
	public static String toJson(@Nullable List<LandingCounter> landingCounters) {
		if (landingCounters != null && !landingCounters.isEmpty()) {
			return new Gson().toJson(landingCounters, new TypeToken<List<LandingCounter>>() {}.getType());
		} else {
			return null;
		}
	}

	@Nullable
	@TypeConverter
	public static List<LandingCounter> fromJson(@Nullable String landingCounterJson){
		// Since toJson writes null for an empty list, such a row reads back as null here, not as
		// an empty list.
		if (landingCounterJson!=null){
			return new Gson().fromJson(landingCounterJson, new TypeToken<List<LandingCounter>>(){}.getType());
		}else{
			return null;
		}
	}
}
