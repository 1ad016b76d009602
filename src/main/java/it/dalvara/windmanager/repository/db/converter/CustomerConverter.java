/*
 * Converts a Customer to and from a JSON text column for Room using Gson; null maps to null in
 * both directions.
 */
package it.dalvara.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.model5.Customer;

public class CustomerConverter {

	@TypeConverter
	@Nullable
	public static Customer fromJson(@Nullable String customerJson){
		if (customerJson != null){
			// The anonymous TypeToken subclass here just resolves to Customer itself, since the
			// type has no generic parameters.
			return new Gson().fromJson(customerJson, new TypeToken<Customer>(){}.getType());
		} else {
			return  null;
		}
	}

	@Nullable
	@TypeConverter
	public static String toJson(@Nullable Customer customer) {
		if (customer != null) {
			return new Gson().toJson(customer, new TypeToken<Customer>() {}.getType());
		} else {
			return null;
		}
	}

}
