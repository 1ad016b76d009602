/*
 * Gives each action type a fixed int code. The codes are 1, 3, 4 and 5, so no constant maps to 2.
 */
package dashboard.adapters;

public enum DashboardActionType {

    SHARE_CTA(1),
    TRACKING(3),
    BUNDLE(4),
    NETFLIX(5);

    DashboardActionType(int value) {
        this.value = value;
    }

    private final int value;

    public final int getValue() {
        return value;
    }
}
