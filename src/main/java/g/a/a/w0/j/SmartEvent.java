/*
 * Holds one dashboard alert as Gson reads it from JSON: each public field is filled from the key
 * named in its annotation, and the getters return the fields unchanged, with no parsing, defaults
 * or checks. A key missing from the JSON leaves its field null.
 */
package g.a.a.w0.j;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A smart alert shown on the dashboard (an event on the line, with a left and a right action), as
 * the analytics events report it.
 */
public class SmartEvent {

    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("iconType")
    public String iconType;

    @Expose
    @SerializedName("text")
    public String text;

    @Expose
    @SerializedName("longText")
    public String longText;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("leftAction")
    public String leftAction;

    @Expose
    @SerializedName("leftText")
    public String leftText;

    @Expose
    @SerializedName("rightAction")
    public String rightAction;

    @Expose
    @SerializedName("rightText")
    public String rightText;

    public String getType() {
        return type;
    }

    public String getIconType() {
        return iconType;
    }

    public String getText() {
        return text;
    }

    public String getLongText() {
        return longText;
    }

    public String getTitle() {
        return title;
    }

    public String getLeftAction() {
        return leftAction;
    }

    public String getLeftText() {
        return leftText;
    }

    public String getRightAction() {
        return rightAction;
    }

    public String getRightText() {
        return rightText;
    }
}
