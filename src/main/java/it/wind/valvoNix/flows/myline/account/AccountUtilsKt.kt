/*
 * Top-level helpers for the account and billing screens. They read the holder's identifiers and
 * names for a line from the profile held by the LoginState singleton, split and filter FarcBill
 * lists by bill type or billing account, and pick a screen title for each OriginPoint.
 * setRealDueDate appends to the realDueDateList of the bill it is given and never clears it. For
 * period-based bills it builds month-start strings through gateDateInRage, and for other bills it
 * uses tied-payment periods, the bill's dueDate, or an asynchronous request handed to the caller's
 * observer.
 */
@file:JvmName("AccountUtilsKt")

package it.wind.valvoNix.flows.myline.account

import android.content.Context
import android.text.TextUtils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import api.request.LoginState as ProfileManager

import it.wind.valvoNix.R
import it.wind.valvoNix.arch.Constants
import app.quanedex.SettingsSection as OriginPoint
import it.wind.valvoNix.flows.myline.account.viewmodel.AccountViewModel
import it.wind.valvoNix.helpers.data.DateTimeHelper
import it.wind.valvoNix.helpers.extensions.getBusinessMessageByCode
import it.wind.valvoNix.helpers.extensions.isTre
import firebase.Resource2
import firebase.Success
import billing2.AccountPayment
import billing2.FarcBill
import billing2.PaymentTiming
import app.model2.Line
import billing.TiedPayment
import app.api.model.BaseModel

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Turns a null result from the nullable variant into Constants.EMPTY_STRING, so callers never get
 * null.
 */
fun getHolderCfPIva(line: Line): String =
    getHolderCfPIvaNullable(line) ?: Constants.EMPTY_STRING

/**
 * Which identifier is returned depends on isTre(): ssnCode from personalData when it is false,
 * primaryContact when it is true. A null line, profile or customer gives null. Any Throwable
 * raised while reading, including one from getInstance(), is also turned into null.
 */
fun getHolderCfPIvaNullable(line: Line?): String? {
    return try {
        line?.let {
            if (!it.isTre()) {
                ProfileManager.getInstance().profile?.findCustomerForLine(line)?.personalData?.ssnCode
            } else {
                ProfileManager.getInstance().profile?.findCustomerForLine(line)?.primaryContact
            }
        }

    } catch (th: Throwable) {
        null
    }
}

/**
 * Unlike the line-based overload, this reads cfPiva straight from the profile. A missing profile
 * or any Throwable gives null.
 */
fun getHolderCfPIva(): String? {
    return try {
        ProfileManager.getInstance().profile?.cfPiva
    } catch (th: Throwable) {
        null
    }
}


fun getFilteredCompetenceList(
    response: Success<BaseModel<List<AccountPayment>>>,
    farcBill: FarcBill
): List<AccountPayment>? {
    // Returns null, not an empty list, when the response has no data. The match uses ==, so a null
    // billNumber matches competences whose billNumber is also null.
    return response.data?.data?.let { competenceList ->
        competenceList.filter { competence -> competence.billNumber == farcBill.billNumber }
    }
}

/**
 * The match on "POST" is exact and case-sensitive. A null input gives an empty list. getPreBills
 * keeps the complement, so each bill lands in exactly one of the two lists, including bills with a
 * null billType.
 */
fun getPostBills(farcBills: List<FarcBill>?): List<FarcBill> {
    val postBills = mutableListOf<FarcBill>()
    farcBills?.let { bills ->
        bills.forEach { bill ->
            if (bill.billType == "POST")
                postBills.add(bill)
        }
    }
    return postBills
}

fun getPreBills(farcBills: List<FarcBill>?): List<FarcBill> {
    val preBills = mutableListOf<FarcBill>()
    farcBills?.let { bills ->
        bills.forEach { bill ->
            if (bill.billType != "POST")
                preBills.add(bill)
        }
    }
    return preBills
}


/**
 * The `when` covers each OriginPoint value with no else branch. PAYMENT_METHOD_LIST gets an empty
 * title. ACCOUNTING_DOCUMENTS looks up a business message by code and passes the local string
 * resource along with it.
 */
fun getTitleFromOriginPoint(originPoint: OriginPoint, context: Context): String {
    return when (originPoint) {
        OriginPoint.ACCOUNT -> context.getString(R.string.account_title)
        OriginPoint.PAYMENT_METHOD_LIST -> ""
        OriginPoint.DEBITS_DETAIL -> {
            context.getString(R.string.account_bill_details)
        }
        OriginPoint.ACCOUNTING_DOCUMENTS -> getBusinessMessageByCode(
            context,
            "COLLECTION_ACCOUNTING_DOCUMENTS_TITLE",
            R.string.collection_accounting_documents_title
        )
    }
}

