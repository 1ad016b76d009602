/*
 * Immutable holder for an optional code and an optional image string, mapped by Gson to the JSON
 * keys code and image. The constructor takes code first, the reverse of the field order.
 */
package app.esim;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class CodeImage {
    @SerializedName("image")
    @Expose
    @Nullable
    private final String image;
    @SerializedName("code")
    @Expose
    @Nullable
    private final String code;

    @Nullable
    public final String getImage() {
        return this.image;
    }

    @Nullable
    public final String getCode() {
        return this.code;
    }

    public CodeImage(@Nullable String code, @Nullable String image) {
        this.code = code;
        this.image = image;
    }
}
