/*
 * Defines a command message of type cmd_check_client_version. Its request side is an OS code, API
 * version, build number and package name; its response side is a status, an error code and a list
 * of error messages. The four-argument constructor fills only the request side. The eight-argument
 * constructor fills both sides and also replaces the message type. Setters allow each field to be
 * changed afterwards, and the message reports itself as volatile.
 */
package it.midetra.talk.eime.core.modules.generic.messages.commands;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;
import it.midetra.talk.eime.core.domain.channel.messaging.MutableChannelMessage;
import it.midetra.talk.eime.core.foundations.helpers.DataChecker;

import java.util.List;

public class CommandCheckVersionMessage extends MutableChannelMessage {

    public static final String TYPE = "cmd_check_client_version";

    /**
     * Starts as a MessageTypeImpl for TYPE and this class, but the eight-argument constructor and
     * setType can replace it. getType returns whichever object was set last.
     */
    private MessageType type = new MessageTypeImpl(TYPE, CommandCheckVersionMessage.class);

    private String osCode;
    private int apiVersion;
    private int buildNumber;
    private String packageName;

    /**
     * The response fields. status is an int, so it reads 0 until something sets it, while
     * errorCode and errorMessage start as null.
     */
    private int status;
    private String errorCode;
    private List<it.midetra.talk.eime.core.modules.generic.messages.models.ErrorMessage> errorMessage;

    public CommandCheckVersionMessage() {
    }

    /**
     * Two messages are equal only if the superclass agrees and all seven fields match through
     * DataChecker.equals. The int fields are boxed before the comparison. The type field is not
     * part of the check.
     */
    @Override
    public boolean equals(Object anObject) {
        if (anObject != null && anObject instanceof CommandCheckVersionMessage) {

            CommandCheckVersionMessage compared = (CommandCheckVersionMessage) anObject;

            return super.equals(anObject) && DataChecker.equals(status, compared.getStatus()) && DataChecker.equals(osCode, compared.getOsCode()) &&
                    DataChecker.equals(apiVersion, compared.getApiVersion()) && DataChecker.equals(buildNumber, compared.getBuildNumber()) &&
                    DataChecker.equals(errorCode, compared.getErrorCode()) && DataChecker.equals(packageName, compared.getPackageName()) &&
                    DataChecker.equals(errorMessage, compared.getErrorMessage());

        } else
            return false;
    }

    /**
     * The request-side constructor: status stays 0, errorCode and errorMessage stay null, and type
     * keeps its default.
     */
    public CommandCheckVersionMessage(String osCode, int apiVersion, int buildNumber, String packageName) {
        this.osCode = osCode;
        this.apiVersion = apiVersion;
        this.buildNumber = buildNumber;
        this.packageName = packageName;
    }

    /**
     * The full constructor. The type argument overwrites the default MessageTypeImpl, so passing
     * null leaves getType returning null.
     */
    public CommandCheckVersionMessage(int status, String osCode, int apiVersion, int buildNumber, String errorCode, String packageName, List<it.midetra.talk.eime.core.modules.generic.messages.models.ErrorMessage> errorMessage, MessageType type) {
        this.status = status;
        this.osCode = osCode;
        this.apiVersion = apiVersion;
        this.buildNumber = buildNumber;
        this.errorCode = errorCode;
        this.packageName = packageName;
        this.errorMessage = errorMessage;
        this.type = type;
    }

    /**
     * A static accessor for TYPE, usable without an instance.
     */
    public static String getTYPE() {
        return TYPE;
    }

    /**
     * Only the four request fields are carried into the copy. Status goes back to 0, errorCode and
     * errorMessage to null, and type to the default, so a clone of a response message loses its
     * result.
     */
    @Override
    public ChannelMessage cloneMessage() {
        return new CommandCheckVersionMessage(osCode, apiVersion, buildNumber, packageName);
    }

    public int getApiVersion() {
        return apiVersion;
    }

    public int getBuildNumber() {
        return buildNumber;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public List<it.midetra.talk.eime.core.modules.generic.messages.models.ErrorMessage> getErrorMessage() {
        return errorMessage;
    }

    public String getOsCode() {
        return osCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public MessageType getType() {
        return type;
    }

    /**
     * True, unlike the channel and buddy messages, which return false.
     */
    @Override
    public Boolean isVolatile() {
        return true;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setBuildNumber(int buildNumber) {
        this.buildNumber = buildNumber;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(List<it.midetra.talk.eime.core.modules.generic.messages.models.ErrorMessage> errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setOsCode(String osCode) {
        this.osCode = osCode;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Replaces the object that getType returns for this instance.
     */
    public void setType(MessageType type) {
        this.type = type;
    }
}
