// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): what choosing an option of a dynamic message does.
package it.midetra.talk.eime.core.modules.generic.messages;

public enum Type {
    SEND_MESSAGE, OPEN_URL, INPUT_DATE, INSERT_TEXT, START_CALL, START_CHAT, TAKE_IMAGE
}
