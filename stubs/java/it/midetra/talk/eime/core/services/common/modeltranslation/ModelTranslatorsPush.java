// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): turns the data of a chat push into the conversation's address.
package it.midetra.talk.eime.core.services.common.modeltranslation;

import java.util.Map;

public class ModelTranslatorsPush implements ModelTranslator<Map<String, String>, String> {
    @Override
    public String translate(Map<String, String> source) {
        return source == null ? null : source.get("address");
    }
}
