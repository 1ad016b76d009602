// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the translators between messages and XMPP stanzas; this app does not talk XMPP (the chat server is a stand-in), so none translates.
package it.midetra.talk.eime.core.services.common.modeltranslation;

public class ModelTranslatorsXMPP implements ModelTranslator<Object, Object> {
    @Override
    public Object translate(Object source) {
        throw new UnsupportedOperationException("No XMPP connection in this build");
    }
}
