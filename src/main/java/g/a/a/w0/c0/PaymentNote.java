package g.a.a.w0.c0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Free-text note sent with a one-shot top-up payment (the top-up 3 screen sends it empty).
 */
public class PaymentNote {

    @Expose
    @SerializedName("note")
    private String note;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
