/*
 * Gathers stateless helpers: connectivity and keyboard checks on Android system services, input
 * validation (email pattern, digits only, Luhn card check), dp-to-pixel conversion, string
 * cleanup, and parsers that turn Italian usage strings for minutes and data into numbers. No
 * method touches shared state, so they can be called in any order. Each reads only its arguments
 * and, when given a Context or Activity, the system services or preferences reached through it.
 */
package valvonix.wind.it.windcommon.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tools {

	/**
	 * Checks only the active network and counts one still connecting as online.
	 */
	public static boolean isOnline(Context mContext) {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();

		return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	public static boolean isValidEmail(String email) {
		boolean isEmailIdValid = false;
		if (!TextUtils.isEmpty(email)) {
			String emailExpression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
			CharSequence inputStr = email;
			Pattern pattern = Pattern.compile(emailExpression,
					Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(inputStr);
			if (matcher.matches()) {
				isEmailIdValid = true;
			}
		}
		return isEmailIdValid;
	}
	
	public static boolean isNumeric(String string) {
		// The * lets the empty string count as numeric; only ASCII digits match, so "-1" and "1.5"
		// fail.
		String expression = "^[0-9]*$"; //$NON-NLS-1$

		CharSequence inputStr = string;
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);

		return matcher.matches();
	}
	
	public static int dp(Context mContext, int dp){
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(metrics);
		
		float logicalDensity = metrics.density;

		// Adding 0.5 before truncation rounds to nearest: 10 dp at density 1.5 gives 15, and 3 dp
		// gives 4.5 + 0.5, truncated to 5.
		int px = (int) (dp * logicalDensity + 0.5);
		return px;
	}
	
	/**
	 * Skips null and empty parts, so concatenate("a", null, "b") gives "ab"; with no arguments the
	 * result is an empty string.
	 */
	public static String concatenate(String... strings) {
		StringBuilder totale = new StringBuilder("");
	    for (String s : strings) {
	        if (!TextUtils.isEmpty(s)) {
	        	totale.append(s);
	        }
	    }
	    return totale.toString();
	}

	/**
	 * Maps both null and empty input to "", so callers always get a non-null string.
	 */
	public static String nullCleaner(String str) {
		if (TextUtils.isEmpty(str)) {
			return "";
		} else {
			return str;
		}
	}

	/**
	 * Keeps positions: each null or empty entry becomes "" rather than being dropped, so the list
	 * size equals the argument count.
	 */
	public static List<String> nullCleaner(String... str) {
		List<String> clean = new ArrayList<String>();
		for (String s : str) {
			if (TextUtils.isEmpty(s)) {
				s = "";
			}
			clean.add(s);
		}
		return clean;
	}

	public static void hideSoftKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when the input method is active and a view holds focus,
		// because the window token comes from the focused view.
		if (inputMethodManager.isActive()) {
			View focus = activity.getCurrentFocus();
			if (focus != null) {
				inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
			}
		}
	}

	private static Map<String, String> kCardTypeMap;

	/**
	 * With voice, every integer token is summed, the first as minutes and each later one divided
	 * by 60: "5 minuti 30 secondi" gives 5.5. Otherwise only the number before the first space is
	 * read, so "12 SMS" gives 12 and "63.5 GB" 63.5. Null or unparsable input gives 0.
	 */
	public static double minutiParser(String parser, boolean voice) {
		String[] minuti;
		double value = 0;
		double min = 0;

		if (parser == null)
			parser = "";

		if (voice) {
			// A decimal token such as "1.5" fails Integer.parseInt and is skipped like a word.
			minuti = parser.split(" ");
			int countLoop = 0;
			for (String s : minuti) {
				try {
					value = Integer.parseInt(s);
					if (countLoop > 0) {
						value = value / 60;
					}
					min = min + value;
					++countLoop;
				} catch (Exception e) {
				}
			}
			value = min;

		} else {
			value = 0;
			try {
				int index = parser.indexOf(' ');
				 // Because the test is index > 0, a leading space sends the whole string to
				 // Double.valueOf, so " 12 SMS" fails and gives 0.
				 if (index > 0) {
					value = Double.valueOf(parser.substring(0, index));
				} else {
					value = Double.valueOf(parser);
					
				}
			} catch (NullPointerException | NumberFormatException e) {
			} finally {
				// Runs even after a parse failure, so min takes the 0 set before the try.
				min = value;
			}
		}
		return min;
	}
	
	/**
	 * When the text mentions seconds, it needs at least three space-separated tokens: the first is
	 * skipped, the second must be minuti or minuto, and a non-zero integer third token returns
	 * true. "10 minuti 30 secondi" gives true and "10 minuti 0 secondi" false; text without
	 * seconds returns false without reading any token.
	 */
	public static boolean  addMinute(String consumo) {

		StringTokenizer  tokens1 = new StringTokenizer(consumo, " ");
		boolean add = false;

		if (consumo.contains("secondi") || consumo.contains("secondo")) {//secondi
			
			tokens1.nextToken();//primo parametro --> secondo 
			String minuti = tokens1.nextToken();
			if(minuti.equals("minuti") || minuti.equals("minuto")){
				
				if(Integer.valueOf(tokens1.nextToken()) == 0){
					add = false;
				}else{
					add = true;
				}
				
			}
		}
		
	return add;	
	}
	
	/************************************************************************
	 * Valido tramite Carta di Credito la digitazione sul Form di pagamento.
	 * Tramite Algoritmo LUNH
	 ***********************************************************************/
	public static boolean luhnTest(final String number) { 
		//Verifico che la lunghezza sia almeno 12
		
		if(TextUtils.getTrimmedLength(number)<12) return false;		
		
		// Walks the digits from the right: even positions (0-based) are added as they are, odd
		// ones are doubled, with 9 taken off when the double exceeds 9 (digits 5 and up). For
		// "4111111111111111", s1 is 8 and s2 is 22, so the total of 30 passes.
		int s1 = 0, s2 = 0;
		String reverse = new StringBuffer(number).reverse().toString();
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
	}
	
	/**
	 * Reads the leading number of each string and adds the two after putting both in GB when one
	 * side says GB and the other MB; with the same unit they are added as they stand. "2 GB" and
	 * "512 MB" give 2 + 0.5 = 2.5, rounded to 3. Null input, a missing token or an unparsable
	 * number returns 0.
	 */
	public static int datiParser(String residuo_dati, String consumo_dati){
		double consumo = 0;
		double res = 0;
		try{
			StringTokenizer  tokens1 = new StringTokenizer(residuo_dati, " ");
			StringTokenizer  tokens2 = new StringTokenizer(consumo_dati, " ");
			
			String resStr = tokens1.nextToken();
			String cosStr = tokens2.nextToken();
			
			res = Double.valueOf(resStr);
			consumo = Double.valueOf(cosStr);
			//Se il residuo è in GB e il consumo in MB allora converto il consumo in GB
			if(consumo_dati.contains("MB") &&  residuo_dati.contains("GB")){
				consumo = consumo/1024;
			}
			else//Se il residuo è in MB e il consumo in GB allora converto il residuo in GB
			if(consumo_dati.contains("GB") &&  residuo_dati.contains("MB")){
				res = res/1024;
			}
			
		}catch(Exception e ){return 0;}
		return (int)Math.round((res+consumo));
	}
	
	public static void windLog(String jsonString){
		// Splits the text into 2048-character chunks so each fits one logcat entry; a
		// 5000-character string logs as 2048, 2048 and 904 characters, while shorter text goes out
		// in one call.
		int logLenght = 2048;//max lenght del logcat per cellulare
		int j=0;
		int size = jsonString.length();
		
		if (jsonString.length() < logLenght) {
			Log.d("ValvoNixWear", jsonString);
		} else {
			while ((j*logLenght) < jsonString.length()) {
				Log.d("ValvoNixWear", jsonString.substring(j*logLenght, (j*logLenght+logLenght)>size?size:(j*logLenght+logLenght)));
				j++;
			}
						
		}
	}
	
	/**
	 * Appends the language as the last parameter, upper-cased; it comes from the saved preference,
	 * or from the device locale when none is saved, so ["X"] becomes ["X", "EN"] on an English
	 * device. Null or empty input yields a one-element array holding only the language.
	 */
	public static String[] getLocalizedParameterArray(Context mContext, String[] parameters) {

		if (parameters == null || parameters.length <= 0) {
			SharedPreferences setting = mContext.getSharedPreferences(WindConstants.PREFERENCE_SETTINGS, Context.MODE_PRIVATE);
			String language = setting.getString(WindConstants.PREFS_LANGUAGE, Locale.getDefault().getLanguage().toUpperCase());
			parameters = new String[] { language.toUpperCase() };
		} else {
			SharedPreferences setting = mContext.getSharedPreferences(WindConstants.PREFERENCE_SETTINGS, Context.MODE_PRIVATE);
			String language = setting.getString(WindConstants.PREFS_LANGUAGE, Locale.getDefault().getLanguage().toUpperCase());
			// copyOf builds a new array one slot longer, so the caller's array is left unchanged.
			parameters = Arrays.copyOf(parameters, parameters.length + 1);
			parameters[parameters.length - 1] = language.toUpperCase();
		}
		return parameters;
	}

}
