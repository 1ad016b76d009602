/*
 * Fills a bill's list of period dates, filters bills and payments by line, bill number or type,
 * parses yyyy-MM-dd dates and reads names from the logged-in profile. updateBillPeriods is the
 * main path: it picks where the periods come from by bill type and by whether the bill belongs to
 * the selected line, and it uses listMonthsBetween, which relies on getFirstDayOfMonth,
 * parseCalendar and cloneToFirstOfMonth. The JvmName annotation lets Java call these top-level
 * functions as static methods of FarcBillUtils.
 */
@file:JvmName("FarcBillUtils")

package app.sollenex

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import api.request.LoginState
import app.quanedex.SettingsSection
import app.model2.Line
import app.api.model.BaseModel
import app.util.getBusinessMessage
import account2.AccountViewModel
import billing.TiedPayment
import billing2.AccountPayment
import billing2.FarcBill
import billing2.PaymentTiming
import firebase.Resource2
import firebase.Success
import it.wind.valvoNix.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.HashSet
import java.util.Locale
import app.textkeys.DateTimeHelper

/**
 * Appends to farcBill.realDueDateList and never clears it; a date already in the list is kept
 * once, so calling this twice for one bill adds no duplicates.
 */
fun updateBillPeriods(
    payments: List<TiedPayment>?,
    farcBill: FarcBill,
    accountViewModel: AccountViewModel,
    viewLifecycleOwner: LifecycleOwner?,
    billProofsLeader: @JvmSuppressWildcards Observer<Resource2<BaseModel<List<AccountPayment>>>>?
){
    // POST and TIEDMB bills get one entry per month of their competence period, for example a
    // start in January and an end in March add the first day of January, February and March; if
    // either date is empty nothing is added.
    if(farcBill.resolveBillType() == PaymentTiming.POST ||farcBill.resolveBillType() == PaymentTiming.TIEDMB ){
        if(!TextUtils.isEmpty(farcBill.billCompetenceStartDate) && !TextUtils.isEmpty(farcBill.billCompetenceEndDate))
            farcBill.realDueDateList.addAll( listMonthsBetween( farcBill.billCompetenceStartDate!!, farcBill.billCompetenceEndDate!!))
    }
    else{
        // A bill from another billing account than the selected line gets only its due date (an
        // empty string if null). When both observer and owner are given, its proofs are also
        // loaded; billNumber must then be non-null or the !! throws.
        if(farcBill.cdf != accountViewModel.selectedLine.idBillingAccountValue){
            farcBill.realDueDateList.add(farcBill.dueDate.orEmpty())

            if(billProofsLeader != null && viewLifecycleOwner!=null)
                accountViewModel.loadBillProofs(
                    farcBill.billNumber!!,
                    null,
                    null).observe(viewLifecycleOwner, billProofsLeader )
        }
        else {
            // For the selected line's own bills, the period starts of this bill's payments are
            // used; with no payments, or none matching the bill number, the due date is the
            // fallback.
            if(payments!=null && payments.isNotEmpty()){
                val paymentsPeriodsFiltered = payments
                    .filter { it.billNumber == farcBill.billNumber }

                // Keeps the first payment for each periodStart in input order, so periods A, B, A
                // give A, B.
                val seen = HashSet<String>()
                val distinctPeriods = ArrayList<TiedPayment>()

                for (p in paymentsPeriodsFiltered) {
                    if (seen.add(p.periodStart)) {
                        distinctPeriods.add(p)
                    }
                }
                if(distinctPeriods.isNotEmpty()){

                    for(acc in distinctPeriods){
                        farcBill.realDueDateList.add( acc.periodStart )
                    }
                }
                else{

                    farcBill.realDueDateList.add(farcBill.dueDate.orEmpty())
                }
            }
            else{
                farcBill.realDueDateList.add(farcBill.dueDate.orEmpty())
            }
        }



    }

    // A second call for the same bill, as on a reload, keeps each date once.
    val dates = farcBill.realDueDateList.distinct()
    // The list is cleared and refilled with its distinct values in first-seen order, so duplicates
    // left by earlier calls are dropped as well.
    farcBill.realDueDateList.clear()
    farcBill.realDueDateList.addAll(dates)
}


