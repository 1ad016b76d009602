/*
 * Groups int codes into nested holders. DataManager posts the DataRefresh values to its LiveData
 * to tell observers which data changed.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.utils;

public class Constants {
    public static String EMPTY_STRING = "";

    public static class From {
        public static final int RP = 1;
        public static final int MDP = 2;
        public static final int USER = 3;
        public static final int RP_SINGLE = 4;
    }

    public static class Action {
        public static final int LOGIN = 1;
        public static final int GET_PAYMENT_METHODS = 3;
        public static final int GET_PERIODIC_RECHARGES = 4;
    }

    /**
     * LOGGING follows setLogged, PAYMENT and PERIODIC follow a successful set, and ERROR follows
     * an invalidation.
     */
    public static class DataRefresh {
        public static final int LOGGING = 1;
        public static final int PAYMENT = 2;
        public static final int PERIODIC = 3;
        public static final int ERROR = 4;
    }

}
