/*
 * Maps a response code string, combined with the name of the call that produced it, to a constant
 * carrying a readable description. The same code means different things per call: "10" is
 * "Operazione non consentita" for VerifyCustomer and GeneratePIN, but a session error for
 * BatchTopUpAdd. Lookup goes through getResponseCode, which falls back to no_code.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.model;

public enum RespondeCode
{
	/**
	 * The numeric id is not a unique key: loginsso_00 and loginsso_0 both use 2.
	 */
	no_code(1, "000", "no code", ""), loginsso_00(2, "00", "Login OK", "LoginSSO"), loginsso_0(2, "0", "Login OK", "LoginSSO"), loginsso_01(3, "01", "", "LoginSSO"), loginsso_20(4, "20", "portofglioID differenti", "LoginSSO"), loginsso_21(5, "21", "portfoglioID non presente su DB", "LoginSSO"), loginsso_22(6, "22", "Msisdn non presente su DB", "LoginSSO"), loginsso_30(7, "30", "Token non valido", "LoginSSO"), verifyCustomer_00(8, "00", "Tagli di ricarica  OK", "VerifyCustomer"), verifyCustomer_10(9, "10", "Operazione non consentita", "VerifyCustomer"), verifyCustomer_11(10, "11", "Numero non ricaricabile", "VerifyCustomer"), verifyCustomer_12(11, "12", "Nessun taglio disponibile per il numero inserito", "VerifyCustomer"), verifyCustomer_99(12, "99", "Errore Generico", "VerifyCustomer"), general_01(13, "01", "Sessione incosistente", "all"), general_00(14, "00", "OK", "all"), verifyCustomer_02(15, "02", "Parametro mancante", "VerifyCustomer"), verifyCustomer_03(16, "03", "Parametro malformato", "VerifyCustomer"), editAccountInfo_00(17, "15", "OK", "EditAccountInfo"), generatePin_10(18, "10", "Operazione non consentita", "GeneratePIN"), batchTopUpAdd_10(19, "10", "Utente non loggato – sessione scaduta", "BatchTopUpAdd"), batchTopUpAdd_11(20, "11", "Errore formato PIN", "BatchTopUpAdd"), batchTopUpAdd_12(21, "12", "PIN errato", "BatchTopUpAdd"), batchTopUpAdd_13(22, "13", "MSISDN malformato", "BatchTopUpAdd"), batchTopUpAdd_14(23, "14", "Taglio ricarica errato", "BatchTopUpAdd"), batchTopUpAdd_15(24, "15", "Operazione non consentita", "BatchTopUpAdd"), batchTopUpAdd_16(25, "16", "Superato limite inserimento PIN errato", "BatchTopUpAdd"), batchTopUpAdd_17(26, "17", "Errore lato BE per la generazione PIN", "BatchTopUpAdd");

	private final String call;
	private final String code;
	private final String description;
	private final int id;

	private RespondeCode(int id, String code, String description, String call) {
		this.id = id;
		this.code = code;
		this.description = description;
		this.call = call;
	}

	/**
	 * Scans the constants in declaration order and returns the first whose code and call both
	 * match, ignoring case. For example, ("10", "VerifyCustomer") gives verifyCustomer_10. Entries
	 * with call "all" match only when "all" itself is passed, so ("00", "LoginSSO") gives
	 * loginsso_00, not general_00. A null or unknown code gives no_code, because
	 * equalsIgnoreCase(null) is false.
	 */
	public static RespondeCode getResponseCode(String code, String call) {
		RespondeCode defaultResultCode = no_code;
		for (RespondeCode tmpResponseCode : values()) {
			if ((tmpResponseCode.getCode().equalsIgnoreCase(code)) && (tmpResponseCode.getCall().equalsIgnoreCase(call))) {
				defaultResultCode = tmpResponseCode;
				break;
			}
		}
		return defaultResultCode;
	}

	public String getCall() {
		return this.call;
	}

	public String getCode() {
		return this.code;
	}

	public String getDescription()
	{
		return this.description;
	}

	public int getId() {
		return this.id;
	}
}
