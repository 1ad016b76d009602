/*
 * Lets Room store an ActiveSim in a single text column by writing it to JSON with Gson and reading
 * it back, with null passing straight through in both directions.
 */
package it.dalvara.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.ActiveSim;

public class ActiveSimConverter {

    @TypeConverter
    @Nullable
    public static ActiveSim fromJson(@Nullable String ActiveSimJson) {
        // Malformed JSON in the column makes Gson throw JsonSyntaxException instead of returning
        // null.
        if (ActiveSimJson != null) {
            return new Gson().fromJson(ActiveSimJson, new TypeToken<ActiveSim>() {
            }.getType());
        } else {
            return null;
        }
    }

    @Nullable
    @TypeConverter
    public static String toJson(@Nullable ActiveSim activeSim) {
        if (activeSim != null) {
            return new Gson().toJson(activeSim, new TypeToken<ActiveSim>() {
            }.getType());
        } else {
            return null;
        }
    }

}
