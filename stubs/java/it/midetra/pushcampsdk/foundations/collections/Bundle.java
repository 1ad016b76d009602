// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): named values passed with a push.
package it.midetra.pushcampsdk.foundations.collections;

public interface Bundle {
    void set(String key, Object value);

    Object get(String key);
}
