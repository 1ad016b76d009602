/*
 * Reads push notifications whose HTML content hides a JSON payload inside a display:none div.
 * checkTRM and checkTrmLine both cut out that div, unescape the HTML, turn each '#' into ':' and
 * parse the result as PushTRMContent. checkTRM reports whether the sender is "TRM", while
 * checkTrmLine finds the stored login line matching the payload's msisdn, contract code and
 * customer code. checkContactExpirationDate parses a notification's expiry date, writes it back to
 * the notification store in another format, and reports whether that date has not yet passed.
 * Parsing failures are caught and give the neutral result instead of propagating.
 */
package it.wind.valvoNix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralnevan.rn.NotificationDBA;
import com.ralnevan.rn.RichNotification;

import it.wind.valvoNix.bean.Line;
import it.wind.valvoNix.bean.LoginUidPwd;
import it.wind.valvoNix.bean.PushTRMContent;
import it.wind.valvoNix.model.User;
import it.wind.valvoNix.network.FormattedGsonBuilder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotificheUtils {


    /**
     * Returns null when the payload cannot be cut out or parsed, no login is stored, or no line
     * matches; the three catch blocks turn those failures into that null.
     */
    public static Line checkTrmLine(String message, Context mContext) {
        Line rightLine = null;

        try {
            Gson gson = FormattedGsonBuilder.getFormattedParser();

            String start = "<div style=\"display:none;\">";
            String end = "</div>";

            // A missing "</div>" makes indexOf return -1, so substring throws
            // StringIndexOutOfBoundsException, which is caught below.
            String messageSub = message.substring(message.indexOf(start) + start.length(), message.indexOf(end));

            String unesified = Html.fromHtml(messageSub).toString();
            // Every '#' becomes ':' before parsing, including any '#' inside string values.
            String jsonString = unesified.replaceAll("#", ":");
            PushTRMContent pushTRMContent = gson.fromJson(jsonString, PushTRMContent.class);


            // An absent login entry defaults to "", which Gson parses to null, so getLogin throws
            // a NullPointerException that the catch below absorbs.
            SharedPreferences loginSettings = mContext.getSharedPreferences("loginJson", Context.MODE_PRIVATE);
            String loginTxt = loginSettings.getString("loginUidPwd", "");
            LoginUidPwd loginUidPwd = gson.fromJson(loginTxt, LoginUidPwd.class);
            List<Line> l = loginUidPwd.getLogin().getLines();

            User u = User.getInstance();

            // The first line matching all three criteria wins. TextUtils.equals treats two nulls
            // as equal, and the customer code comes from the User singleton rather than from the
            // line.
            for (Line line : l) {
                // criteri di filtro delle righe
                if (TextUtils.equals(line.getMsisdn(), pushTRMContent.getMsisdn()) && TextUtils.equals(line.getContract_code(), pushTRMContent.getContractCode()) && TextUtils.equals(u.getCustomer_code(), pushTRMContent.getCustomerCode())) {
                    rightLine = line;
                    break;
                }
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (JsonParseException jpe) {
            jpe.printStackTrace();
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return rightLine;
    }


    /**
     * True only when the payload parses and its sender is exactly "TRM"; any failure leaves false.
     */
    public static boolean checkTRM(RichNotification rn, Context context) {
        boolean isTRM = false;

        try {
            Gson gson = FormattedGsonBuilder.getFormattedParser();
            String message = rn.getContent();
            String start = "<div style=\"display:none;\">";
            String end = "</div>";

            String messageSub = message.substring(message.indexOf(start) + start.length(), message.indexOf(end));

            String unesified = Html.fromHtml(messageSub).toString();
            String jsonString = unesified.replaceAll("#", ":");
            PushTRMContent pushTRMContent = gson.fromJson(jsonString, PushTRMContent.class);
            Tools.windLog(jsonString);

            if (pushTRMContent.getSender() != null && pushTRMContent.getSender().equals("TRM")) {
                isTRM = true;

            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (JsonParseException jpe) {
            jpe.printStackTrace();
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return isTRM;
    }

    /**
     * Returns true when no expiry date is given, false when the date has passed or cannot be
     * parsed in "dd/MM/yyyy HH:mm:ss" form.
     */
    public static boolean checkContactExpirationDate(Context context, String expirationDateNot, String notficationId) {
        // verifica che la data di scadenza sia minore della data attuale
        boolean notExpired = true;
        try {
            if (!TextUtils.isEmpty(expirationDateNot)) {
                DateFormat dfNotificatio = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ITALY);
                Date dateExpirationNotification = dfNotificatio.parse(expirationDateNot);
                Calendar now = Calendar.getInstance();
                // Formatting and reparsing the current time drops milliseconds, so the comparison
                // works to whole seconds.
                String actualDate = dfNotificatio.format(now.getTime());
                Date dateNow = dfNotificatio.parse(actualDate);

                // Writes the full month name in the device's default locale, followed by the day
                // and the year.
                DateFormat df = new SimpleDateFormat("MMMMMMMMM d, yyyy");

                NotificationDBA notificationDBA = new NotificationDBA(context);
                // The store is updated before the comparison, so expired notifications also get
                // the reformatted date.
                notificationDBA.changeExpirationDate(notficationId, df.format(dateExpirationNotification));

                // An expiry equal to the current second does not count as expired.
                if (dateExpirationNotification.before(dateNow)) {
                    notExpired = false;

                } else {
                    notExpired = true;
                }
            }
        } catch (ParseException e) {
            notExpired = false;
        }

        return notExpired;
    }

}
