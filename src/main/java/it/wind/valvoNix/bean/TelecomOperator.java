/*
 * Maps one telecom operator record read as JSON through Gson: id, name, TAP code, display text,
 * frequency, country and a set of service and roaming flags. Each @SerializedName ties a
 * snake_case JSON key to a camelCase field, and unannotated fields use their own names as keys.
 */
package it.wind.valvoNix.bean;

import com.google.gson.annotations.SerializedName;

public class TelecomOperator {

	private String id;
	private String name;
	
	/**
	 * Gson reads the JSON key "tap_code" into this field and writes it back under that key.
	 * Renaming the Java field does not change the JSON key, but changing the annotation does.
	 */
	@SerializedName("tap_code")
	private String tapCode;	
	
	/**
	 * display and frequency have no annotation, so their JSON keys must match the field names
	 * exactly.
	 */
	private String display;
	
	private String frequency;
	
	/**
	 * The flags are Boolean wrappers, so a key missing from the JSON leaves the field null. Test
	 * with Boolean.TRUE.equals(getSmsAvailable()) rather than unboxing, which would throw.
	 */
	@SerializedName("sms_available")
	private Boolean smsAvailable;
	
	@SerializedName("mms_available")
	private Boolean mmsAvailable;
	
	@SerializedName("gprs_available")
	private Boolean gprsAvailable;
	
	@SerializedName("umts_available")
	private Boolean umtsAvailable;	
	
	@SerializedName("video_chat")
	private Boolean videoChat;
	
	@SerializedName("roaming_subscription")
	private Boolean roamingSubscription;
	
	@SerializedName("roaming_direct")
	private Boolean roamingDirect;
	
	/**
	 * Read from the key "roaming_124"; the digits stay in the Java name as roaming124.
	 */
	@SerializedName("roaming_124")
	private Boolean roaming124;
	
	@SerializedName("country_id")
	private String countryId;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public String getTapCode() {
		return tapCode;
	}
	public void setTapCode(String tapCode) {
		this.tapCode = tapCode;
	}
	public String getDisplay() {
		return display;
	}
	public void setDisplay(String display) {
		this.display = display;
	}
	
	public String getFrequency() {
		return frequency;
	}
	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}
	public Boolean getSmsAvailable() {
		return smsAvailable;
	}
	public void setSmsAvailable(Boolean smsAvailable) {
		this.smsAvailable = smsAvailable;
	}
	public Boolean getMmsAvailable() {
		return mmsAvailable;
	}
	public void setMmsAvailable(Boolean mmsAvailable) {
		this.mmsAvailable = mmsAvailable;
	}
	public Boolean getGprsAvailable() {
		return gprsAvailable;
	}
	public void setGprsAvailable(Boolean gprsAvailable) {
		this.gprsAvailable = gprsAvailable;
	}
	public Boolean getUmtsAvailable() {
		return umtsAvailable;
	}
	public void setUmtsAvailable(Boolean umtsAvailable) {
		this.umtsAvailable = umtsAvailable;
	}
	public Boolean getVideoChat() {
		return videoChat;
	}
	public void setVideoChat(Boolean videoChat) {
		this.videoChat = videoChat;
	}
	public Boolean getRoamingSubscription() {
		return roamingSubscription;
	}
	public void setRoamingSubscription(Boolean roamingSubscription) {
		this.roamingSubscription = roamingSubscription;
	}
	public Boolean getRoamingDirect() {
		return roamingDirect;
	}
	public void setRoamingDirect(Boolean roamingDirect) {
		this.roamingDirect = roamingDirect;
	}
	public Boolean getRoaming124() {
		return roaming124;
	}
	public void setRoaming124(Boolean roaming124) {
		this.roaming124 = roaming124;
	}
	public String getCountryId() {
		return countryId;
	}
	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
}
