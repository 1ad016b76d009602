// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): one way of talking to the chat server (XMPP, HTTP, ...).
package it.midetra.talk.eime.core.services.server;

public interface ServerProtocol extends ServerInterface {
}
