// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): hears the chat server's events that concern no single channel.
package it.midetra.talk.eime.core.services.server.events;

public interface GlobalListener {
}
