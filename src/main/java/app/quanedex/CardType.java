/*
 * Each constant carries a postPriority integer fixed at declaration and returned by
 * getPostPriority. The 26 values are distinct and together cover 0 to 25, but declaration order
 * does not follow them, so ordinal() and getPostPriority() sort the constants differently.
 */
package app.quanedex;

public enum CardType {
    WARNING_WAS_TIED(0),
    SUSPENDED_LINE_CARD(1),
    RETRY_CARD(2),
    PRE_BILL_CARD(3),
    POST_NOT_PAID_BILL_CARD(4),
    WARNING_MDP_CURRENT_LINE_CARD(5),
    MAIL_FIRST_FAIL(6),
    MAIL_SECOND_FAIL(7),
    WARNING_OTHER_LINE(9),
    PRE_VERIFYING_BILL_CARD(10),
    POST_VERIFYING_BILL_CARD(11),
    WARNING_MDP_PENDING_CURRENT_LINE_CARD(12),
    MDP_CARD_LOGIN_REQUIRED(15),
    DOCUMENTS_CARD_LOGIN_REQUIRED(8),
    POST_PAID_BILL_CARD(13),
    MDP_CARD(17),
    MOVEMENT_CARD(23),
    DEBITS_CARD(18),
    DOCUMENTS_CARD(14),
    SMARTPHONE_CARD(22),
    TRAFFIC_CARD(24),
    POST_QUANEDEX_CARD(19),
    POST_PAYMENT_SETTING(20),
    MANAGE_ACCOUNT_TITLE(16),
    HANDLING_TITLE(21),
    /**
     * NONE holds the largest priority, 25.
     */
    NONE(25);

    private final int postPriority;

    CardType(int postPriority) {
        this.postPriority = postPriority;
    }

    public final int getPostPriority() {
        return postPriority;
    }
}
