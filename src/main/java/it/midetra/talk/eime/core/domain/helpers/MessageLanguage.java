/*
 * Holds one mutable flag for whether the message language is sent, false until set.
 */
package it.midetra.talk.eime.core.domain.helpers;

public class MessageLanguage
{
    private boolean sendMessageLanguage;

    public MessageLanguage()
    {

    }

    public boolean isSendMessageLanguage()
    {
        return sendMessageLanguage;
    }

    public void setSendMessageLanguage(boolean sendMessageLanguage)
    {
        this.sendMessageLanguage = sendMessageLanguage;
    }
}
