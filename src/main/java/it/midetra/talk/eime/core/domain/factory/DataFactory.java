/*
 * Shared, lazily created registry mapping a key class to a DataPayload subclass; the getter hands
 * out the live map, so callers register and read entries directly.
 */
package it.midetra.talk.eime.core.domain.factory;

import it.midetra.talk.eime.core.domain.DataPayload;

import java.util.HashMap;
import java.util.Map;

public class DataFactory
{
    private static DataFactory instance;

    private Map<Class, Class<? extends DataPayload>> dataPayloadsClasses;

    public DataFactory()
    {
        this.dataPayloadsClasses = new HashMap<>();
    }

    public static DataFactory getInstance()
    {
        if (instance == null)
            instance = new DataFactory();

        return instance;
    }

    public Map<Class, Class<? extends DataPayload>> getDataPayloadClasses()
    {
        return this.dataPayloadsClasses;
    }

}
