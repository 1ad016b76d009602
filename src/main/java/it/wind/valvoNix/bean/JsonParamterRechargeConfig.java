package it.wind.valvoNix.bean;

import java.util.List;

/**
 * The numbers sent to rechargeConfigGA, whose automatic top-up configuration is asked for.
 */
public class JsonParamterRechargeConfig {

	private List<String> listMsisdn;

	public void setListMsisdn(List<String> listMsisdn) {
		this.listMsisdn = listMsisdn;
	}
}