fun setRealDueDate(
    tiedPayments: List<TiedPayment>?,
    farcBill: FarcBill,
    accountViewModel: AccountViewModel,
    lifecycleOwner: LifecycleOwner?,
    observer: Observer<Resource2<BaseModel<List<AccountPayment>>>>?
) {
    // POST and TIEDMB bills get dates only when both competence dates are non-empty; otherwise
    // nothing is added. A period that touches three calendar months adds three month-start
    // strings.
    when (farcBill.resolveBillType()) {
        PaymentTiming.POST, PaymentTiming.TIEDMB -> {
            if (!TextUtils.isEmpty(farcBill.billCompetenceStartDate) && !TextUtils.isEmpty(farcBill.billCompetenceEndDate)) {
                farcBill.realDueDateList.addAll(gateDateInRage(farcBill.billCompetenceStartDate!!, farcBill.billCompetenceEndDate!!).filterNotNull())
            }
        }
        else -> {
            // A bill of another billing account gets its own due date at once. Its tied payments are
            // fetched asynchronously only when both the lifecycle owner and the observer are
            // non-null.
            if (farcBill.cdf != accountViewModel.currentLineValue.idBillingAccount) {
                farcBill.realDueDateList.add(farcBill.dueDate.orEmpty())
                lifecycleOwner?.let { lifecycle ->
                    observer?.let { serviceObserver ->
                        accountViewModel.getPaymentTiedListIterator(
                            farcBill.billNumber!!, null, null
                        ).observe(lifecycle, serviceObserver)
                    }
                }
            } else {
                // Here the bill belongs to the current line's billing account. Three tied payments
                // for this bill with two distinct periodStart values add two entries. A null list,
                // an empty list or no matching payment each add a single dueDate entry, or an
                // empty string when dueDate is null.
                tiedPayments?.let { tiedList ->
                    if (tiedList.isNotEmpty()) {
                        // payments of this bill, one per distinct date
                        tiedList.filter { tiedPayment -> tiedPayment.billNumber == farcBill.billNumber }
                            .distinctBy { tiedPayment -> tiedPayment.periodStart }
                            .apply {
                                if (this.isNotEmpty()) {
                                    forEach { payment ->
                                        farcBill.realDueDateList.add(payment.periodStart)
                                    }
                                } else {
                                    farcBill.realDueDateList.add(farcBill.dueDate.orEmpty())
                                }
                            }
                    } else {
                        farcBill.realDueDateList.add(farcBill.dueDate.orEmpty())
                    }
                } ?: farcBill.realDueDateList.add(farcBill.dueDate.orEmpty())
            }
        }
    }
}

fun getCurrentLineBills(
    farcBills: List<FarcBill>?,
    line: Line
): ArrayList<FarcBill> {
    // Returns a new ArrayList of the bills whose cdf equals the line's idBillingAccount. It is
    // empty when the input is null or nothing matches.
    return ArrayList<FarcBill>().apply {
        farcBills?.filter { bill ->
            bill.cdf == line.idBillingAccount
        }?.let { addAll(it) }
    }
}

/** gestisice le date tra lle bollette POST*/
fun gateDateInRage(strStartDate: String, strEndDate: String): List<String?> {
    val datesInRange = mutableListOf<String?>()
    val calendar: Calendar = GregorianCalendar().apply {
        time = DateTimeHelper.getDateFromStringDate(strStartDate, "yyyy-MM-dd")
        set(Calendar.DAY_OF_MONTH, 1)
    }

    // The end keeps its exact day, and the loop compares against that instant, so the end's month
    // is always included.
    val endCalendar: Calendar = GregorianCalendar().apply {
        time = DateTimeHelper.getDateFromStringDate(strEndDate, "yyyy-MM-dd")
    }

    val formatter = SimpleDateFormat("yyyy-MM-dd")
    // The end date is inclusive, and each step emits the first of that month. The start is moved
    // to the first of its month, so a start on the 15th with an end on the 10th two months later
    // yields three entries. A start in a month after the end's yields an empty list.
    while (calendar <= endCalendar) {
        // The copy is formatted so that the calendar driving the loop is left unchanged.
        val result = calendar.clone() as Calendar
        result[Calendar.DAY_OF_MONTH] = 1
        val s = formatter.format(result.time).uppercase()
        datesInRange.add(s)
        // Adding a month to a calendar already set to day 1 stays on day 1, so the steps never
        // drift because of short months.
        calendar.add(Calendar.MONTH, 1)
    }
    return datesInRange
}

/**
 * Both branches read personalData.name, so isTre() does not change the result. A missing profile,
 * customer or name gives "". There is no try/catch here, so exceptions propagate to the caller.
 */
fun getHolderFirstName(line: Line): String = if (!line.isTre()) {
    ProfileManager.getInstance().profile?.findCustomerForLine(line)?.personalData?.name ?: ""
} else {
    ProfileManager.getInstance().profile?.findCustomerForLine(line)?.personalData?.name ?: ""
}

/**
 * Mirrors getHolderFirstName, but reads surname, with the same "" fallback and no exception
 * handling.
 */
fun getHolderLastName(line: Line): String = if (!line.isTre()) {
    ProfileManager.getInstance().profile?.findCustomerForLine(line)?.personalData?.surname ?: ""
} else {
    ProfileManager.getInstance().profile?.findCustomerForLine(line)?.personalData?.surname ?: ""
}
