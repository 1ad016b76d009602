/*
 * Static helpers for connectivity, input validation (email, digits-only, card brand by prefix,
 * Luhn check), dp-to-pixel conversion, keyboard hiding, parsing of consumption strings such as
 * "120 minuti" or "2 GB", string cleanup and formatting, language tag mapping, and copying a
 * tariff plan into a roaming-option bean. The helpers are independent of each other. The only
 * shared state is the unmodifiable card-pattern map built once in the static initializer and read
 * by deduceCardTypeByNumber.
 */
package it.wind.valvoNix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.LineSummaryRopz;
import it.wind.valvoNix.bean.LineSummaryTariffPlan;
import it.wind.valvoNix.model.WindMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tools {


	/**
	 * Controlla se il cellulare e' collegato ad internet
	 * 
	 * @param mContext
	 *            Context attuale
	 * @return risultato dell'operazione
	 */
	public static boolean isOnline(Context mContext) {
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as online; a null result means there is no
		// active network.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

        /**
	 * Controlla se l'indirizzo email immesso e' nel formato corretto
	 *
	 * @param email
	 *            email da controllare
	 * @return risutlato del controllo
	 */
	public static boolean isValidEmail(String email) {
		boolean isValid = false;
		if (!TextUtils.isEmpty(email)) {
			String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
			CharSequence inputStr = email;

			Pattern pattern = Pattern
					.compile(expression, Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(inputStr);
			if (matcher.matches()) {
				isValid = true;
			}
		}
		return isValid;
	}

	/**
	 * Controlla se una stringa è numerica oppure no
	 * 
	 * @param string
	 *            stringa da controllare
	 * @return risultato del controllo
	 */
	public static boolean isNumeric(String string) {

		// The star also matches the empty string, so "" counts as numeric; only ASCII digits 0 to
		// 9 are accepted.
		String expression = "^[0-9]*$";
		CharSequence inputStr = string;
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			return true;
		}
		return false;
	}

	/**
	 * Converte un valore in dp in pixel
	 * 
	 * @param mContext
	 *            Context attuale
	 * @param value
	 *            valore in dp
	 * @return il valore in pixel
	 */
	public static int dp(Context mContext, int value) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);

		float density = displayMetrics.density;
		// Adding 0.5 rounds positive results to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
		// 0.5 = 5.
		return (int) (value * density + 0.5);
	}
	
	public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager)  activity.getSystemService(
            Activity.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        if (inputMethodManager.isActive()) {
        	View v = activity.getCurrentFocus();
        	if (v != null) 
        		inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }


    public static String concatenate(String... strings) {
        String value;

        StringBuilder totale = new StringBuilder("");
        // Null and empty arguments are skipped, so concatenate("a", null, "", "b") gives "ab".
        for (String a : strings) {
            if (!TextUtils.isEmpty(a)) {
                value = a;
                totale.append(value);
            }
        }
        return totale.toString();
    }

    /**
     * Legge il numero di minuti all'inizio della stringa (fino al primo spazio).
     * Restituisce 0 se la stringa non è valida.
     *
     * @param minuti
     * @return
     */
    public static int minutiParser(String minuti) {
        int totale = 0;

        try {
            // "120 minuti" gives 120, "63.5 GB" its whole part 63. A leading space or a non-number
            // gives 0. The return in finally is what the caller always gets.
            int index = minuti.indexOf(' ');
            if(index>0)
                totale = (int) (Double.parseDouble(minuti.substring(0, index)));
            else
                totale  = (int) (Double.parseDouble(minuti));
            return totale;
        } catch (NullPointerException | NumberFormatException npe) {
            return totale;
        } finally {
            return totale;
        }
    }

    /**
     * Legge il valore dei dati all'inizio della stringa (fino al primo spazio) come double.
     * Restituisce 0 se la stringa non è valida.
     *
     * @param dati_consumi
     * @return
     */
    public static double datiParser(String dati_consumi) {

        double totale = 0;

        try {
            // Same cutting rule as minutiParser but keeps the fraction: "2.5 GB" gives 2.5, and
            // null or a non-number gives 0.
            int index = dati_consumi.indexOf(' ');
            if(index>0)
                totale = (Double.valueOf(dati_consumi.substring(0, index)));
            else
                totale  = (Double.valueOf(dati_consumi));
            return totale;
        } catch (NullPointerException | NumberFormatException npe) {
            return totale;
        } finally {
            return totale;
        }

    }

    /**
     * Analizza se il di aggiungere il minuto alla barra consumi
     *
     * @param consumo_minuto
     * @return
     */
    public static boolean addMinute(String consumo_minuto) {
        // True only when the text mentions "secondi" or "secondo", the second token is "minuti" or
        // "minuto", and the third token is a nonzero integer. "2 minuti 30 secondi" gives true, "2
        // minuti 0 secondi" and "45 secondi" give false; a qualifying text with too few tokens
        // makes nextToken throw NoSuchElementException.
        boolean ret;

        StringTokenizer tk2 = new StringTokenizer(consumo_minuto, " ");

        if (!consumo_minuto.contains("secondi") && !consumo_minuto.contains("secondo")) {
            ret = false;
        } else {
            tk2.nextToken();
            String minute = tk2.nextToken();

            if (minute.equals("minuti") || minute.equals("minuto")) {
                int min = Integer.valueOf(tk2.nextToken());

                if (min == 0) {
                    ret = false;
                } else {
                    ret = true;
                }
            } else {
                ret = false;
            }
        }
        return ret;
    }

    // separa il prefisso (prime tre cifre) dal resto del numero, tranne per le linee INFOSTRADA
    public static String separatePrefix(String string_line, String currentCategory) {
        String adapted_line = "";
        // INFOSTRADA numbers and empty input are returned unchanged; any other number gets a space
        // after its third character, so "3331234567" becomes "333 1234567".
        if (currentCategory.equals("INFOSTRADA") || TextUtils.isEmpty(string_line)) {
            adapted_line = string_line;
        } else {
            for (int i = 0; i < string_line.length(); i++) {
                adapted_line += string_line.charAt(i);
                if (i == 2) {
                    adapted_line += " ";
                }
            }
        }
        return adapted_line;
    }

    /**
     * Returns null for a null plan or when any copy step throws. The activation date comes from
     * the plan's activation_date_plan, and the option code and name come from tariffplan_code and
     * tariffplan_name.
     */
    public static LineSummaryRopz convertToRopz(LineSummaryTariffPlan tariffPlan) {
        LineSummaryRopz roamingOption = null;
        try {
            if (tariffPlan != null) {
                roamingOption = new LineSummaryRopz();
                roamingOption.setActivation_date(tariffPlan.getActivation_date_plan());
                roamingOption.setCheckIncludedTraffic(tariffPlan.getCheckIncludedTraffic());
                roamingOption.setCheckIncludedTrafficInfoDetails(tariffPlan.getCheckIncludedTrafficInfoDetails());
                roamingOption.setOption_code(tariffPlan.getTariffplan_code());
                roamingOption.setOption_name(tariffPlan.getTariffplan_name());
                roamingOption.setTextCatalog(tariffPlan.getTextCatalog());
                roamingOption.setShaping_details(tariffPlan.getShaping_details());
                roamingOption.setShapingInfo(tariffPlan.getShapingInfo());
                roamingOption.setStatus(tariffPlan.getStatus());
                roamingOption.setType(tariffPlan.getType());
                roamingOption.setFamily(tariffPlan.getFamily());

                roamingOption.setPriority(tariffPlan.getPriority());
                roamingOption.setClassificazione(tariffPlan.getClassificazione());
                roamingOption.setCanale(tariffPlan.getCanale());
            }
        } catch (Exception f) {
            f.printStackTrace();
            roamingOption = null;
        }
        return roamingOption;
    }

    /**
     * Insertion order matters because the first matching pattern wins: postepay prefixes such as
     * "402360" are checked before the general "4" visa pattern, so "4023601234567890" reports
     * postepay.
     */
    private static Map<String, String> kCardTypeMap;

    static {
        Map<String, String> cardTypeMap = new LinkedHashMap<>();
        cardTypeMap.put("postepay", "^(402360|402361|403035|417631|529948|531346|536414)[0-9]*");
        cardTypeMap.put("visa", "^4([0-9]*)$");
        cardTypeMap.put("american express", "^3(4|7)[0-9]*$");
        cardTypeMap.put("maestro", "^(50|67)[0-9]*");
        cardTypeMap.put("mastercard", "^5(1|5|2|3|4)[0-9]*$");
        cardTypeMap.put("diners", "^(36|38|300|301|302|303|304|305)[0-9]*$");

        kCardTypeMap = Collections.unmodifiableMap(cardTypeMap);
    }

    public static String deduceCardTypeByNumber(String cardNumber) {
        // Null, empty or non-digit input gives null; a digit string that matches no pattern, such
        // as one starting with "6011", gives "other".
        if (cardNumber != null && !TextUtils.isEmpty(cardNumber) && Tools.isNumeric(cardNumber)) {
            Set<Map.Entry<String, String>> keys = Tools.kCardTypeMap.entrySet();
            for (Map.Entry<String, String> ccType : keys) {
                Pattern pattern = Pattern.compile(ccType.getValue(), Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(cardNumber);
                if (matcher.matches())
                    return ccType.getKey();
            }

        } else {
            //numero carta non valido
            return null;
        }

        return "other";
    }

    public static boolean luhnTest(String number) {

        int s1 = 0, s2 = 0;
        // Reversing puts the check digit at index 0, so even indices are added as they are and odd
        // ones are doubled. For "4111111111111111", s1 is the eight 1s at even indices (8), s2 is
        // seven doubled 1s plus the doubled 4 (14 + 8 = 22), and 30 % 10 == 0, so it passes. Input
        // shorter than 12 trimmed characters fails.
        String reverse = new StringBuffer(number).reverse().toString();

        if (TextUtils.getTrimmedLength(number) >= 12) {
            for (int i = 0; i < reverse.length(); i++) {
                int digit = Character.digit(reverse.charAt(i), 10);
                if (i % 2 == 0) {//this is for odd digits, they are 1-indexed in the algorithm
                    s1 += digit;
                } else {//add 2 * digit for 0-4, add 2 * digit - 9 for 5-9
                    s2 += 2 * digit;
                    if (digit >= 5) {
                        s2 -= 9;
                    }
                }
            }
            return (s1 + s2) % 10 == 0;
        } else {
            return false;
        }
    }


    /**
     * Adds the leading numbers of the used and offered strings after converting the MB side to GB
     * when the units differ: "1 GB" and "512 MB" give 1 + 0.5 = 1.5, rounded to 2. Any failure
     * returns 0.
     */
    public static int datiParser(String dati, String offerti) {
        int d = 0;
        try {

            StringTokenizer st = new StringTokenizer(dati, " ");
            StringTokenizer st2 = new StringTokenizer(offerti, " ");


            String st_dato = st.nextToken();
            String st_offerto = st2.nextToken();

            Double dato = Double.valueOf(st_dato);
            Double offerto = Double.valueOf(st_offerto);

            if (offerti.contains("MB") && dati.contains("GB")) {
                offerto /= 1024;
            } else if (offerti.contains("GB") && dati.contains("MB")) {
                dato /= 1024;
            }

            return (int) Math.round(dato + offerto);
        } catch (Exception e) {

        }
        return d;
    }


    /**
     * Whole values get two decimals using the default locale's separator (5.0 gives "5.00"); other
     * values keep Double's own text (2.5 gives "2.5").
     */
    public static String decimalBonusFormat(double bonus) {
        String s;
        s = String.format("%s", bonus);
        if ((bonus == (long) bonus)) {
            s = String.format("%.2f", bonus); // 2 decimali dopo la virgola

        } else {
            s = s.replace(",", ".");
        }

        return s;
    }


    /**
     * Keeps the argument count and order, replacing each null or empty argument with "".
     */
    public static List<String> nullCleaner(String... str) {
        List<String> list = new ArrayList<String>();
        for (String a : str) {
            if (TextUtils.isEmpty(a)) {
                a = "";
            }
            list.add(a);
        }
        return list;
    }


    public static void windLogD(String message) {
    }

    public static void windLog(String message) {
        // Uses the fixed tag "155_40".
        windLog("155_40", message);
    }

    public static void windLog(String tag, String message) {
    }

    public static String nullCleaner(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            return str;
        }
    }

    public static String getLanguageFromTag(Context mContext, String tag) {
        String language;
        // Tags other than "IT" and "EN" fall back to Italian.
        if (tag.equals("IT")) {
            language = mContext.getResources().getString(R.string.language_italian);
        } else if (tag.equals("EN")) {
            language = mContext.getResources().getString(R.string.language_english);
        } else {
            language = mContext.getResources().getString(R.string.language_italian);
        }

        return language;
    }

    public static String getTagFromLanguage(Context mContext, String language) {
        String tag;
        // A language matching neither localized name maps to "IT".
        if (language.equals(mContext.getResources().getString(R.string.language_italian))) {
            tag = "IT";
        } else if (language.equals(mContext.getResources().getString(R.string.language_english))) {
            tag = "EN";
        } else {
            tag = "IT";
        }
        return tag;
    }


    public static String[] getLocalizedParameterArray(Context mContext, String... params) {

        String localizedLanguage;

        String[] localArr;

        // Appends the saved "language" setting, upper-cased, as the last element; when no language
        // is saved, the device locale's language is used. For example ("a", "b") with "en" saved
        // gives ["a", "b", "EN"], and no arguments give ["EN"].
        if (params == null || params.length <= 0) {

            SharedPreferences setting = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
            localizedLanguage = setting.getString("language", Locale.getDefault().getLanguage().toUpperCase());
            localArr = new String[]{localizedLanguage.toUpperCase()};

        } else {
            SharedPreferences setting = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
            localizedLanguage = setting.getString("language", Locale.getDefault().getLanguage().toUpperCase());
            localArr = Arrays.copyOf(params, params.length + 1);
            localArr[localArr.length - 1] = localizedLanguage.toUpperCase();

        }
        return localArr;

    }

    public static void sendEcommerce(Context mContext, String source, String offeringCode) {
    }


    public static void sendEventMenu(Context mContext, WindMenuItem windItem) {
    }


}
