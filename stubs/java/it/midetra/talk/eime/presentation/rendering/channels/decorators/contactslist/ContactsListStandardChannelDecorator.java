// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime).
package it.midetra.talk.eime.presentation.rendering.channels.decorators.contactslist;

public class ContactsListStandardChannelDecorator {

}
