// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the translator between messages and their Realm rows.
package it.midetra.talk.eime.core.services.common.modeltranslation;

import it.midetra.talk.eime.core.modules.generic.messages.translators.realm.RealmMessageTranslator;

public class ModelTranslatorsRealm extends RealmMessageTranslator {
}
