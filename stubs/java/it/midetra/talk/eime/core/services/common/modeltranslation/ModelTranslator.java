// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): translates a model of one layer (domain, Realm table, XMPP stanza, push) into another.
package it.midetra.talk.eime.core.services.common.modeltranslation;

public interface ModelTranslator<S, T> {
    T translate(S source);
}
