/*
 * Holds a social login's channel, photo URL and social id. There is no constructor beyond the
 * default one, so each field starts as null until it is set.
 */
package it.wind.valvoNix.bean;

public class SocialLogin {
	
	private String canale;
	private String photoUrl;
	private String socialId;
	
	public String getCanale() {
		return canale;
	}
	public void setCanale(String canale) {
		this.canale = canale;
	}
	public String getSocialId() {
		return socialId;
	}
	public void setSocialId(String socialId) {
		this.socialId = socialId;
	}
	public String getPhotoUrl() {
		return photoUrl;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	
	
	

}
