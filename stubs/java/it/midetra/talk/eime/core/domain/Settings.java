// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the SDK's persistent settings (strings, booleans, numbers).
package it.midetra.talk.eime.core.domain;

import android.content.Context;
import android.content.SharedPreferences;

import it.midetra.talk.eime.core.foundations.android.Android;

import java.util.Map;

public class Settings {
    private SharedPreferences preferences() {
        return Android.getContext().getSharedPreferences("eime_settings", Context.MODE_PRIVATE);
    }

    public Object get(String key) {
        Map<String, ?> all = preferences().getAll();
        return all.get(key);
    }

    public void set(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
