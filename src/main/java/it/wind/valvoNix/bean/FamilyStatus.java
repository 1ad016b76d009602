/*
 * Holds the family-plan status for a main number: its number and state, a success flag, a message,
 * a response object, a maximum SIM count kept as text, and the SIMs associated with it. Two inner
 * classes carry that SIM data. FamilyStatus points to one ListOfSimAssociate, which wraps a list
 * of SimAssociata entries. Each entry holds its customer code, contract code, number, state and
 * traffic, all as strings. Every field is read and written through plain accessors with no checks,
 * so any of them may be null.
 */
package it.wind.valvoNix.bean;

import java.util.ArrayList;
import java.util.List;

public class FamilyStatus  {

    private String get;
    /**
     * A Boolean wrapper, not a primitive, so it stays null until set, and unboxing it in a
     * condition before then throws NullPointerException.
     */
    private Boolean isSuccessful;
    private String message;
    /**
     * Starts null, so a ListOfSimAssociate must be set before the SIM list can be reached through
     * it.
     */
    private ListOfSimAssociate listOfSimAssociate;
    private String numeroPrincipale;
    private String statoPrincipale;
    private Response response;
    // Attributes
    private String maxSIM;

    // Methods
    /**
     * @return the message
     */
    public String getMessage() {
        return message;
    }
    /**
     * @param message the message to set
     */
    public void setMessage(String message) {
        this.message = message;
    }
    /**
     * @return the maxSIM
     */
    public String getMaxSIM() {
        return maxSIM;
    }
    /**
     * @param maxSIM the maxSIM to set
     */
    public void setMaxSIM(String maxSIM) {
        this.maxSIM = maxSIM;
    }
    /**
     * @return the response
     */
    public Response getResponse() {
        return response;
    }
    /**
     * @param response the response to set
     */
    public void setResponse(Response response) {
        this.response = response;
    }
    /**
     * @return the listOfSimAssociate
     */
    public ListOfSimAssociate getListOfSimAssociate() {
        return listOfSimAssociate;
    }
    /**
     * @param listOfSimAssociate the listOfSimAssociate to set
     */
    public void setListOfSimAssociate(ListOfSimAssociate listOfSimAssociate) {
        this.listOfSimAssociate = listOfSimAssociate;
    }


    /**
     * @return the get
     */
    public String getGet() {
        return get;
    }

    /**
     * @param get the get to set
     */
    public void setGet(String get) {
        this.get = get;
    }

    public Boolean getIsSuccessful() {
        return isSuccessful;
    }

    public void setIsSuccessful(Boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    public String getNumeroPrincipale() {
        return numeroPrincipale;
    }

    public void setNumeroPrincipale(String numeroPrincipale) {
        this.numeroPrincipale = numeroPrincipale;
    }

    public String getStatoPrincipale() {
        return statoPrincipale;
    }

    public void setStatoPrincipale(String statoPrincipale) {
        this.statoPrincipale = statoPrincipale;
    }

    /**
     * A non-static inner class, so code that creates one needs an enclosing FamilyStatus instance,
     * as in status.new ListOfSimAssociate().
     */
    public class ListOfSimAssociate {
        /**
         * Starts as an empty ArrayList, so a fresh wrapper gives an empty list instead of null.
         * The accessors use the name ListSimAssociata while the field stays simAssociata.
         */
        private List<SimAssociata> simAssociata = new ArrayList<SimAssociata>();
        public List<SimAssociata> getListSimAssociata() {
            return simAssociata;
        }
        public void setListSimAssociata(List<SimAssociata> simAssociata) {
            // Stores the caller's list itself, so later changes to that list show here. Passing
            // null replaces the empty default.
            this.simAssociata = simAssociata;
        }
    }

    /**
     * Also non-static, so each entry created in code is tied to an enclosing FamilyStatus
     * instance.
     */
    public class SimAssociata{
        private String codiceCliente;
        private String codiceContratto;
        private String numeroSimAssociata;
        private String stato;
        private String trafficoEffettuato;

        public String getStato() {
            return stato;
        }
        public void setStato(String stato) {
            this.stato = stato;
        }

        public String getCodiceContratto() {
            return codiceContratto;
        }
        public void setCodiceContratto(String codiceContratto) {
            this.codiceContratto = codiceContratto;
        }

        public String getTrafficoEffettuato() {
            return trafficoEffettuato;
        }

        public void setTrafficoEffettuato(String trafficoEffettuato) {
            this.trafficoEffettuato = trafficoEffettuato;
        }
        public String getCodiceCliente() {
            return codiceCliente;
        }
        public void setCodiceCliente(String codiceCliente) {
            this.codiceCliente = codiceCliente;
        }
        public String getNumeroSimAssociata() {
            return numeroSimAssociata;
        }
        public void setNumeroSimAssociata(String numeroSimAssociata) {
            this.numeroSimAssociata = numeroSimAssociata;
        }
    }
}
