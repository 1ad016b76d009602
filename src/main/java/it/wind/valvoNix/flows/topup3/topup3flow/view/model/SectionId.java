/*
 * Groups integer section identifiers, plus the string KEY under which such an id is stored. The
 * numbers are not contiguous, but within this class no two constants share a value, so any of them
 * can be told apart by number alone.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.model;

public class SectionId
{
	public static final int CONTATTACI = 6;
	public static final int CONTO_3 = 8;
	public static final int DETT_CONTATTACI = 31;
	public static final int DETT_ESTERO = 35;
	public static final int DETT_FIRE_OFFERT = 44;
	public static final int DETT_IL_MIO_3 = 29;
	public static final int DETT_LISTA_MOVIMENTI = 36;
	public static final int DETT_OPZIONI = 30;
	public static final int DETT_PROFILO = 32;
	public static final int DETT_STORE = 34;
	public static final int DETT_TRAFFICO = 33;
	public static final int ESTERO = 12;
	public static final int GRANDE_CINEMA_3 = 38;
	public static final int IL_MIO_3 = 1;
	/**
	 * The only String here; it names the slot under which an id is kept, and is not itself an id.
	 */
	public static final String KEY = "sectionId";
	public static final int MENU_DESTRO = 37;
	public static final int OPZIONI = 3;
	public static final int PAYBACK = 23;
	public static final int PROFILO = 7;
	public static final int RICARICA = 2;
	public static final int SAT = 39;
	public static final int SOCIAL = 22;
	public static final int STORE = 11;
	public static final int TRAFFICO = 9;
}
