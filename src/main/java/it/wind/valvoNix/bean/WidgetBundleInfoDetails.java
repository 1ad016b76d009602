/*
 * Groups twelve string amounts for one bundle: residual and accumulated values for messages, SMS,
 * voice, Itz voice and volume, plus residuo_euro and consumo_euro. The only constructor takes all
 * twelve values, so an instance cannot be created empty; each getter and void setter then reads or
 * replaces one field.
 */
package it.wind.valvoNix.bean;

public class WidgetBundleInfoDetails {
/**
 * Every amount is kept as a String exactly as passed in, so no number parsing, unit conversion or
 * null check happens here; a caller doing arithmetic must parse the values itself.
 */
private String msgResidual;
private String smsResidual;
private String voiceResidual;
private String voiceAccumulated;
private String residuo_euro;
private String volumeAccumulated;
private String volumeResidual;
private String consumo_euro;
private String msgAccumulated;
private String smsAccumulated;
private String voiceItzAccumulated;
private String voiceItzResidual;

/**
 * The first ten arguments follow the field declaration order, but the last two are reversed
 * relative to it: the eleventh is voiceItzResidual and the twelfth voiceItzAccumulated, so passing
 * "10" then "3" at the end sets voiceItzResidual to 10 and voiceItzAccumulated to 3.
 */
public WidgetBundleInfoDetails(String msgResidual, String smsResidual,
		String voiceResidual, String voiceAccumulated, String residuo_euro,
		String volumeAccumulated, String volumeResidual, String consumo_euro,
		String msgAccumulated, String smsAccumulated,
		String voiceItzResidual, String voiceItzAccumulated) {
	super();
	this.msgResidual = msgResidual;
	this.smsResidual = smsResidual;
	this.voiceResidual = voiceResidual;
	this.voiceAccumulated = voiceAccumulated;
	this.residuo_euro = residuo_euro;
	this.volumeAccumulated = volumeAccumulated;
	this.volumeResidual = volumeResidual;
	this.consumo_euro = consumo_euro;
	this.msgAccumulated = msgAccumulated;
	this.smsAccumulated = smsAccumulated;
	// Assignment is by name, so each parameter lands in its same-named field despite the different
	// order.
	this.voiceItzAccumulated = voiceItzAccumulated;
	this.voiceItzResidual = voiceItzResidual;
}
public String getMsgResidual() {
	return msgResidual;
}
public void setMsgResidual(String msgResidual) {
	this.msgResidual = msgResidual;
}
public String getSmsResidual() {
	return smsResidual;
}
public void setSmsResidual(String smsResidual) {
	this.smsResidual = smsResidual;
}
public String getVoiceResidual() {
	return voiceResidual;
}
public void setVoiceResidual(String voiceResidual) {
	this.voiceResidual = voiceResidual;
}
public String getVoiceAccumulated() {
	return voiceAccumulated;
}
public void setVoiceAccumulated(String voiceAccumulated) {
	this.voiceAccumulated = voiceAccumulated;
}
public String getResiduo_euro() {
	return residuo_euro;
}
public void setResiduo_euro(String residuo_euro) {
	this.residuo_euro = residuo_euro;
}
public String getVolumeAccumulated() {
	return volumeAccumulated;
}
public void setVolumeAccumulated(String volumeAccumulated) {
	this.volumeAccumulated = volumeAccumulated;
}
public String getVolumeResidual() {
	return volumeResidual;
}
public void setVolumeResidual(String volumeResidual) {
	this.volumeResidual = volumeResidual;
}
public String getConsumo_euro() {
	return consumo_euro;
}
public void setConsumo_euro(String consumo_euro) {
	this.consumo_euro = consumo_euro;
}
public String getMsgAccumulated() {
	return msgAccumulated;
}
public void setMsgAccumulated(String msgAccumulated) {
	this.msgAccumulated = msgAccumulated;
}
public String getSmsAccumulated() {
	return smsAccumulated;
}
public void setSmsAccumulated(String smsAccumulated) {
	this.smsAccumulated = smsAccumulated;
}
public String getVoiceItzAccumulated() {
	return voiceItzAccumulated;
}
public void setVoiceItzAccumulated(String voiceItzAccumulated) {
	this.voiceItzAccumulated = voiceItzAccumulated;
}
public String getVoiceItzResidual() {
	return voiceItzResidual;
}
public void setVoiceItzResidual(String voiceItzResidual) {
	this.voiceItzResidual = voiceItzResidual;
}
}
