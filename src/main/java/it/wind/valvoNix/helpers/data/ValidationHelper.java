package it.wind.valvoNix.helpers.data;

import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.topup4.CardNetwork;
import app.topup4.CreditCard;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Validation Helper
 */
public class ValidationHelper {

    /**
     * Check if the category is the enrichment one.
     *
     * @param category the category
     * @return {@code true} for the enrichment category, {@code false} otherwise
     */
    public static boolean isEnrichmentLogged(String category) {

        // Null or empty gives false. The final comparison ignores case, so "enrichment" also
        // matches.
        if (TextUtils.isEmpty(category)) {
            return false;
        }

        final String enrichment = "ENRICHMENT";

        return category.toUpperCase(Locale.getDefault()).equalsIgnoreCase(enrichment);
    }

    /**
     * Check if the msisdn start with a "3" and only digit, or is "W".
     *
     * @param msisdn the msisdn
     * @return {@code true} for valid mobile number, {@code false} otherwise
     */
    public static boolean isMobile(@NonNull final String msisdn) {
        // An empty string passes isDigitsOnly but fails startsWith. "W" is accepted in either
        // case.
        if (TextUtils.isDigitsOnly(msisdn) && msisdn.startsWith("3"))
            return true;

        if (msisdn.equalsIgnoreCase("W"))
            return true;

        return false;
    }

    /**
     * @param creditCard {@link CreditCard}.
     * @return {@code true} if the credit card is valid, {@code false} otherwise.
     */
    public static boolean isValidCreditCard(@NonNull final CreditCard creditCard) {
        // The && chain short-circuits, so later accessors are not called once a check fails.
        return isValidateCardSecureCode(creditCard.getNetwork(), creditCard.getCvv()) && !TextUtils.isEmpty(creditCard.getHolderName())
                && isValidExpirationDate(creditCard.getExpirationDate())
                && isValidCreditCardNumber(creditCard.getPan());
    }

