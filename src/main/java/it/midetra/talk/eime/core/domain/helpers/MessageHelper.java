/*
 * Builds user-facing text for channel messages from Android string resources. Group info messages
 * are rendered by comparing the sender's and recipient's addresses with the current user's address
 * to pick a you or other template, while other messages are routed by type name to stringifiers
 * that callers register in a shared map. One eagerly created instance also carries the language
 * setting and a set of message types that callers can fill.
 */
package it.midetra.talk.eime.core.domain.helpers;

import android.content.Context;
import android.content.res.Resources;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.foundations.android.Android;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelInfoGroupMessage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MessageHelper
{
    /**
     * Created eagerly at class load; getInstance always returns this object, though the public
     * constructor can still make separate ones.
     */
    private static final MessageHelper messageHelper = new MessageHelper();

    /**
     * Keyed by the type name that loadMessagesString reads from ChannelMessage.getType(); filled
     * by callers through the getter.
     */
    private Map<String, MessageStringifier> messageTypeStringifierMap;

    /**
     * Not read in this class; exposed only through its getter.
     */
    private Set<String> messagesTypeIgnoreFromUiSet;

    private MessageLanguage messageLanguage;

    public MessageHelper()
    {
        this.messageLanguage = new MessageLanguage();

        this.messagesTypeIgnoreFromUiSet = new HashSet<>();
        this.messageTypeStringifierMap = new HashMap<>();
    }

    public String loadInfoGroupMessage(Context context, ChannelInfoGroupMessage infoGroupMessage)
    {
        // A null message is reported through ErrorManager.check and yields null.
        if (!ErrorManager.check(infoGroupMessage != null))
        {
            return null;
        }

        String infoMessage = null;
        // Resolved up front because every branch compares the sender or recipient address with it.
        String currentUserAddres = AccessPoint.getUserInstance().getUserProfile().getChannelInfo().getAddress();

        String fromName = null;

        if (infoGroupMessage.getFrom() != null)
        {
            fromName = infoGroupMessage.getFrom().getChannelInfo().getName();
            String fromAlternateName = infoGroupMessage.getFrom().getChannelInfo().getAlternateName();
            String fromAddress = infoGroupMessage.getFrom().getChannelInfo().getAddress();

            // A sender without a name falls back to its address formatted with the alternate name;
            // with no sender, fromName stays null.
            if (fromName == null)
            {
                fromName = Android.loadFormattedAddress(fromAddress, fromAlternateName);
            }
        }

        String toName = null;

        if (infoGroupMessage.getTo() != null)
        {
            toName = infoGroupMessage.getTo().getChannelInfo().getName();
            String toAlternateName = infoGroupMessage.getTo().getChannelInfo().getAlternateName();
            String toAddress = infoGroupMessage.getTo().getChannelInfo().getAddress();

            // Same fallback for the recipient.
            if (toName == null)
            {
                toName = Android.loadFormattedAddress(toAddress, toAlternateName);
            }
        }

        Resources resources = context.getResources();

        // An info type without a case here leaves infoMessage null.
        switch (infoGroupMessage.getInfoType())
        {
            case CREATE_GROUP:
            {
                String subjectText = infoGroupMessage.getText();

                infoMessage = ((infoGroupMessage.getFrom() != null) && (infoGroupMessage.getFrom().getChannelInfo().getAddress().equals(currentUserAddres)) ? String.format(resources.getString(R.string.eime_msg_you_create_group), subjectText) : String.format(resources.getString(R.string.eime_msg_other_create_group), fromName, subjectText));
            }
            break;

            case ADD_MEMBER:
            {
                // Three-way choice: the current user as sender wins, then the current user as
                // recipient, else the third-party form; for example when A adds B and the current
                // user is B, the second branch formats the add-you text with A's name.
                infoMessage = ((infoGroupMessage.getFrom() != null) && (infoGroupMessage.getFrom().getChannelInfo().getAddress().equals(currentUserAddres)) ? String.format(resources.getString(R.string.eime_msg_you_add_member), toName) : ((infoGroupMessage.getTo() != null) && (infoGroupMessage.getTo().getChannelInfo().getAddress().equals(currentUserAddres)) ? String.format(resources.getString(R.string.eime_msg_other_add_you), fromName) : String.format(resources.getString(R.string.eime_msg_other_add_member), fromName, toName)));
            }
            break;

            case REMOVE_MEMBER:
            {
                // Removal and new-admin texts depend only on the recipient, so the sender is
                // ignored in these two cases.
                infoMessage = ((infoGroupMessage.getTo() != null) && (infoGroupMessage.getTo().getChannelInfo().getAddress().equals(currentUserAddres)) ? resources.getString(R.string.eime_msg_you_out) : String.format(resources.getString(R.string.eime_msg_other_out), toName));
            }
            break;

            case NEW_ADMIN:
            {
                infoMessage = ((infoGroupMessage.getTo() != null) && (infoGroupMessage.getTo().getChannelInfo().getAddress().equals(currentUserAddres)) ? resources.getString(R.string.eime_msg_you_owner) : String.format(resources.getString(R.string.eime_msg_other_owner), toName));
            }
            break;

            case CHANGE_SUBJECT:
            {
                String subjectText = infoGroupMessage.getText();

                // Subject changes, like avatar changes below, depend only on the sender.
                infoMessage = ((infoGroupMessage.getFrom() != null) && (infoGroupMessage.getFrom().getChannelInfo().getAddress().equals(currentUserAddres)) ? String.format(resources.getString(R.string.eime_msg_you_change_subject), subjectText) : String.format(resources.getString(R.string.eime_msg_other_change_subject), fromName, subjectText));
            }
            break;

            case CHANGE_AVATAR:
            {
                infoMessage = ((infoGroupMessage.getFrom() != null) && (infoGroupMessage.getFrom().getChannelInfo().getAddress().equals(currentUserAddres)) ? resources.getString(R.string.eime_msg_you_change_avatar) : String.format(resources.getString(R.string.eime_msg_other_change_avatar), fromName));
            }
            break;

        }

        return infoMessage;

    }

    public String loadMessagesString(ChannelMessage channelMessage)
    {
        // Looks up the stringifier by type name; an unregistered type gets the generic
        // unknown-message string from the application context rather than a caller context.
        String messageType = channelMessage.getType().getTypeName();

        if (!this.messageTypeStringifierMap.containsKey(messageType))
        {
            return Android.getContext().getResources().getString(R.string.eime_msg_unknown);
        }

        else
        {
            // The map holds raw MessageStringifier values, so the message is passed unchecked to
            // whichever stringifier was registered for that name.
            return this.messageTypeStringifierMap.get(messageType).getString(channelMessage);
        }
    }

    public static MessageHelper getInstance()
    {
        return messageHelper;
    }

    public MessageLanguage getMessageLanguage()
    {
        return messageLanguage;
    }

    public Map<String, MessageStringifier> getMessageTypeStringifierMap()
    {
        return messageTypeStringifierMap;
    }

    public Set<String> getMessagesTypeIgnoreFromUiSet()
    {
        return messagesTypeIgnoreFromUiSet;
    }
}
