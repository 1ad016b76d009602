/*
 * Holds one shared registry that maps hash keys to model translators and answers lookups with a
 * fallback. Every method rejects a null key with IllegalArgumentException. get returns the
 * registered translator when there is one. Otherwise it builds a new default translator chosen
 * from the key's type strings, and returns it without storing it, so each later call builds
 * another.
 */
package it.midetra.talk.eime.core.services.common.modeltranslation;

import it.midetra.talk.eime.core.foundations.collections.hash.key.CompositeHashKey;
import it.midetra.talk.eime.core.foundations.collections.hash.key.HashKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ModelTranslatorsBase {
    private static ModelTranslatorsBase instance = new ModelTranslatorsBase();
    /**
     * Static, so the singleton and all code reaching this class share one map; lookups depend on
     * the keys' equals and hashCode.
     */
    private static Map<HashKey, ModelTranslator> translatorsMap = new HashMap<>();

    private ModelTranslatorsBase() {
    }

    public static ModelTranslatorsBase getInstance() {
        return instance;
    }

    public void add(HashKey key, ModelTranslator translator) {
        if (key == null) {
            throw new IllegalArgumentException();
        }
        if (translator == null) {
            throw new IllegalArgumentException();
        }
        // If an equal key is already present, its translator is replaced.
        translatorsMap.put(key, translator);
    }

    public boolean exists(HashKey key) {
        if (key == null) {
            throw new IllegalArgumentException();
        }
        return translatorsMap.containsKey(key);
    }

    public ModelTranslator get(HashKey key) {
        if (key == null) {
            throw new IllegalArgumentException();
        }
        ModelTranslator translator = translatorsMap.get(key);
        if (translator == null) {
            // No translator registered for this key: fall back to a default one chosen by key type
            List<String> typesList = new ArrayList<>();
            // For a composite key only its lower-priority keys are read, never its own key string;
            // a null list leaves the type list empty and the method returns null.
            if (key instanceof CompositeHashKey) {
                List<HashKey> lowerPriorityKeys = ((CompositeHashKey) key).getLowerPriorityKeys();
                if (lowerPriorityKeys != null) {
                    Iterator<HashKey> it = lowerPriorityKeys.iterator();
                    while (it.hasNext()) {
                        typesList.add(it.next().getKey());
                    }
                }
            } else {
                typesList.add(key.getKey());
            }
            Iterator<String> typesIterator = typesList.iterator();
            // The first string that matches a case wins, in list order: lower-priority keys PUSH
            // then XMPP give a ModelTranslatorsPush.
            while (typesIterator.hasNext()) {
                String nextKey = typesIterator.next();
                switch (nextKey) {
                    case "XMPP":
                        return new ModelTranslatorsXMPP();
                    case "PUSH":
                        return new ModelTranslatorsPush();
                    case "REALM":
                        return new ModelTranslatorsRealm();
                }
            }
            return null;
        }
        return translator;
    }

    public void remove(HashKey key) {
        if (key == null) {
            throw new IllegalArgumentException();
        } else if (translatorsMap.containsKey(key)) {
            translatorsMap.remove(key);
        } else {
            // Removing a key that was never added throws instead of doing nothing.
            throw new UnsupportedOperationException();
        }
    }
}