    /**
     * Validate the credit card number.
     *
     * @param number String number to check.
     * @return {@code true} if the card it is valid, {@code false} otherwise.
     */
    public static boolean isValidCreditCardNumber(@NonNull final String number) {

        // Luhn check. At least 12 characters are required after trimming, and any non-digit
        // character fails the check.
        int trimmedLength = TextUtils.getTrimmedLength(number);
        if (trimmedLength < 12) {
            return false;
        }

        StringBuffer creditCardNumber = new StringBuffer(number);
        if (!TextUtils.isDigitsOnly(creditCardNumber)) {
            return false;
        }

        // Reversing puts the check digit at index 0, so even indexes are summed as they are and
        // odd indexes are doubled, whatever the length.
        creditCardNumber.reverse();

        int total1 = 0;

        // step 1.

        for (int i = 0; i < creditCardNumber.length(); i += 2) // get
        // all
        // the
        // odd
        // digit
        // (step1)
        {
            int tmp = Character.digit(creditCardNumber.charAt(i), 10);
            total1 += tmp;
        }

        int total2 = 0;

        // step 2 & 3.

        for (int i = 1; i < creditCardNumber.length(); i += 2) {
            int tmp = Character.digit(creditCardNumber.charAt(i), 10);
            tmp *= 2;
            // A doubled digit of 10 or more is reduced by 9, which equals adding its two digits: 7
            // gives 14, then 5. For "4111111111111111" the total is 8 + 22 = 30, so it is valid.
            total2 += tmp >= 10 ? tmp - 9 : tmp;
        }

        int total = total1 + total2;

        // step 4.
        if (total % 10 == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Validate the customer code received
     *
     * @param customerCode the customerCode to check.
     * @return {@code true} if the code it's valid, {@code false} otherwise.
     */
    @Nullable
    public static Boolean isValidCustomerCode(@Nullable final String customerCode) {

        // Null or empty returns null rather than false, so callers must handle three states. Only
        // the trimmed length, 5 to 20 inclusive, is checked.
        if (TextUtils.isEmpty(customerCode)) {
            return null;
        }

        int trimmedLength = TextUtils.getTrimmedLength(customerCode);
        return trimmedLength >= 5 && trimmedLength <= 20;
    }

    /**
     * Validation for mail address
     * if the address is not correct return <code>false</code>
     *
     * @param mail the mail address
     * @return <code>true</code> the mail is ok else <code>false</code>
     */
    public static boolean isValidEmail(String mail) {

        if (TextUtils.isEmpty(mail)) {
            return false;
        }

        return Patterns.EMAIL_ADDRESS.matcher(mail).matches();
    }

    /**
     * @param expirationDate of card
     */
    public static boolean isValidExpirationDate(@Nullable final String expirationDate) {
        // Any non-empty string passes; its content is not read.
        return !TextUtils.isEmpty(expirationDate);
    }

    /**
     * Check if the fiscal code is valid. The fiscal code must be of 11 digits
     * or of 16 alphanumeric characters.
     *
     * @param fiscalCode the fiscal code to check.
     * @return {@code true} if the fiscal code is valid, {@code false} otherwise
     */
    @SuppressWarnings("PMD.AvoidDollarSigns")
    public static boolean isValidFiscalCode(@NonNull String fiscalCode) {

        //For fiscal code length of 11 chars number or 16 chars alphanumeric
        if (fiscalCode.length() == 11 && fiscalCode.matches("^[0-9]*$")) {
            // Eleven digits are accepted before any upper-casing.
            return true;
        }

        final String taxCodeRegex = "^([A-Z]{6}[0-9LMNPQRSTUV]{2}[ABCDEHLMPRST]{1}[0-9LMNPQRSTUV]{2}[A-Z]{1}[0-9LMNPQRSTUV]{3}[A-Z]{1})$|([0-9]{11})$";

        // Input is upper-cased first, so lower-case letters pass. matches() requires the whole
        // string to fit one alternative.
        return fiscalCode.toUpperCase().matches(taxCodeRegex);

    }

    /**
     * Validation for phone number for a land line
     * if the customerCode is not correct return <code>false</code>
     *
     * @param landLinePhoneNumber the phone number to check
     * @return <code>true</code> the phone number is valid or <code>false</code>
     */
    public static boolean isValidFixPhoneNumber(String landLinePhoneNumber) {
        // The number must be 6 to 12 characters long, start with "0" and contain only digits. A
        // null value throws.
        return landLinePhoneNumber.length() >= 6 && landLinePhoneNumber.length() <= 12 && landLinePhoneNumber.startsWith("0")
                && !landLinePhoneNumber.contains(" ") && !landLinePhoneNumber.contains("+") && !landLinePhoneNumber.contains("*") && landLinePhoneNumber.matches("^[0-9]*$");
    }

    /**
     * Validation for formatted scratch code received.
     * The format standard is {@code [XXXX (Ripetuto x4)] }
     *
     * @param formattedScratchCode the formatted scratch code.
     * @return {@code true}  if the scratch code is 16.
     */
    public static boolean isValidFormattedScratchCode(@Nullable final String formattedScratchCode) {

        String pattern = "([0-9]{0,4})|([0-9]{4} )+|([0-9]{4} [0-9]{0,4})+";

        Pattern p;
        p = Pattern.compile(pattern);

        if (formattedScratchCode != null) {
            // The length check counts digits only, with spaces removed, while the pattern is
            // matched against the raw string with spaces.
            String scratchCode = formattedScratchCode.replaceAll(" ", "");
            int length = scratchCode.length();

            // Sixteen digits are required, and the whole spaced string must fit one of the three
            // alternatives.
            if (formattedScratchCode.length() > 0 && p.matcher(formattedScratchCode).matches() && length == 16) {

                return true;
            }
        }
        return false;
    }

    /**
     * @param holder to check
     */
    public static boolean isValidHolder(@Nullable String holder) {
        // Any non-empty holder passes.
        return !TextUtils.isEmpty(holder);
    }

    /**
     * Validates the received IBAN for checking the country.
     *
     * @param iban the String to validate.
     * @return {@code true} if valid, {@code false} otherwise.
     */
    public static boolean isValidIban(@NonNull final String iban) {

        // The shortest IBAN has 15 characters; each country branch checks its own length.
        if (iban.trim().length() < 15) {
            return false;
        }

        boolean success = false;

        String output = iban.toUpperCase().trim();
        String country = output.substring(0, 2).toUpperCase();
        if ("IT".equals(country)) {

            // Italian IBANs must be exactly 27 characters: "IT", two digits, one letter, ten
            // digits, then twelve alphanumerics.
            String regex = "(IT[0-9]{2}[A-Z][0-9]{10}[A-Za-z0-9]{12})";
            success = output.length() == 27 && output.matches(regex);

        } else {

            // For other countries only the length limit and the country list are checked; there is
            // no checksum.
            success = output.length() <= 31 && AVAILABLE_COUNTRY.contains(country);
        }

        return success;
    }

    /**
     * Validation mail address
     * </br>
     * To pass the validation must check this
     * </br>
     * <UL>
     * <li>Do not contain space</li>
     * </UL>
     * <UL>
     * <li>Do not contain + character</li>
     * </UL>
     * <UL>
     * <li>Must contain @ character</li>
     * </UL>
     *
     * @param mailAdress {@link String}
     * @return {@code true} if valid, {@code false} otherwise.
     */
    public static boolean isValidMailAddress(@NonNull final String mailAdress) {

        // The cheap checks run before the regex. The regex character class allows '+', so the
        // earlier check is what rejects it.
        if (TextUtils.isEmpty(mailAdress)) {
            return false;
        }
        if (mailAdress.contains(" ")) {
            return false;
        }
        if (mailAdress.contains("+")) {
            return false;
        }
        if (!mailAdress.contains("@")) {
            return false;
        }

        try {

            //Regex chars inside the first character string ([a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+
            //Regex chars inside the second character string (([a-zA-Z\-0-9]+\.)+[a-zA-Z]{2,}))$
            final String regex = Pattern.compile("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$").pattern();
            // The domain is either a bracketed four-part numeric literal of 1–3 digits each, or
            // dotted labels ending in at least two letters.
            return Pattern.compile(regex).matcher(mailAdress).matches();
        } catch (Throwable tr) {
            return false;
        }
    }

    /**
     * To pass the validation must match the following condition:
     * -Have a length between 8 and 21
     * -Must contain at least one letter
     * -Must contain at least one number
     *
     * @return <code>false</code> if not match else <code>true</code>
     */
    public static boolean isValidPassword(String password) {

        // Length must be 8 to 21 inclusive.
        if (password.length() < 8 || password.length() > 21)
            return false;

        // Fails only when both letter cases are absent, so one letter of either case is enough.
        if (!password.matches(".*[A-Z].*") && !password.matches(".*[a-z].*"))
            return false;

        if (!password.matches(".*[0-9].*"))
            return false;

        return true;
    }

    /**
     * Check if the phone number is valid.
     * To pass the validation of a phone number must match the following condition:
     * -Have a length between 9 and 10
     * -Must start with 3 character
     * -Must don't contain characters [' ', '+', '*']
     * -Must contain only numbers
     *
     * @param phoneNumberToCheck to check
     * @return {@code true} is valid, {@code false} otherwise
     */
    public static boolean isValidPhoneNumber(@NonNull final String phoneNumberToCheck) {
        // Length must be 9 or 10, starting with "3", digits only.
        return phoneNumberToCheck.length() >= 9 && phoneNumberToCheck.length() <= 10 && phoneNumberToCheck.startsWith("3")
                && !phoneNumberToCheck.contains(" ") && !phoneNumberToCheck.contains("+") && !phoneNumberToCheck.contains("*") && phoneNumberToCheck.matches("^[0-9]*$");
    }

    /**
     * Check if the received phone numbers are valids and if they are the same
     *
     * @param phoneNumberToCheck        First phone number
     * @param phoneNumberConfirmToCheck Second phone number
     * @return boolean value for valid or not valid phone numbers
     */
    public static boolean isValidPhoneNumberAndConfirmMatch(@NonNull final String phoneNumberToCheck, @NonNull final String phoneNumberConfirmToCheck) {

        if (phoneNumberToCheck.contains(" ")) {
            return false;
        }

        // Equality is exact, so validating the first number covers both.
        if (!phoneNumberToCheck.equals(phoneNumberConfirmToCheck)) {
            return false;
        }

        return isValidPhoneNumber(phoneNumberToCheck);
    }

    /**
     * Check if the PUK code is valid.
     * To pass the validation of a PUK code must match the following condition:
     * -Have a length exactly 8
     * -Must contain only numbers
     *
     * @param pukCode to validate
     * @return {@code true} if the PUK code it valid, {@code false} otherwise.
     */
    public static boolean isValidPuk(@NonNull final String pukCode) {
        // Exactly eight digits.
        return pukCode.length() == 8 && pukCode.matches("^[0-9]*$");
    }

    /**
     * Validation for voucher received (16 digit)
     * if the voucher is not correct return <code>false</code>
     *
     * @param voucher the voucher to check.
     * @return <code>true</code> the voucher is correct or <code>false</code>
     */
    public static boolean isValidScratchCode(@Nullable final String voucher) {
        // Exactly 16 digits with no spaces. The spaced form is handled by
        // isValidFormattedScratchCode.
        return voucher != null && voucher.matches("[0-9]+") && voucher.length() == 16;
    }

    /**
     * Validate tax code received.
     *
     * @param taxCode String.
     * @return return null if the input taxCode is null or empty, ortherwise return true for
     * success validation and false for not valid taxCode.
     */
    @Nullable
    public static Boolean isValidTaxCode(@Nullable final String taxCode) {
        // Null or empty returns null. Otherwise the trimmed value must match VALID_TAX_CODE, which
        // accepts both letter cases.
        if (taxCode == null || TextUtils.isEmpty(taxCode)) {
            return null;
        } else {
            Pattern pattern = Pattern.compile(VALID_TAX_CODE);
            final Matcher matcher = pattern.matcher(taxCode.trim());
            return matcher.matches();
        }
    }

    /**
     * @param cardType   {@link CardNetwork}.
     * @param cardSecure secure code of card
     */
    public static boolean isValidateCardSecureCode(@Nullable final CardNetwork cardType, @NonNull final String cardSecure) {

        // A null code leaves the length at 0 and is rejected. Any type needs 3 or 4 characters
        // after trimming.
        int trimmedLength = 0;

        if (cardSecure != null) {
            trimmedLength = TextUtils.getTrimmedLength(cardSecure);
        }

        if (trimmedLength < 3 || trimmedLength > 4) {
            return false;
        }

        if (cardType != null) {

            boolean isValid = true;
            // AMERICAN_EXPRESS requires 4 characters, other types require 3, and a null type
            // accepts either.
            if (cardType == CardNetwork.AMERICAN_EXPRESS && trimmedLength != 4) {
                isValid = false;
            }

            if (cardType == CardNetwork.AMERICAN_EXPRESS || trimmedLength == 3) {
                return isValid;
            }

            return false;
        }

        return true;
    }

    /**
     * @param expirationMonth of card
     * @param expirationYear  of card
     */
    public static boolean isValidExpirationDate(@Nullable final String expirationMonth, @Nullable final String expirationYear) {
        // Both fields only need to be non-empty.
        return !TextUtils.isEmpty(expirationMonth) && !TextUtils.isEmpty(expirationYear);
    }

    private static final String VALID_TAX_CODE = "^([A-Za-z]{6}[0-9lmnpqrstuvLMNPQRSTUV]{2}" + "[abcdehlmprstABCDEHLMPRST]{1}[0-9lmnpqrstuvLMNPQRSTUV]{2}[A-Za-z]{1}" + "[0-9lmnpqrstuvLMNPQRSTUV]{3}[A-Za-z]{1})|([0-9]{11})$";
    /**
     * Matched with String.contains against this comma-separated list.
     */
    private static final String AVAILABLE_COUNTRY = "AT,BE,BG,CZ,CY,HR,DK,EE,FI,FR,DE,GR,IE,LV,LT,LU,MT,NL,PL,PT,GB,RO,SK,SI,ES,SE,HU";


}
