/*
 * Keeps a whole list of ContractAgreement in one Room column as a Gson JSON array; a null list
 * passes through as null.
 */
package it.wind.valvoNix.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.model2.ContractAgreement;

import java.util.List;

public class ListContractAgreementTC {
	@TypeConverter
	@Nullable
	public static String toJson(@Nullable List<ContractAgreement> contractAgreements) {
		// An empty list is written as "[]" and reads back as an empty list, while a null list
		// stays NULL.
		return contractAgreements != null ? new Gson().toJson(contractAgreements, new TypeToken<List<ContractAgreement>>() { }.getType()) : null;
	}

	@TypeConverter
	@Nullable
	public static List<ContractAgreement> toListContractAgreement(@Nullable String json) {
		// The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
		// ContractAgreement objects and not generic maps.
		return json != null ? new Gson().fromJson(json, new TypeToken<List<ContractAgreement>>() { }.getType()) : null;
	}
}
