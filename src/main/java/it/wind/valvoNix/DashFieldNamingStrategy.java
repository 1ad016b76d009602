package it.wind.valvoNix;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

/**
 * Dashes replace underscores first, so the underscore added for itemtype survives.
 */
public class DashFieldNamingStrategy implements FieldNamingStrategy {

	@Override
	public String translateName(Field f) {
        // underscores become dashes; a few field names are mapped to their JSON keys
        return f.getName().replace("_", "-").replace("itemtype", "item_type").replace("leaf", "is_leaf");
	}
}
