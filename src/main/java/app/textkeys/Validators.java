/*
 * Provides stateless static checks for form input: payment card fields, passwords, Italian phone
 * numbers, fiscal codes, IBANs and emails. Most return false on empty input; isValidLength and
 * matchesFiscalCode instead return null so that empty can be told apart from invalid.
 * isValidCreditCard combines isValidCvv, hasExpiration and isLuhnValid with a holder-name check.
 */
package app.textkeys;

import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.topup4.CardNetwork;
import app.topup4.CreditCard;
import app.util.ExtensionsKt;

public class Validators {

	@SuppressWarnings("SameParameterValue")
	public static boolean isValidCvv(@Nullable final CardNetwork network, @NonNull final String cvv) {
		boolean equals = false;
		// Whitespace around the code is ignored, and only trimmed lengths of 3 or 4 get past the
		// next line.
		final int count = cvv != null ? TextUtils.getTrimmedLength(cvv) : 0;
		if (count < 3 || count > 4) return false;
		if (network != null){
			// With a known network, American Express needs exactly 4 digits and every other
			// network exactly 3. For example, AMEX with "123" sets equals and returns false. A
			// null network accepts either length.
			equals = network == CardNetwork.AMERICAN_EXPRESS && count != 4;
			if (network != CardNetwork.AMERICAN_EXPRESS && count != 3){
				return false;
			}
		}

		return !equals;

	}

	public static boolean isNotBlankText(@Nullable String password) {
		if (!TextUtils.isEmpty(password)) {
			// A string made only of whitespace, such as three spaces, returns false.
			return !password.matches("\\s*");
		}
		return false;
	}


	@SuppressWarnings("SimplifiableIfStatement")
	public static boolean hasValidPasswordLength(@Nullable String password) {
		if (TextUtils.isEmpty(password)) {
			return false;
		}

		// Counts the untrimmed length, so 8 to 24 characters inclusive pass.
		return password.length() >= 8 && password.length() <= 24;

	}

	public static boolean hasUpperAndLowerCase(@Nullable String password) {
		return !TextUtils.isEmpty(password) && password.matches(".*[A-Z].*") && password.matches(".*[a-z].*");
	}

	public static boolean hasDigit(@Nullable String password) {
		if (!TextUtils.isEmpty(password)) {
			return password.matches(".*[0-9].*");
		}
		return false;
	}

	public static boolean hasSpecialCharacter(@Nullable String password) {
		if (!TextUtils.isEmpty(password)) {
			// Only the characters ?, !, _, * and - count; the hyphen is last in the class, so it
			// is taken literally.
			return password.matches(".*[?!_*-].*");
		}
		return false;
	}

	@SuppressWarnings("SimplifiableIfStatement")
	public static boolean isEnrichment(String promo) {
		if (TextUtils.isEmpty(promo)) {
			return false;
		} else {
			return promo.toUpperCase(Locale.getDefault()).equalsIgnoreCase("ENRICHMENT");
		}

	}

	public static boolean isValidWindCode(@NonNull final String text) {
		// Accepts all-digit text that starts with 3, or the single letter W in either case.
		final boolean startWith3 = TextUtils.isDigitsOnly(text) && text.startsWith("3");
		final boolean equalsW = text.equalsIgnoreCase("W");
		return startWith3 || equalsW;
	}

	public static boolean isValidCreditCard(@NonNull final CreditCard creditCard){
		return isValidCvv(creditCard.getNetwork(), creditCard.getCvv()) &&
				!TextUtils.isEmpty(creditCard.getHolderName()) &&
				Validators.hasExpiration(creditCard.getExpirationDate()) &&
				Validators.isLuhnValid(creditCard.getPan());
	}

