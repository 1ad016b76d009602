package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A page of a list service: page, items a page, sort field and direction.
 */
public class PageRequest {

    @Expose
    @SerializedName("page")
    private int page;

    @Expose
    @SerializedName("itemPerPage")
    private int itemPerPage;

    @Expose
    @SerializedName("orderBy")
    private String orderBy;

    @Expose
    @SerializedName("order")
    private String order;

    public PageRequest() {
    }

    public PageRequest(int page, int itemPerPage, String orderBy, String order) {
        this.page = page;
        this.itemPerPage = itemPerPage;
        this.orderBy = orderBy;
        this.order = order;
    }
}
