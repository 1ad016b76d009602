/*
 * Stores a Customer as Gson JSON text in a Room column and rebuilds it on read, passing null
 * through unchanged.
 */
package it.wind.valvoNix.windmanager.repository.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.model5.Customer;

public class CustomerTC {
	@TypeConverter
	@Nullable
	public static Customer toCustomer(@Nullable String json) {
		// Fields absent from the stored JSON are left unset by Gson, so rows written before
		// Customer gained a field still load.
		return json != null ? new Gson().fromJson(json, new TypeToken<Customer>() { }.getType()) : null;
	}

	@TypeConverter
	@Nullable
	public static String toJson(@Nullable Customer customer) {
		return customer != null ? new Gson().toJson(customer, new TypeToken<Customer>() { }.getType()) : null;
	}
}