	//valid a card Number
	public static boolean isLuhnValid(@NonNull final String number) {
		final int lenght = TextUtils.getTrimmedLength(number);
		if (lenght < 12) return false;
		// Reversing the string puts the check digit at index 0. Even indexes are added as they
		// are; odd ones are doubled, and 9 is subtracted when the double reaches 10 or more. For
		// example, 4111111111111111 gives 8 plus 22, so the total of 30 passes.
		String reverse = new StringBuffer(number).reverse().toString();
		int sumOdd = 0;
		int sumEven = 0;
		int digit;
		for (int i = 0; i < reverse.length(); i++) {
			digit = Character.digit(reverse.charAt(i), 10);
			if (i % 2 == 0) {
				sumOdd += digit;
			} else {
				sumEven += 2 * digit;
				if (digit >= 5) {
					sumEven -= 9;
				}
			}
		}
		return (sumOdd + sumEven) % 10 == 0;

	}

	@SuppressWarnings("SimplifiableIfStatement")
	@Nullable
	public static Boolean isValidLength(@Nullable final String name) {
		// Returns null for empty input, and otherwise whether the trimmed length is 5 to 20.
		if (TextUtils.isEmpty(name)) return null;
		final int count = TextUtils.getTrimmedLength(name);
		return count >= 5 && count <= 20;
	}

	@SuppressWarnings("SimplifiableIfStatement")
	public static boolean isValidEmail(String email) {
		if (TextUtils.isEmpty(email)) {
			return false;
		}
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}


	public static boolean isValidFiscalCode(@NonNull String codFis) {
		// Eleven digits are accepted at once. Other input is uppercased and must match the
		// 16-character personal pattern.
		if (codFis.length() == 11 && codFis.matches("^[0-9]*$")) {
			return true;
		}
		codFis = codFis.toUpperCase();
		final String fiscalcode = "^([A-Z]{6}[0-9LMNPQRSTUV]{2}[ABCDEHLMPRST]{1}[0-9LMNPQRSTUV]{2}[A-Z]{1}[0-9LMNPQRSTUV]{3}[A-Z]{1})$|([0-9]{11})$";
		return codFis.matches(fiscalcode);

	}

	@SuppressWarnings("SimplifiableIfStatement")
	public static boolean isValidLandlinePhone(String phone) {
		return (phone.length() >= 6 &&
				phone.length() <= 12) &&
				phone.startsWith("0") &&
				!phone.contains(" ") &&
				!phone.contains("+") &&
				!phone.contains("*") &&
				phone.matches("^[0-9]*$");
	}

	public static boolean isValidCardCode(@Nullable final String code) {
		if (code == null || code.isEmpty()) return false;
		// Spaces are removed throughout, so "1234 5678 9012 3456" counts as 16 digits.
		final String code1 = code.trim().replaceAll(" ", "");
		if (code1.length() != 16) return false;
		boolean isValid = false;
		final String expression = "^[0-9]*$";
		final CharSequence inputString = code1;
		final Pattern pattern = Pattern.compile(expression);
		final Matcher matcher = pattern.matcher(inputString);
		if (matcher.matches()) {
			isValid = true;
		}

		return isValid;
	}


	public static boolean isValidIban(@NonNull String iban) {
		// The shortest IBAN has 15 characters; each branch checks its own length.
		if (iban.trim().length() < 15) {
			return false;
		}
		iban = iban.toUpperCase().trim();
		final String nation = iban.substring(0, 2).toUpperCase();
		if ("IT".equals(nation)) {
			// The Italian layout is 2 letters, 2 digits, 1 letter, 10 digits and 12 alphanumerics,
			// totalling 27. Other countries are checked only for length and listing.
			return iban.length() == 27 && iban.matches("(IT[0-9]{2}[A-Z][0-9]{10}[A-Za-z0-9]{12})");
		} else
			return iban.length() <= 31 && euCountryCodes.contains(nation);
	}