/**
 * Works on a clone so the caller's calendar keeps its day; the time of day is left as it was.
 */
fun cloneToFirstOfMonth(calendar: GregorianCalendar): Calendar {
    val c = calendar.clone() as Calendar
    c.set(Calendar.DAY_OF_MONTH, 1)
    return c
}


fun listMonthsBetween(strStartDate: String, strEndDate: String): List<String> {
    val months = mutableListOf<String>()
    val start: Calendar = getFirstDayOfMonth(strStartDate)
    val end: Calendar = getFirstDayOfMonth(strEndDate)
    val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    // Both ends sit on the first of their month, so every month from start to end is counted
    // inclusively; a start after the end gives an empty list.
    while (start <= end) {
        months.add(fmt.format(start.time))

        // Stepping from day 1 avoids month-end clamping, so no month is skipped.
        start.add(Calendar.MONTH, 1)
    }
    return months
}

/**
 * A null list gives a new empty list; bills match when their cdf equals the line's billing account
 * id.
 */
fun filterBillsByLine(bills: List<FarcBill>?, line: Line): ArrayList<FarcBill> {

    val f = ArrayList<FarcBill>()

    if(bills!=null) {

        f.addAll( bills.filter{ it.cdf == line.idBillingAccountValue } )
    }

    return f
}

fun filterResponseByBill(
    response: Success<BaseModel<List<AccountPayment>>>,
    farcBill: FarcBill
): List<AccountPayment>?{

    // Returns null when the response has no data or no dataValue; otherwise only payments with
    // this bill's number.
    val  payments = response.data?.dataValue
        ?.filter { it.billNumber == farcBill.billNumber }

    return payments
}

/**
 * Exact, case-sensitive match on the raw billType, whereas updateBillPeriods uses
 * resolveBillType(); null input gives an empty list.
 */
fun filterPostBills(bills:List<FarcBill>?) = bills?.filter {
    it.billType == "POST"
} ?: ArrayList()


/**
 * Complement of filterPostBills, so bills with a null billType end up here.
 */
fun filterNonPostBills(bills:List<FarcBill>?) = bills?.filter {
    it.billType != "POST"
} ?: ArrayList()


 fun parseCalendar(dueDate: String): GregorianCalendar {

    // Expects yyyy-MM-dd input; the result is set on a calendar in the default time zone.
    val parsedDateFormatted = DateTimeHelper.parseDate(dueDate, "yyyy-MM-dd")
    val periodCalendar = GregorianCalendar()
    periodCalendar.time = parsedDateFormatted
    return periodCalendar
}

fun getFirstDayOfMonth(date:String): Calendar {

    val base =  parseCalendar(date)

    val calendarFirstDay = cloneToFirstOfMonth( base)

    return calendarFirstDay
}

fun getStoredValue(): String? {

    var value:String? = null

    // Any Throwable while reading the profile leaves the value null instead of propagating.
    try{

    value = LoginState.getInstance().profile.user
    }

    catch (ex: Throwable){
        // any failure while reading the profile yields null
    }

    return value
}

 fun getLineTitle(line: Line): String {

    // A missing customer or personal data gives an empty string, never null.
    val name = LoginState.getInstance().profile.getCustomer(line)?.personalData?.name ?: ""
    return name
}

fun getLineSubtitle(line: Line):String {

    // Same fallback as getLineTitle, but for the surname.
    val surname = LoginState.getInstance().profile.getCustomer(line)?.personalData?.surname ?: ""

    return surname
}

fun getOriginTitle(originPoint: SettingsSection, context: Context): String {

    // The when has no else branch and must cover every SettingsSection value, so a new enum value
    // fails to compile until it is handled here; PAYMENT_METHOD_LIST gets no title.
    return when(originPoint){

        SettingsSection.ACCOUNT-> context.getString(R.string.account_title)

        SettingsSection.ACCOUNTING_DOCUMENTS -> context.getBusinessMessage("COLLECTION_ACCOUNTING_DOCUMENTS_TITLE",
            R.string.collection_accounting_documents_title)

        SettingsSection.DEBITS_DETAIL -> context.getString(R.string.account_bill_details)

        SettingsSection.PAYMENT_METHOD_LIST -> ""
    }
}
