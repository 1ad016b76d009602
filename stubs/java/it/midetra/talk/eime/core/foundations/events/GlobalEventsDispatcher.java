// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a process-wide bus of named events (link clicks, selections, ...).
package it.midetra.talk.eime.core.foundations.events;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GlobalEventsDispatcher {
    private static final GlobalEventsDispatcher INSTANCE = new GlobalEventsDispatcher();

    private final Map<String, List<EventsDispatcherListener>> listeners = new ConcurrentHashMap<>();

    public static GlobalEventsDispatcher getInstance() {
        return INSTANCE;
    }

    public void registerListener(String event, EventsDispatcherListener listener) {
        List<EventsDispatcherListener> list = listeners.get(event);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(event, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void unregisterListener(String event, EventsDispatcherListener listener) {
        List<EventsDispatcherListener> list = listeners.get(event);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void fireEvent(String event, Object data) {
        List<EventsDispatcherListener> list = listeners.get(event);
        if (list != null) {
            for (EventsDispatcherListener listener : list) {
                listener.onEvent(event, data);
            }
        }
    }
}
