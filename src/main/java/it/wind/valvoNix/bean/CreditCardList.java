package it.wind.valvoNix.bean;

import java.util.List;

/**
 * The credit cards kept for a customer (a payment method's cards).
 */
public class CreditCardList {

	private List<CreditCard> credit_card_list;

	public List<CreditCard> getCredit_card_list() {
		return credit_card_list;
	}
}
