package app.esim;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import qo.e_2;

/**
 * Gson maps the JSON keys "image" and "code" onto these fields.
 */
public final class CodeImage {
    @SerializedName("image")
    @Expose
    @e_2
    private final String image;
    @SerializedName("code")
    @Expose
    @e_2
    private final String code;

    @e_2
    public final String getImage() {
        return this.image;
    }

    @e_2
    public final String getCode() {
        return this.code;
    }

    /**
     * Takes code before image, the reverse of field order. Both are String, so swapped arguments
     * still compile.
     */
    public CodeImage(@e_2 String code, @e_2 String image) {
        this.code = code;
        this.image = image;
    }
}
