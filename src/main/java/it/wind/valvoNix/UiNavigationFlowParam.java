/*
 * Holds a boolean animation flag and four int values (coordX, coordY, widht and height), each with
 * a getter and a setter. Nothing in the class checks, bounds or derives any of these values, so
 * callers get back exactly what they stored.
 */
package it.wind.valvoNix;

public class UiNavigationFlowParam {

    private boolean animation;

    private int coordX;
    private int coordY;
    private int widht;
    private int height;

    public int getCoordX() {
        return coordX;
    }

    public int getCoordY() {
        return coordY;
    }

    public int getHeight() {
        return height;
    }

    public int getWidht() {
        return widht;
    }

    public boolean isAnimation() {
        return animation;
    }

    public void setAnimation(boolean animation) {
        this.animation = animation;
    }

    /**
     * Only the flag is set; coordX, coordY, widht and height stay at Java's default of 0 until
     * their setters are called.
     */
    public UiNavigationFlowParam(boolean animation) {
        this.animation = animation;
    }

    public void setCoordX(int coordX) {
        this.coordX = coordX;
    }

    public void setCoordY(int coordY) {
        this.coordY = coordY;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidht(int widht) {
        this.widht = widht;
    }

    public UiNavigationFlowParam(boolean animation, int coordX, int coordY, int widht, int height) {
        this.animation = animation;
        this.coordX = coordX;
        this.coordY = coordY;
        this.widht = widht;
        this.height = height;
    }

    /**
     * Same as the five-argument constructor with animation fixed to false.
     */
    public UiNavigationFlowParam(int coordX, int coordY, int widht, int height) {
        this.animation = false;
        this.coordX = coordX;
        this.coordY = coordY;
        this.widht = widht;
        this.height = height;
    }
}
