// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): receives the named events of the GlobalEventsDispatcher.
package it.midetra.talk.eime.core.foundations.events;

public interface EventsDispatcherListener {
    void onEvent(String event, Object data);
}
