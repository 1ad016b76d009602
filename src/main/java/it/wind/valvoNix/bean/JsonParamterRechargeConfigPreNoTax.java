/*
 * Holds a list of MSISDN strings, null unless passed to the constructor or set. Java serialization
 * of this object succeeds only when the stored list implementation is itself serializable.
 */
package it.wind.valvoNix.bean;

import java.io.Serializable;
import java.util.List;

public class JsonParamterRechargeConfigPreNoTax implements Serializable{

    private List<String> listMsisdnPreNoTax;

    public JsonParamterRechargeConfigPreNoTax() {
    }

    public JsonParamterRechargeConfigPreNoTax(List<String> jsonList) {
        this.listMsisdnPreNoTax = jsonList;
    }

    public List<String> getListMsisdn() {
        return listMsisdnPreNoTax;
    }

    public void setListMsisdn(List<String> jsonList) {
        this.listMsisdnPreNoTax = jsonList;
    }
}