	/**
	 * A comma-separated string searched with contains, not a set.
	 */
	public static final String euCountryCodes =
			"AT,BE,BG,CZ,CY,HR,DK,EE,FI,FR,DE,GR,IE,LV,LT,LU,MT,NL,PL,PT,GB,RO,SK,SI,ES,SE,HU";
	/**
	 * Lists both letter cases explicitly, because matchesFiscalCode matches input without
	 * uppercasing it.
	 */
	public static final String fiscalCodePattern =
			"^([A-Za-z]{6}[0-9lmnpqrstuvLMNPQRSTUV]{2}[abcdehlmprstABCDEHLMPRST]{1}[0-9lmnpqrstuvLMNPQRSTUV]{2}[A-Za-z]{1}[0-9lmnpqrstuvLMNPQRSTUV]{3}[A-Za-z]{1})|([0-9]{11})$";


	@SuppressWarnings("SimplifiableIfStatement")
	public static boolean isValidPassword(String password) {
		// Requires 8 to 21 characters, at least one letter of either case and at least one digit.
		if (password.length() < 8 || password.length() > 21) return false;
		if (!password.matches(".*[A-Z].*") && !password.matches(".*[a-z].*")) return false;
		if (!password.matches(".*[0-9].*")) return false;
		return true;
	}

	@SuppressWarnings("SimplifiableIfStatement")
	public static boolean isValidMobilePhone(@NonNull final String phone) {
		// Requires 9 or 10 digits starting with 3.
		return (phone.length() >= 9 &&
				phone.length() <= 10) &&
				phone.startsWith("3") &&
				!phone.contains(" ") &&
				!phone.contains("+") &&
				!phone.contains("*") &&
				phone.matches("^[0-9]*$");
	}

	public static boolean isMatchingMobilePhone(@NonNull final String phone, @NonNull final String phoneAgain) {
		if (phone.contains(" ")) return false;
		return !(!phone.equals(phoneAgain)) && isValidMobilePhone(phone);
	}

	@SuppressWarnings("SimplifiableIfStatement")
	public static boolean isValidShortNumber(@NonNull final String phone) {
		return phone.length() == 8 && phone.matches("^[0-9]*$");
	}

	public static boolean isValidPhoneNumber(@NonNull final String phone) {
		final String last = phone.contains("+") ? phone.replace("+", "") : phone;
		// Allows one leading plus followed by digits. The length, counted without the plus, must
		// be 3 to 20, so "+39123" passes with 5.
		final boolean isIntPhone = phone.matches("^\\+[0-9]+$") || phone.matches("^[0-9]*$");
		return isIntPhone && last.length() >= 3 && last.length() <= 20;
	}

	public static boolean isValidCardNumber(@Nullable final String cardNumber) {
		return cardNumber != null && cardNumber.matches("[0-9]+") && cardNumber.length() == 16;
	}

	/**
	 * Validate fiscal code
	 *
	 * @param fiscalCode the fiscal code
	 * @return null when empty, true on valid otherwise false
	 */
	@Nullable
	public static Boolean matchesFiscalCode(@Nullable final String fiscalCode) {
		if (fiscalCode == null || TextUtils.isEmpty(fiscalCode))
			return null;
		// Compile regular expression
		final Pattern pattern = Pattern.compile(fiscalCodePattern);
		// Match regex against input
		final Matcher matcher = pattern.matcher(fiscalCode.trim());
		return matcher.matches();
	}

	/**
	 * @return true when expiration date has size greater than 0
	 */
	public static boolean hasExpiration(@Nullable final String expirationDate) {
		return !TextUtils.isEmpty(expirationDate);
	}

	/**
	 * @return true when month and year are not null && not empty, otherwise false
	 */
	public static boolean hasMonthAndYear(@Nullable final String month,
										  @Nullable final String year) {
		return !TextUtils.isEmpty(month) && !TextUtils.isEmpty(year);
	}

	/**
	 * @return true when holder is not null && not empty, otherwise false
	 */
	public static boolean hasHolderName(@Nullable final String name) {
		return !TextUtils.isEmpty(name);
	}

	public static boolean isValidMail(@NonNull final String mail) {
		// Delegates to ExtensionsKt.isValidEmail, not to this class's Patterns-based isValidEmail.
		return ExtensionsKt.isValidEmail(mail);
	}
}
