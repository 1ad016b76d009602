/*
 * Keeps pending messages and delivery receipts moving whenever the connection comes back. The
 * constructor registers connectionListener with the connection manager and dispose removes it. On
 * CONNECTED, manageSentMessages may start a timer thread that later turns stale SENT messages back
 * into SENDING. Then, right away if the send queue is empty or else from
 * executionQueueEventListener once it drains, the code resends NOT_SENT and SENDING messages,
 * fires resendObserver and sends receipts for received incoming messages. registerChannel re-fires
 * a channel's messaging events on this object's own observer.
 */
package it.midetra.talk.eime.core.domain.center;

import android.os.Handler;
import android.os.Looper;

import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.ConnectionListener;
import it.midetra.talk.eime.core.domain.ConnectionManager;
import it.midetra.talk.eime.core.domain.ResendListener;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessaging;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessagingListener;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.events.Observable;
import it.midetra.talk.eime.core.foundations.events.Observer;
import it.midetra.talk.eime.core.foundations.logging.EIMeLogger;
import it.midetra.talk.eime.core.foundations.queue.classic.ExecutionQueueInterface;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelDeliveryReceiptMessage;
import it.midetra.talk.eime.core.services.common.Queues;
import it.midetra.talk.eime.core.services.device.dao.DAO;
import it.midetra.talk.eime.core.services.server.Server;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ChannelsCenterMessagingImpl implements ChannelMessaging {
    public static final String TAG = "ChannelsCenterMessagingImpl";
    /**
     * Created lazily by getMessagingObservable, so read it through that getter because the field
     * may still be null.
     */
    private Observer<ChannelMessagingListener> observer;
    /**
     * Set by manageSentMessages when a timer thread starts and cleared by that thread's runnable,
     * so a CONNECTED event during the wait starts no second timer.
     */
    boolean processRunning = false;
    /**
     * Gets onResendCompleted after each resend pass, whichever of the two paths ran it.
     */
    Observer<ResendListener> resendObserver = new Observer();
    private Channel channel;

    /**
     * Only the CONNECTED status triggers work here; other statuses and the offline-loop callback
     * do nothing.
     */
    private ConnectionListener connectionListener = new ConnectionListener() {
        public void onOfflineLoopFinished() {
        }

        public void onConnectionStatusChanged(ConnectionManager.ConnectionStatus status) {
            if (status == ConnectionManager.ConnectionStatus.CONNECTED) {
                // The SENT-timeout check runs first, on every CONNECTED, whether or not the send
                // queue is busy.
                ChannelsCenterMessagingImpl.this.manageSentMessages();
                if (Queues.getSendMessagesQueue().isEmpty()) {
                    ChannelsCenterMessagingImpl.this.resendMessagesNotSentOrPending();
                    ChannelsCenterMessagingImpl.this.resendObserver.fire(new Observer.Fireable<ResendListener>() {
                        public void onFire(ResendListener observer) {
                            observer.onResendCompleted();
                        }
                    });
                    ChannelsCenterMessagingImpl.this.sendChannelDeliveryReceiptMessages();
                    return;
                }
                // The resend and receipt passes are deferred to onQueueEmpty, which removes this
                // listener again. Resend listeners are fired there after the resend pass.
                Queues.getSendMessagesQueue().addEventListener(ChannelsCenterMessagingImpl.this.executionQueueEventListener);
            }
        }
    };

    // After a delay, puts messages still in SENT state back to SENDING.
    class SentMessagesTimeoutThread extends Thread {

        /**
         * Runs once on the timer thread's looper after the delay posted in run.
         */
        class ResetSentMessagesRunnable implements Runnable {
            final /* synthetic */ Handler handler;

            ResetSentMessagesRunnable(Handler handler) {
                this.handler = handler;
            }

            public void run() {
                this.handler.removeCallbacks(this);
                // Quitting makes Looper.loop in run return, so the thread ends once this runnable
                // finishes; the rest of this method still runs.
                Looper.myLooper().quit();
                // Cleared before the reset so the next CONNECTED event can start a fresh timer.
                ChannelsCenterMessagingImpl.this.processRunning = false;
                // Messages are loaded again at fire time, so any that left the SENT state during
                // the wait are not touched. The ones set to SENDING are picked up by a later
                // resendMessagesNotSentOrPending pass.
                for (ChannelMessage msg : (List<ChannelMessage>) (List) DAO.getInstance().getMessageDAO().load(false, null, Collections.singletonList(MessageProperties.State.SENT), null, null)) {
                    msg.getProperties().setState(MessageProperties.State.SENDING);
                    DAO.getInstance().getMessageDAO().save(msg);
                }
            }
        }

        SentMessagesTimeoutThread() {
        }

        public void run() {
            // A looper must be prepared on this thread before the no-argument Handler is built,
            // because that Handler binds to the current thread's looper.
            Looper.prepare();
            Handler handle = new Handler();
            // Handler delays are in milliseconds, so 20000 is a 20-second wait.
            handle.postDelayed(new ResetSentMessagesRunnable(handle), 20000);
            // Blocks this thread until the runnable quits the looper.
            Looper.loop();
        }
    }

    /**
     * A null channel is rejected. From here on the connection manager's status observer holds
     * connectionListener until dispose is called.
     */
    public ChannelsCenterMessagingImpl(Channel channel) {
        if (channel == null) {
            throw new IllegalArgumentException();
        }
        this.channel = channel;
        AccessPoint.getConnectionManager().getStatusObserver().add(this.connectionListener);
    }

    private void createHandler() {
        // Every call starts a new thread, so callers must gate it, as manageSentMessages does with
        // processRunning.
        new SentMessagesTimeoutThread().start();
    }

    /**
     * Does nothing when the load returns null or an empty list, or when a timer is already
     * pending.
     */
    final void manageSentMessages() {
        List<ChannelMessage> msgList = (List<ChannelMessage>) (List) DAO.getInstance().getMessageDAO().load(false, null, Collections.singletonList(MessageProperties.State.SENT), null, null);
        if (msgList != null && !msgList.isEmpty() && !this.processRunning) {
            this.processRunning = true;
            createHandler();
        }
    }

    final void resendMessagesNotSentOrPending() {
        // The load is not filtered by this object's channel, so each message goes through its own
        // channel's messaging, with no result listener.
        for (ChannelMessage msg : (List<ChannelMessage>) (List) DAO.getInstance().getMessageDAO().load(false, null, Arrays.asList(new MessageProperties.State[]{MessageProperties.State.NOT_SENT, MessageProperties.State.SENDING}), null, null)) {
            msg.getChannel().getChannelMessaging().sendMessage(msg, null);
        }
    }

    final void sendChannelDeliveryReceiptMessages() {
        // Selects incoming messages in state RECEIVED whose receipt status is NOT_SENT. A receipt
        // built here is OUTGOING with receipt NO_NEEDED, so this query never selects it.
        for (final ChannelMessage message : (List<ChannelMessage>) (List) DAO.getInstance().getMessageDAO().load(false, Collections.singletonList(MessageProperties.Direction.INCOMING), Collections.singletonList(MessageProperties.State.RECEIVED), Collections.singletonList(MessageProperties.ReceiptStatus.NOT_SENT), null)) {
            ChannelDeliveryReceiptMessage receiptMsg = new ChannelDeliveryReceiptMessage();
            receiptMsg.setServerId(message.getServerId());
            receiptMsg.setSendDate(new Date());
            receiptMsg.setSender(message.getSender());
            receiptMsg.setChannel(message.getChannel());
            receiptMsg.getProperties().setDirection(MessageProperties.Direction.OUTGOING);
            receiptMsg.getProperties().setState(MessageProperties.State.SENDING);
            receiptMsg.getProperties().setReceiptStatus(MessageProperties.ReceiptStatus.NO_NEEDED);
            receiptMsg.getProperties().setReadStatus(MessageProperties.ReadStatus.NOT_APPLICABLE);
            // The receipt is stored as SENDING before the send is attempted.
            DAO.getInstance().getMessageDAO().save(receiptMsg);
            Server.getInstance().sendMessage(receiptMsg, new Result() {
                public void onSuccess(Object data) {
                    // Marking the original message SENT keeps later passes from selecting it
                    // again. Its properties are saved by server id, and listeners then get
                    // onMessageChanged.
                    message.getProperties().setReceiptStatus(MessageProperties.ReceiptStatus.SENT);
                    DAO.getInstance().getMessageDAO().changeMessageProperties(message.getServerId(), message.getProperties());
                    ChannelsCenterMessagingImpl.this.getMessagingObservable().fire(new Observer.Fireable<ChannelMessagingListener>() {
                        public void onFire(ChannelMessagingListener observer) {
                            EIMeLogger.i(ChannelsCenterMessagingImpl.TAG, "onMessageChanged" + message);
                            if (observer != null) {
                                observer.onMessageChanged(message);
                            }
                        }
                    });
                }

                // On failure the original message keeps receipt status NOT_SENT, so the next pass
                // selects it again and builds a new receipt.
                public void onFail(Object data) {
                }
            });
        }
    }

    public long size() {
        return 0;
    }

    public void sendMessage(ChannelMessage message, Result listener) {
    }

    public void saveDraft(ChannelMessage message) {
    }

    public void changeMessage(ChannelMessage channelMessage, Result loadingListener) {
    }

    public void changeChatState(ChatState newState, Result loadingListener) {
    }

    public void removeMessage(ChannelMessage channelMessage, Result loadingListener) {
    }

    public void removeAllMessages() {
    }

    public ChannelMessage getLastMessage() {
        return null;
    }

    public ChannelMessage getLastMessage(List<MessageProperties.Direction> directions) {
        return null;
    }

    public int getUnReadMessagesCount() {
        return 0;
    }

    public void incrementUnReadMessagesCount(int count) {
    }

    public List<ChannelMessage> getUnReadMessages() {
        return null;
    }

    public void resetUnReadMessages() {
    }

    public Collection<ChannelMessage> find(long startDate, long endDate, List<String> sel_line, List<String> sel_peer, List<MessageProperties.Direction> sel_direction, List<MessageProperties.State> sel_status, List<MessageProperties.ReceiptStatus> sel_receipt, List<MessageProperties.ReadStatus> sel_read, boolean reverse) {
        return null;
    }

    public Collection<ChannelMessage> find(long startDate, long endDate, List<String> sel_line, List<String> sel_peer, boolean reverse) {
        return null;
    }

    public Collection<ChannelMessage> find(long newer, long older, boolean reverse) {
        return null;
    }

    public Collection<ChannelMessage> find(long offset, boolean reverse) {
        return null;
    }

    public Collection<ChannelMessage> find(List<String> ids, boolean reverse) {
        return null;
    }

    public long size(List<String> peers) {
        return 0;
    }

    /**
     * Rejects a null channel. A channel whose messaging is null is accepted but nothing is
     * registered. Each call adds a new forwarding listener for the four message events.
     */
    public void registerChannel(Channel channel) {
        if (channel == null) {
            throw new IllegalArgumentException();
        } else if (channel.getChannelMessaging() != null) {
            channel.getChannelMessaging().getMessagingObservable().add(new ChannelMessagingListener() {
                public void onMessageChanged(final ChannelMessage message) {
                    ChannelsCenterMessagingImpl.this.getMessagingObservable().fire(new Observer.Fireable<ChannelMessagingListener>() {
                        public void onFire(ChannelMessagingListener observer) {
                            observer.onMessageChanged(message);
                        }
                    });
                }

                public void onMessageReceived(final ChannelMessage message) {
                    ChannelsCenterMessagingImpl.this.getMessagingObservable().fire(new Observer.Fireable<ChannelMessagingListener>() {
                        public void onFire(ChannelMessagingListener observer) {
                            observer.onMessageReceived(message);
                        }
                    });
                }

                public void onMessageSent(final ChannelMessage message) {
                    ChannelsCenterMessagingImpl.this.getMessagingObservable().fire(new Observer.Fireable<ChannelMessagingListener>() {
                        public void onFire(ChannelMessagingListener observer) {
                            observer.onMessageSent(message);
                        }
                    });
                }

                public void onMessageRemoved(final ChannelMessage message) {
                    ChannelsCenterMessagingImpl.this.getMessagingObservable().fire(new Observer.Fireable<ChannelMessagingListener>() {
                        public void onFire(ChannelMessagingListener observer) {
                            observer.onMessageRemoved(message);
                        }
                    });
                }
            });
        }
    }

    /**
     * Creates the observer on first call and returns that same instance afterwards.
     */
    public Observer<ChannelMessagingListener> getMessagingObservable() {
        if (this.observer == null) {
            this.observer = new Observer();
        }
        return this.observer;
    }

    /**
     * After this, connection status changes no longer trigger the recovery passes.
     */
    public void dispose() {
        AccessPoint.getConnectionManager().getStatusObserver().remove(this.connectionListener);
    }

    /**
     * Exposes resendObserver as an Observable.
     */
    public Observable<ResendListener> getResendObserver() {
        return this.resendObserver;
    }

    /**
     * Added to the send queue only when CONNECTED arrives while the queue is not empty. Only
     * onQueueEmpty does anything.
     */
    ExecutionQueueInterface.ExecutionQueueEventListener executionQueueEventListener = new ExecutionQueueInterface.ExecutionQueueEventListener() {
        public void onQueueEmpty(ExecutionQueueInterface queue) {
            // Removing itself first means each deferral runs the passes once, not on every later
            // time the queue empties.
            Queues.getSendMessagesQueue().removeEventListener(ChannelsCenterMessagingImpl.this.executionQueueEventListener);
            // Runs the same passes in the same order as the immediate path in connectionListener.
            ChannelsCenterMessagingImpl.this.resendMessagesNotSentOrPending();
            ChannelsCenterMessagingImpl.this.resendObserver.fire(new Observer.Fireable<ResendListener>() {
                public void onFire(ResendListener observer) {
                    observer.onResendCompleted();
                }
            });
            ChannelsCenterMessagingImpl.this.sendChannelDeliveryReceiptMessages();
        }

        public void onOperationExecuting(ExecutionQueueInterface queue, ExecutionQueueInterface.QueueElement element) {
        }

        public void onQueueStarted(ExecutionQueueInterface queue) {
        }

        public void onOperationExecuted(ExecutionQueueInterface queue, ExecutionQueueInterface.QueueElement element, boolean hasToRetry) {
        }

        public void onQueuePaused(ExecutionQueueInterface queue) {
        }

        public void onQueueStopped(ExecutionQueueInterface queue) {
        }
    };
}
