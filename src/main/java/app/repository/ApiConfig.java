package app.repository;

public class ApiConfig {

    public static final String EMPTY = "";

    public static final String BASE_URL = "http://10.0.2.2:8000/api/";

    public static final int MAX_RETRIES = 3;

    public static final String ENCRYPTED_SUFFIX = "_encrypted";

    public class ResultCode {
        public static final int STATUS_NONE = 0;
        public static final int STATUS_ACTIVE = 1;

        public static final int STATUS_ERROR = -1;
        public static final int STATUS_UNKNOWN = -1;
    }

    public class OfferType {
        public static final String PLAN_PRE = "Pre";
        public static final String PLAN_POST = "Post";
        public static final String PLAN_PRE_NO_TAX = "PreNoTax";
        public static final String PLAN_FISSO = "Fisso";
    }

}
