/*
 * Holds a selection flag and an int resource id, each set through a chained setter. The empty
 * constructor leaves them false and 0.
 */
package it.wind.valvoNix.bean;

public class CarouselBean  {
    private boolean selected;
    private int resourceId;

    public CarouselBean() {

    }

    /**
     * Takes resourceId first and selected second, the reverse of the field order.
     */
    public CarouselBean(int resourceId, boolean selected   ) {
        this.selected = selected;
        this.resourceId = resourceId;
    }

    public boolean isSelected() {
        return selected;
    }

    public CarouselBean setSelected(boolean selected) {
        this.selected = selected;
        return this;
     }

    public int getResourceId() {
        return resourceId;
    }

    public CarouselBean setResourceId(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }

}
