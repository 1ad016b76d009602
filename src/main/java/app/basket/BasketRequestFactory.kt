/*
 * Builds request bodies for basket operations from plain arguments and keeps no state beyond its
 * constants. Small helpers wrap bank account, credit card, line removal and line update data, and
 * their results can be passed into the payment-method builders. Those builders differ only in
 * which fields they fill and which they leave null. Two more builders assemble add and create
 * requests whose product entries carry string-keyed characteristic maps wrapped in Attributes.
 */
package app.basket

import app.brand.Brand
import app.model3.ParametricTied
import billing2.PaymentMethod as PaymentMethodType

internal object BasketRequestFactory {

    /**
     * Fills only firstName and iban. Other BankAccountBasket fields, such as lastName and ssnVat,
     * keep their constructor defaults.
     */
    internal fun createBankAccount(iban: String, firstName: String?) : BankAccountBasket {
        return BankAccountBasket(
            firstName = firstName,
            iban = iban
        )
    }

    /**
     * Same as createBankAccount but also sets lastName and ssnVat. ssnVat must be non-null, while
     * both name parts may be null.
     */
    internal fun createBankAccountWithSsnVat(iban: String, firstName: String?, lastName: String?, ssnVat: String) : BankAccountBasket {
        return BankAccountBasket(
            firstName = firstName,
            iban = iban,
            lastName = lastName,
            ssnVat = ssnVat
        )
    }

    /**
     * The single cardHolder value is written to both cardHolder and cardHolderName. Expiry,
     * maskedPan, ssnVat and biller are not set here.
     */
    internal fun createCreditCard(cardHolder: String?, tid: String, network: String, encryptCC: String, authnumber: String, verifyId: String) : CreditCardBasket {

        return CreditCardBasket(
            cardHolder = cardHolder,
            cardHolderName = cardHolder,
            network = network,
            encryptCC = encryptCC,
            authnumber = authnumber,
            verifyId = verifyId,
            tid = tid,
        )
    }


    /**
     * Unlike createCreditCard, this sets cardHolder but not cardHolderName. It passes pan through
     * as maskedPan, together with the expiry date, ssnVat and the biller flag.
     */
    internal fun createCreditCardWithExpiry(cardHolder: String?, tid: String, network: String, pan: String, encryptCC: String, authnumber: String, verifyId: String, expirationDate: String, ssnVat: String, biller: Boolean) : CreditCardBasket {

        return CreditCardBasket(
            expirationDate = expirationDate,
            maskedPan = pan,
            cardHolder = cardHolder,
            network = network,
            encryptCC = encryptCC,
            authnumber = authnumber,
            verifyId = verifyId,
            tid = tid,
            ssnVat = ssnVat,
            biller = biller,
        )
    }

    /**
     * Wraps the three identifiers that deleting one basket line needs; all three must be non-null.
     */
    internal fun createBasketLineRemoval(basketId: String, lineId: String, contractId: String) : BasketDeleteRequest {
        return BasketDeleteRequest(
            contractId = contractId,
            basketId = basketId,
            lineId = lineId
        )
    }

    /**
     * brand, customerId, productId, basketId and creditCard are always null here, so only a bank
     * account can be carried. A null paymentMethodType stays null rather than becoming the text
     * "null".
     */
    internal fun createPaymentMethodRequest(contractId: String, targetPaymentMethodId: String?, paymentMethodType: PaymentMethodType?, bankAccount: BankAccountBasket?, communicationEmail: String?, communicationAddress: CommunicationAddress?) : BasketPaymentMethodRequest  {
        return BasketPaymentMethodRequest(
            brand = null,
            customerId = null,
            contractId = contractId,
            productId = null,
            basketId = null,
            paymentMethodType = paymentMethodType?.toString(),
            targetPaymentMethodId = targetPaymentMethodId,
            bankAccount = bankAccount,
            creditCard = null,
            communicationEmail = communicationEmail,
            communicationAddress = communicationAddress
        )
    }

    /**
     * Fixes productId to "PO_Payment" and never sends a communication email or address. basketId
     * may be null, and brand is sent as its toString text.
     */
    internal fun createPoPaymentMethodRequest(basketId: String?, brand: Brand, customerId: String, contractId: String, targetPaymentMethodId: String?, paymentMethodType: PaymentMethodType?, bankAccount: BankAccountBasket?, creditCard: CreditCardBasket?) : BasketPaymentMethodRequest  {
        return BasketPaymentMethodRequest(
            brand = brand.toString(),
            customerId = customerId,
            contractId = contractId,
            productId = "PO_Payment",
            basketId = basketId,
            paymentMethodType = paymentMethodType?.toString(),
            targetPaymentMethodId = targetPaymentMethodId,
            bankAccount = bankAccount,
            creditCard = creditCard,
            communicationEmail = null,
            communicationAddress = null,

            )
    }

