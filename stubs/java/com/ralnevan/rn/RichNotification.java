// Stand-in for the unserved Ralnevan rich-notification SDK: one inbox message, as the notification
// host sends it (a JSON array of messages) and as the inbox database keeps it.
package com.ralnevan.rn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class RichNotification {

    /** The format of the expiration date in the host's messages and in the inbox. */
    public static final String EXPIRATION_FORMAT = "MMMMMMMMM d, yyyy";

    private String mid;
    private String subject;
    private String content;
    private String date;
    private String icon;
    private String shortDescription;
    private String actionType;
    private String actionLabel;
    private String actionData;
    private String expirationDate;
    private boolean trm;
    private boolean read;
    private int like;

    /** Parses the host's answer: a JSON array of messages, or an object holding it as "notifications". */
    public static ArrayList<RichNotification> getRnFronJsonString(String json) {
        try {
            String text = json == null ? "" : json.trim();
            JSONArray array = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text).getJSONArray("notifications");
            ArrayList<RichNotification> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                RichNotification rn = new RichNotification();
                rn.mid = o.optString("mid", null);
                rn.subject = o.optString("subject", null);
                rn.content = o.optString("content", null);
                rn.date = o.optString("date", null);
                rn.icon = o.optString("icon", "");
                rn.shortDescription = o.optString("shortDescription", "");
                rn.actionType = o.optString("actionType", null);
                rn.actionLabel = o.optString("actionLabel", null);
                rn.actionData = o.optString("actionData", null);
                rn.expirationDate = o.optString("expirationDate", null);
                list.add(rn);
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }

    /** True once the expiration date has passed; a message without one never expires. */
    public boolean isExpired() {
        if (expirationDate == null || expirationDate.isEmpty()) return false;
        try {
            Date end = new SimpleDateFormat(EXPIRATION_FORMAT, Locale.getDefault()).parse(expirationDate);
            return end.before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    public boolean getHasAction() {
        return actionType != null && !actionType.isEmpty();
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionLabel() {
        return actionLabel;
    }

    public void setActionLabel(String actionLabel) {
        this.actionLabel = actionLabel;
    }

    public String getActionData() {
        return actionData;
    }

    public void setActionData(String actionData) {
        this.actionData = actionData;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public boolean isTrm() {
        return trm;
    }

    public void setTrm(boolean trm) {
        this.trm = trm;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }
}
