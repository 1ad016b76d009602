// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the Realm row of a message.
package it.midetra.talk.eime.core.modules.generic.dao.realm.tables;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class MessageTable extends RealmObject {
    @PrimaryKey
    private String serverId;
    private String identifier;
    private String archivedId;
    private String type;
    private String action;
    private String payload;
    private Date sendDate;
    private String direction;
    private String state;
    private String receiptStatus;
    private String readStatus;
    private ChannelTable channel;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getArchivedId() {
        return archivedId;
    }

    public void setArchivedId(String archivedId) {
        this.archivedId = archivedId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getReceiptStatus() {
        return receiptStatus;
    }

    public void setReceiptStatus(String receiptStatus) {
        this.receiptStatus = receiptStatus;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public ChannelTable getChannel() {
        return channel;
    }

    public void setChannel(ChannelTable channel) {
        this.channel = channel;
    }
}
