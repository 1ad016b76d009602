// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): an error the server reports on a message.
package it.midetra.talk.eime.core.modules.generic.messages.models;

public class ErrorMessage {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
