/*
 * Room converter holding a List<Contract> as a Gson JSON array string; the TypeToken keeps the
 * element type so Gson rebuilds Contract objects, and null stays null.
 */
package it.dalvara.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.model2.Contract;

public class ListContractConverter {

	@Nullable
	@TypeConverter
	public static String toJson(@Nullable List<Contract> listContract) {
		if (listContract != null) {
			return new Gson().toJson(listContract, new TypeToken<List<Contract>>() {}.getType());
		} else {
			return null;
		}
	}

	@Nullable
	@TypeConverter
	public static List<Contract> fromJson(@Nullable String listContractJson){
		if (listContractJson!=null){
			// A malformed element makes Gson throw for the whole list.
			return new Gson().fromJson(listContractJson, new TypeToken<List<Contract>>(){}.getType());
		}else{
			return null;
		}
	}

}
