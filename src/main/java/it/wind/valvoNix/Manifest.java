/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package it.wind.valvoNix;

public final class Manifest {
    public final static class permission {
        public static final String C2D_MESSAGE = "it.wind.valvoNix.permission.C2D_MESSAGE";
    }
}
