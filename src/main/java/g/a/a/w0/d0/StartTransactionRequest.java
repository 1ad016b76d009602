/*
 * Gson body filled only through setters, with no constructor but the implicit one, so any field
 * left unset keeps its Java default.
 */
package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * StartTransactionToken request: the item bought, the number it is for, quantity and whether the card becomes the default one.
 */
public class StartTransactionRequest {

    @Expose
    @SerializedName("itemId")
    private String itemId;

    @Expose
    @SerializedName("itemName")
    private String itemName;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * A Boolean object: left unset it stays null, and Gson's default settings leave a null field
     * out of the JSON.
     */
    @Expose
    @SerializedName("saveAsDefault")
    private Boolean saveAsDefault;

    /**
     * An int, so if setQuantity is never called the body still carries quantity 0.
     */
    @Expose
    @SerializedName("quantity")
    private int quantity;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSaveAsDefault(Boolean saveAsDefault) {
        this.saveAsDefault = saveAsDefault;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
