/*
 * Holds one option of a line summary as Gson maps it from JSON, and as Serializable it can be
 * passed whole between components. It carries text and link details for either a bonus or included
 * traffic, plus a classification, a priority, an activation date, shaping data and a channel list.
 * getDetails and getInfoDetails both prefer the bonus values and fall back to the included-traffic
 * ones, so callers can show either kind through one accessor. checkCompoundChannel tests one
 * channel against the stored semicolon-separated list. compareTo sorts options by classification
 * rank, then priority, then activation date.
 */
package it.wind.valvoNix.bean;

import java.io.Serializable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LineSummaryRopz implements Comparable<LineSummaryRopz>, Serializable {

	/**
	 * These four keys arrive capitalized in the JSON, so SerializedName binds them. Gson matches
	 * every other field under its own field name, so renaming one of them changes the JSON key it
	 * reads.
	 */
	@SerializedName("BonusInfo") private String bonusInfo;
	@SerializedName("BonusInfoDetails") private LineSummaryInfoDetails bonusInfoDetails;
	@SerializedName("CheckIncludedTraffic") private String checkIncludedTraffic;
	@SerializedName("CheckIncludedTrafficInfoDetails") private LineSummaryInfoDetails checkIncludedTrafficInfoDetails;

	/**
	 * Expected as fourteen digits, year down to seconds, which is the pattern compareTo parses.
	 */
	private String activation_date;
	/**
	 * Ranked by its position in the list built in compareTo; a value outside that list ranks ahead
	 * of all of them.
	 */
	private String classificazione;
	private String option_code;
	private String option_name;
	private List<LineSummaryParameters> parameters;
	/**
	 * Kept as text but read as an integer in compareTo, where lower numbers sort first.
	 */
	private String priority;
	private ShapingDetails shaping_details;
	private String status;
	private String textCatalog;
	private String shapingInfo;
	
	/**
	 * Takes canale as its last argument; type and family stay null until their setters run.
	 */
	public LineSummaryRopz(String bonusInfo,
							LineSummaryInfoDetails bonusInfoDetails,
							String checkIncludedTraffic,
							LineSummaryInfoDetails checkIncludedTrafficInfoDetails,
							String activation_date, String classificazione,
							String option_code, String option_name,
							List<LineSummaryParameters> parameters, String priority,
							ShapingDetails shaping_details, String status,
							String textCatalog, String shapingInfo, String canale) {
		super();
		this.bonusInfo = bonusInfo;
		this.bonusInfoDetails = bonusInfoDetails;
		this.checkIncludedTraffic = checkIncludedTraffic;
		this.checkIncludedTrafficInfoDetails = checkIncludedTrafficInfoDetails;
		this.activation_date = activation_date;
		this.classificazione = classificazione;
		this.option_code = option_code;
		this.option_name = option_name;
		this.parameters = parameters;
		this.priority = priority;
		this.shaping_details = shaping_details;
		this.status = status;
		this.textCatalog = textCatalog;
		this.shapingInfo = shapingInfo;
		this.canale = canale;
	}

	/**
	 * Used when the object is built empty and filled field by field, as Gson does with a
	 * no-argument constructor.
	 */
	public LineSummaryRopz() {
		super();
	}

	public String getBonusInfo() {
		return bonusInfo;
	}

	public void setBonusInfo(String bonusInfo) {
		this.bonusInfo = bonusInfo;
	}

	public LineSummaryInfoDetails getBonusInfoDetails() {
		return bonusInfoDetails;
	}

	public void setBonusInfoDetails(LineSummaryInfoDetails bonusInfoDetails) {
		this.bonusInfoDetails = bonusInfoDetails;
	}

	public String getCheckIncludedTraffic() {
		return checkIncludedTraffic;
	}

	public void setCheckIncludedTraffic(String checkIncludedTraffic) {
		this.checkIncludedTraffic = checkIncludedTraffic;
	}

	public LineSummaryInfoDetails getCheckIncludedTrafficInfoDetails() {
		return checkIncludedTrafficInfoDetails;
	}

	public void setCheckIncludedTrafficInfoDetails(
			LineSummaryInfoDetails checkIncludedTrafficInfoDetails) {
		this.checkIncludedTrafficInfoDetails = checkIncludedTrafficInfoDetails;
	}

	public String getActivation_date() {
		return activation_date;
	}

	public void setActivation_date(String activation_date) {
		this.activation_date = activation_date;
	}

	public String getOption_code() {
		return option_code;
	}

	public void setOption_code(String option_code) {
		this.option_code = option_code;
	}

	public String getOption_name() {
		return option_name;
	}

	public void setOption_name(String option_name) {
		this.option_name = option_name;
	}

	public List<LineSummaryParameters> getParameters() {
		return parameters;
	}

	public void setParameters(List<LineSummaryParameters> parameters) {
		this.parameters = parameters;
	}

	public String getClassificazione() {
		return classificazione;
	}

	public void setClassificazione(String classificazione) {
		this.classificazione = classificazione;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public ShapingDetails getShaping_details() {
		return shaping_details;
	}

	public void setShaping_details(ShapingDetails shaping_details) {
		this.shaping_details = shaping_details;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTextCatalog() {
		return textCatalog;
	}

	public void setTextCatalog(String textCatalog) {
		this.textCatalog = textCatalog;
	}

	public String getShapingInfo() {
		return shapingInfo;
	}

	public void setShapingInfo(String shapingInfo) {
		this.shapingInfo = shapingInfo;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Family getFamily() {
		return family;
	}

	public void setFamily(Family family) {
		this.family = family;
	}

	private String type;
	private Family family;

	/*
	 * return the link detail
	 */
	public LineSummaryInfoDetails getInfoDetails(){
		// Chooses by a null check alone, so a non-null bonus details object wins even when
		// bonusInfo is empty. The result is null when both are null.
		return (bonusInfoDetails != null)?bonusInfoDetails:checkIncludedTrafficInfoDetails;
	}
	
	/*
	 * return bonus or cit string
	 */
	public String getDetails(){
		String details = "";
		
		// TextUtils.isEmpty treats null and "" alike, so either one falls through to
		// checkIncludedTraffic, which may itself be null.
		if (!TextUtils.isEmpty(bonusInfo)){
			details = bonusInfo;
		}else{
			details = checkIncludedTraffic;
		}
		
		return details;
	}

	public String getCanale() {
		return canale;
	}

	public void setCanale(String canale) {
		this.canale = canale;
	}

	/*
	 * return true if in compound channel set we have it
	 */
	public boolean checkCompoundChannel(String channel){
		boolean check = false;
		
		// With a null or empty list the method returns false for every channel.
		if (!TextUtils.isEmpty(canale)){
			// For example, canale "WIDGET;MOBILE" with channel "mobile" splits into two entries;
			// the second matches ignoring case, so the result is true.
			String[] canali = canale.split(";");
			for (String str: canali){
				if (str.equalsIgnoreCase(channel)){
					check = true;
					break;
				}
			}

		}
	
		return check;
	}
	
	/**
	 * Channel name constants: an entry of canale equal to one of them, ignoring case, makes
	 * checkCompoundChannel return true for that constant.
	 */
	public static final String CHANNEL_WIDGET = "WIDGET";
	public static final String CHANNEL_WATCH = "WATCH";
	public static final String CHANNEL_APP = "MOBILE";
	/**
	 * Semicolon-separated channel names, read within this class only by checkCompoundChannel.
	 */
	private String canale;	
	
	
	/*
	 * Orders by classification, then priority, then activation date
	 */
	public int compareTo(LineSummaryRopz another) {
	    int order=0;
	    
		// A fresh formatter on each call means no SimpleDateFormat instance, which is not
		// thread-safe, is shared between comparisons.
		DateFormat dateInputShort = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ITALY);
		Date startDate1 = null;
		Date startDate2 = null;
		
		// A missing or unparseable date falls back, on its own side only, to the latest possible
		// time, so it sorts after the valid dates.
		try {
			startDate1 = dateInputShort.parse(this.getActivation_date());
		} catch (ParseException | NullPointerException e) {
			e.printStackTrace();
			startDate1 = new Date(Long.MAX_VALUE);
		}
		try {
			startDate2 = dateInputShort.parse(another.getActivation_date());
		} catch (ParseException | NullPointerException e) {
			e.printStackTrace();
			startDate2 = new Date(Long.MAX_VALUE);
		}  
		
		// Rank comes from position in this list, from MASTER at 0 to NESSUNA at 4. A null or
		// unlisted classification gives indexOf -1 and so sorts before MASTER.
		List<String> ordine = Arrays.asList("MASTER", "EXTRA","PROMO", "ALTRO", "NESSUNA");
		int p1 = 0, p2=0;
		// A null or non-numeric priority counts as 0 on its own side only.
		try{
			p1 = Integer.valueOf(this.getPriority());
		}catch(NumberFormatException e){
			e.printStackTrace();
			p1 = 0;
		}
		try{
			p2 = Integer.valueOf(another.getPriority());
		}catch(NumberFormatException e){
			e.printStackTrace();
			p2 = 0;
		}
		
		// For example, MASTER against PROMO gives 0 - 2 = -2, so the MASTER option comes first
		// whatever the priorities or dates.
		int o1 = ordine.indexOf(this.getClassificazione()) - ordine.indexOf(another.getClassificazione());
		
		if (o1 == 0){ //same parent classificazione
			// Priorities sort ascending: 1 and 3 give -2, so priority 1 sorts first. A missing
			// priority counts as 0 and lands ahead of positive ones.
			o1 = p1 - p2;
			if (o1 == 0){ //same priority
				// Earlier activation sorts first. Two missing dates compare equal, since both
				// became the same maximum date.
				order = startDate1.compareTo(startDate2);
			}else{		  //different priority - return priority comparison value
				order = o1;
			}
		}else{			  //different parent classificazione - return same level comparison value
			// Recomputes the same difference already held in o1, so the result is the
			// classification rank gap.
			order = ordine.indexOf(this.getClassificazione()) - ordine.indexOf(another.getClassificazione());
		}
		
	    return order;
	}


}
