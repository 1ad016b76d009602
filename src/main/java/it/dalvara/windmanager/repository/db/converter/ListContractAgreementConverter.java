/*
 * Saves a list of ContractAgreement as one JSON array string with Gson and parses it back, keeping
 * the element type through a List<ContractAgreement> TypeToken; null lists map to null columns.
 */
package it.dalvara.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.model2.ContractAgreement;

public class ListContractAgreementConverter {
	@Nullable
	@TypeConverter
	public static String toJson(@Nullable List<ContractAgreement> listContractAgreement) {
		if (listContractAgreement != null) {
			// An empty list is kept as [] and reads back empty, not as null.
			return new Gson().toJson(listContractAgreement, new TypeToken<List<ContractAgreement>>() {}.getType());
		} else {
			return null;
		}
	}

	@Nullable
	@TypeConverter
	public static List<ContractAgreement> fromJson(@Nullable String listContractAgreementJson){
		if (listContractAgreementJson!=null){
			return new Gson().fromJson(listContractAgreementJson, new TypeToken<List<ContractAgreement>>(){}.getType());
		}else{
			return null;
		}
	}
}
