package it.wind.valvoNix.bean;

import java.util.List;

/**
 * Answer of the WIDE procedure retrieveUsernameSocial: the customer's username and the social accounts linked to it.
 */
public class RetrieveUsernameSocial {

	private String username;
	private List<SocialLogin> listSocialLogin;

	public String getUsername() {
		return username;
	}

	public List<SocialLogin> getListSocialLogin() {
		return listSocialLogin;
	}
}
