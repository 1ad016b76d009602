// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): turns an object into the payload string the server keeps, and back.
package it.midetra.talk.eime.core.services.common.modeltranslation;

public interface PayloadEncoder<T> {
    T getObject(String payload, T target);

    String getPayload(T object);
}