    /**
     * Like createPoPaymentMethodRequest, but productId and basketId stay null. It carries
     * communicationEmail, while communicationAddress stays null.
     */
    internal fun createPaymentMethodUpdateRequest(brand: Brand, customerId: String, contractId: String, targetPaymentMethodId: String?, paymentMethodType: PaymentMethodType?, bankAccount: BankAccountBasket?, creditCard: CreditCardBasket?, communicationEmail: String?) : BasketPaymentMethodRequest  {
        return BasketPaymentMethodRequest(
            brand = brand.toString(),
            customerId = customerId,
            contractId = contractId,

            productId = null,
            basketId = null,
            paymentMethodType = paymentMethodType?.toString(),
            targetPaymentMethodId = targetPaymentMethodId,
            bankAccount = bankAccount,
            creditCard = creditCard,
            communicationEmail = communicationEmail,
            communicationAddress = null,
        )
    }

    /**
     * The parameter order differs from the field order, so the named arguments below keep lineId
     * and basketId from being swapped.
     */
    internal fun createBasketLineUpdate(basketId: String, contractId: String, lineId: String) : BasketSubmitRequest {
        return BasketSubmitRequest(
            contractId = contractId,
            lineId = lineId,
            basketId = basketId
        )
    }

    /**
     * Builds an add request for product PO_TIED_Order_Ratio. Its characteristics hold ratio as
     * text and, only when ratioWithdrawal is non-null, a withdrawal mode. Example: ratio=true with
     * ratioWithdrawal=false gives {ratio=true, ratioWithdrawal=installment}, while
     * ratioWithdrawal=null sends only {ratio=true}.
     */
    internal fun createRatioRequest(customerId: String, contractId: String, basketId: String, ratio: Boolean, ratioWithdrawal: Boolean?) : BasketAddRequest {

        val attributesMap = mutableMapOf<String, String>()
        attributesMap["ratio"] = "$ratio"
        ratioWithdrawal?.also {
            attributesMap["ratioWithdrawal"] = if (it) {"singlePayment"} else {"installment"}
        }

        val attributes = Attributes(
            characteristics = attributesMap
        )

        // These arguments are positional, so their order must match the BasketAddRequest
        // constructor.
        return BasketAddRequest(customerId, contractId, basketId, "PO_TIED_Order_Ratio", attributes)
    }

    /**
     * Builds the item list in this order: the PO_TIED_Order item with the tied attributes, one
     * "add" item for ropzToAdd, one "remove" item per ropzToRemove entry, and last the
     * PO_PDC_Email item. Example: with two entries to remove the list has five items, and with a
     * null or empty ropzToRemove it has three.
     */
    internal fun createTiedOrderRequest(
        contextSalesType: String,
        customerId: String,
        contractId: String,
        lineId: String,
        email: String,
        tiedParam: ParametricTied,
        campaignCode: String,
        offerName: String,
        ropzToAdd: String,
        ropzToRemove: List<String>?

    ) : BasketCreateRequest {
        val basketsItemsToAddList = mutableListOf<BasketItemsToAdd>()
        val tiedAttributesMap = mutableMapOf<String, String>()
        // customerId and contractId are sent twice: here in the tied item's characteristics and
        // again as top-level fields of the request.
        tiedAttributesMap["customerId"] = customerId
        tiedAttributesMap["contractId"] = contractId
        tiedAttributesMap["lineId"] = lineId
        tiedAttributesMap["campaignCode"] = campaignCode
        tiedAttributesMap["fullPriceCB"] = tiedParam.costoPienoCb
        tiedAttributesMap["advancePriceCB"] = tiedParam.costoAnticipCb
        tiedAttributesMap["obligationCB"] = tiedParam.vincoloCb

        val tiedAttributes = Attributes(
            characteristics = tiedAttributesMap
        )
        basketsItemsToAddList.add(
            BasketItemsToAdd(
                attributes = tiedAttributes,
                productId = "PO_TIED_Order",
            )
        )
        basketsItemsToAddList.add(BasketItemsToAdd(
            action = "add",
            productId = ropzToAdd,
        ))

        // A null list adds nothing, and duplicate aliases each produce their own remove item.
        ropzToRemove?.also { ropzToRemove ->
            ropzToRemove.forEach { cbAlias ->
                basketsItemsToAddList.add(
                    BasketItemsToAdd(
                        action = "remove",
                        productId = cbAlias,
                    )
                )
            }
        }

        val pdcMap = mutableMapOf<String, String>()
        // The single email string is stored under the plural key "emails".
        pdcMap["emails"] = email
        pdcMap["offerName"] = offerName
        val pdcAttributes = Attributes(pdcMap)
        val pdcProduct = BasketItemsToAdd(
            attributes = pdcAttributes,
            productId = "PO_PDC_Email"
        )
        basketsItemsToAddList.add(pdcProduct)

        // contextChannel is always the CHANNEL constant; only the sales type comes from the
        // caller.
        return BasketCreateRequest(
            customerId = customerId,
            contractId = contractId,
            contextChannel = CHANNEL,
            contextSalesType = contextSalesType,
            basketItemsToAdd = basketsItemsToAddList
        )
    }

    /**
     * Sent as contextChannel by createTiedOrderRequest.
     */
    internal const val CHANNEL = "app_and"
    internal const val TIED_PCI_TYPE = "APP_TIED_PCI"
    internal const val TIED_ORDER_RATIO_TYPE = "APP_TIED_ORDER_RATIO"



}
