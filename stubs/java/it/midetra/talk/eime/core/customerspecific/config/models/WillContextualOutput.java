// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): what the assistant proposes for an event of the app: whether to show, after which delay, with which message and intent.
package it.midetra.talk.eime.core.customerspecific.config.models;

public class WillContextualOutput {
    private final boolean contextual;
    private final Integer delay;
    private final String message;
    private final String intentWatson;
    private final String previewMessage;
    private final String action;

    public WillContextualOutput(boolean contextual, Integer delay, String message, String intentWatson, String previewMessage, String action) {
        this.contextual = contextual;
        this.delay = delay;
        this.message = message;
        this.intentWatson = intentWatson;
        this.previewMessage = previewMessage;
        this.action = action;
    }

    public boolean isContextual() {
        return contextual;
    }

    public Integer getDelay() {
        return delay;
    }

    public String getMessage() {
        return message;
    }

    public String getIntentWatson() {
        return intentWatson;
    }

    public String getPreviewMessage() {
        return previewMessage;
    }

    public String getAction() {
        return action;
    }
}
