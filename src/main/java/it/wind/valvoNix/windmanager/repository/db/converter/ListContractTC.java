/*
 * Serializes a List of Contract to a Gson JSON array string for Room and parses it back, leaving
 * null as null.
 */
package it.wind.valvoNix.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import it.wind.valvoNix.windmanager.model.main.Contract;

import java.util.List;

public class ListContractTC {
	@TypeConverter
	@Nullable
	public static String toJson(@Nullable List<Contract> contracts) {
		return contracts != null ? new Gson().toJson(contracts, new TypeToken<List<Contract>>() { }.getType()) : null;
	}

	@TypeConverter
	@Nullable
	public static List<Contract> toListContract(@Nullable String json) {
		// Gson chooses the List implementation it creates, so the list read back need not be the
		// same class as the list written.
		return json != null ? new Gson().fromJson(json, new TypeToken<List<Contract>>() { }.getType()) : null;
	}
}
