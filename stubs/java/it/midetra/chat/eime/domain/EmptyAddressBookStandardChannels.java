// Stand-in for the unserved EIMe chat SDK, Wind module (it.midetra.chat.eime): the standard (address-book) channels of the Wind app: none, the app has no contact chats.
package it.midetra.chat.eime.domain;

public class EmptyAddressBookStandardChannels {
}
