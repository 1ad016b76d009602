/*
 * Gives Gson the JSON key for each field by turning underscores into dashes and then applying two
 * word substitutions.
 */
package it.wind.valvoNix.utils;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

public class DashFieldNamingStrategy implements FieldNamingStrategy {
    @Override
    public String translateName(Field field) {
        // Order matters: underscores become dashes first, so underscores added by the later
        // replacements survive. For example "user_name" maps to "user-name", "itemtype" to
        // "item_type" and "leaf" to "is_leaf".
        return field.getName().replace("_", "-").replace("itemtype", "item_type").replace("leaf", "is_leaf");
    }
}
