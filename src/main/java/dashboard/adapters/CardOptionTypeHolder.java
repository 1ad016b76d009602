/*
 * Base holder for a mutable card type, which is null until setCardOptionType is called.
 */
package dashboard.adapters;

import app.contract2.CardType;

public class CardOptionTypeHolder {

    public CardType cardOptionType;

    public CardType getCardOptionType() {
        return cardOptionType;
    }

    public void setCardOptionType(final CardType cardOptionType) {
        this.cardOptionType = cardOptionType;
    }

}
