package it.wind.valvoNix.flows.offer.valmenex.view.tied

/**
 * Steps in the flow
 */
const val INDETERMINATE = 0
const val CONTRACT_PROPOSAL = 1
const val ACTIVATION_COST = 2
const val CONTRACT_CONDITION = 3
const val TY_PAGE = 4
/**
 * Kept far outside the 1..4 step range so exiting never collides with a real step.
 */
const val EXIT_FROM_TIED = 999

/* Step 2 Ratio */
const val CHOOSE_PAYMENT_METHOD = 1
const val CHOOSE_PAYMENT_NEW_CDF = 2
const val CHOOSE_PAYMENT_EDIT_CDF = 3

/* Step 2 Ratio Subfolder fragments*/
const val CHOOSE_SAVED_PAYMENT_SELECT = 1
