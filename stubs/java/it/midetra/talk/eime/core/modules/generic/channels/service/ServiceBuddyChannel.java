// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the conversation with the chat service itself (its notices and commands).
package it.midetra.talk.eime.core.modules.generic.channels.service;

import it.midetra.talk.eime.core.modules.generic.channels.standard.children.StandardChannel;

public class ServiceBuddyChannel extends StandardChannel {
}
