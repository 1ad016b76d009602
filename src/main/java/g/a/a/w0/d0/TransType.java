package g.a.a.w0.d0;

/**
 * Kind of top-up of the user: without PIN (one-shot, each top-up paid on the card page) or with the
 * PIN of a saved card. The readable name is the one the services answer.
 */
public enum TransType {
    NO_PIN("No PIN"),
    PIN("PIN");

    private final String readeableName;

    TransType(String readeableName) {
        this.readeableName = readeableName;
    }

    public String getReadeableName() {
        return readeableName;
    }
}
