// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the SDK's shared operation queues.
package it.midetra.talk.eime.core.services.common;

import it.midetra.talk.eime.core.foundations.queue.classic.ExecutionQueueInterface;
import it.midetra.talk.eime.core.foundations.queue.classic.SerialExecutionQueue;

public class Queues {
    private static final SerialExecutionQueue SEND_MESSAGES_QUEUE = new SerialExecutionQueue();

    public static ExecutionQueueInterface getSendMessagesQueue() {
        return SEND_MESSAGES_QUEUE;
    }
}
