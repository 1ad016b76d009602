// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): maps the action of a generic message to the class of its payload.
package it.midetra.talk.eime.core.services.common.modeltranslation;

import java.util.HashMap;
import java.util.Map;

public class ModelMappingBase {
    private static final ModelMappingBase INSTANCE = new ModelMappingBase();
    private final Map<String, Class<?>> classes = new HashMap<>();

    public static ModelMappingBase getInstance() {
        return INSTANCE;
    }

    public Class<?> get(String action) {
        return classes.get(action);
    }

    public void add(String action, Class<?> clazz) {
        classes.put(action, clazz);
    }
}
