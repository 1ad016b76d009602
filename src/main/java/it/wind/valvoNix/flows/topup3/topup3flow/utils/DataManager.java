/*
 * Holds the top-up flow's session state in one lazily created singleton: token, session id and
 * login response, payment tools, periodic recharges, contacts, PosInfo, ResultInfo, user info and
 * a Filter. Payment tools and periodic recharges carry a validity flag that their setters raise
 * and their invalidators clear. Each of these changes, and every setLogged, posts a
 * Constants.DataRefresh code to a MutableLiveData that screens observe. initialize resets every
 * field through those same setters, while logout clears fields directly and posts nothing. Contact
 * lists arrive as TreContact results and are either appended or replace the current list.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.utils;

import androidx.lifecycle.MutableLiveData;

import g.a.a.w0.d0.P4CardResponse;
import g.a.a.w0.d0.TransType;
import g.a.a.w0.d0.TreContact;
import g.a.a.w0.d0.UserInfo;

import it.wind.valvoNix.flows.topup3.topup3flow.view.model.Contact;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.Contacts;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.Filter;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PaymentTool;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PaymentTools;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PeriodicRecharges;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PosInfo;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.ResultInfo;
import it.wind.valvoNix.helpers.debug.LoggerHelper;

import java.util.ArrayList;
import java.util.List;

public class DataManager {

  /**
   * Created on the first getInstance call and never replaced; initialize and logout reset its
   * state in place.
   */
  private static DataManager instance;

  private String token;
  private P4CardResponse login;
  private String msisdn;
  private boolean logged;

  private String jSessionId;


  private PaymentTools paymentTools;
  private boolean paymentToolsValid;
  private PeriodicRecharges periodicRecharges;
  private boolean periodicRechargesValid;
  private boolean p4CardValid;

  private PosInfo posInfo;
  private ResultInfo resultInfo;

  private Contacts contacts;
  private Contact contact;

  private UserInfo userInfo;
  private Filter filter;
  /**
   * Replaced by a new instance on every initialize, so observers attached to the previous one stop
   * receiving codes. Call getDataRefresh again after an initialize.
   */
  private MutableLiveData<Integer> dataRefresh;
  private boolean verifyCustomerValid;

  private DataManager() {
    // During construction dataRefresh is still null, so the posts made by initialize's setters are
    // dropped by the null check in setDataRefreshValue.
    this.initialize();
  }

  public static DataManager getInstance() {
    if (DataManager.instance == null) {
      DataManager.instance = new DataManager();
    }
    return DataManager.instance;
  }

  public String getToken() {
    return this.token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public P4CardResponse getLogin() {
    return this.login;
  }

  public void setLogin(P4CardResponse login) {
    this.login = login;
  }

  public boolean isLogged() {
    return this.logged;
  }

  public void setLogged(boolean logged) {
    this.logged = logged;

    //Always if publish logged, publish to dataRefresh
    this.setDataRefreshValue(Constants.DataRefresh.LOGGING);
  }

  public PaymentTools getPaymentTools() {
    return this.paymentTools;
  }

  public void setPaymentTools(PaymentTools paymentTools) {
    this.paymentTools = paymentTools;

    this.paymentToolsValid = true;

    // LiveData.setValue delivers to active observers at once and must run on the main thread; a
    // call from a background thread throws IllegalStateException.
    this.setDataRefreshValue(Constants.DataRefresh.PAYMENT);
  }

  public void invalidatePaymentTools() {
    this.paymentTools = null;
    this.paymentToolsValid = false;
    setDataRefreshValue(Constants.DataRefresh.ERROR);
  }

  public void invalidatePaymentTools(boolean second) {
    // With second true, ERROR is posted twice: once inside invalidatePaymentTools and once here.
    invalidatePaymentTools();

    if (second) {
      setDataRefreshValue(Constants.DataRefresh.ERROR);
    }
  }

  public void initialize() {
    // Order matters only for the posts. setLogged and the two posting invalidators send LOGGING,
    // ERROR and ERROR to the current dataRefresh, which the last line then replaces with a fresh
    // one.
    this.setLogin(null);
    this.setToken("");
    this.setjSessionId(null);
    this.setMsisdn("");
    this.setLogged(false);

    this.invalidateP4Card();

    this.invalidatePaymentTools();
    this.invalidatePeriodicRecharges();
    this.invalidateVerifyCustomer();

    this.setPosInfo(null);
    this.setResultInfo(null);

    this.setContacts(null);
    this.setContactToRecharge(null);

    this.setUserInfo(null);
    this.setFilter(null);

    this.dataRefresh = new MutableLiveData<>();
  }

  public PeriodicRecharges getPeriodicRecharges() {
    return this.periodicRecharges;
  }

  public void setPeriodicRecharges(PeriodicRecharges periodicRecharges) {
    this.periodicRecharges = periodicRecharges;

    this.periodicRechargesValid = true;

    this.setDataRefreshValue(Constants.DataRefresh.PERIODIC);
  }

  public void invalidatePeriodicRecharges() {
    this.periodicRecharges = null;
    this.periodicRechargesValid = false;
    setDataRefreshValue(Constants.DataRefresh.ERROR);
  }

  public void invalidatePeriodicRecharges(boolean second) {
    invalidatePeriodicRecharges();

    if (second) {
      // Same double ERROR post as invalidatePaymentTools(true).
      setDataRefreshValue(Constants.DataRefresh.ERROR);
    }
  }

  public boolean isPeriodicRechargesValid() {
    return this.periodicRechargesValid;
  }

  public boolean isPaymentToolsValid() {
    return this.paymentToolsValid;
  }

  public PosInfo getPosInfo() {
    return this.posInfo;
  }

  public void setPosInfo(PosInfo posInfo) {
    this.posInfo = posInfo;
  }

  public ResultInfo getResultInfo() {
    return this.resultInfo;
  }

  public void setResultInfo(ResultInfo resultInfo) {
    this.resultInfo = resultInfo;
  }

  public Contact getContactToRecharge() {
    return this.contact;
  }

  public void setContactToRecharge(Contact contact) {
    this.contact = contact;
  }

  public Contacts getContacts() {
    return this.contacts;
  }

  public void setContacts(Contacts contacts) {
    this.contacts = contacts;
  }

  /**
   * Clears fields directly without posting to dataRefresh. p4CardValid and
   * verifyCustomerValid keep their values. Token and msisdn become null here, whereas initialize
   * sets them to "".
   */
  public void logout() {
    this.token = null;

    this.jSessionId = null;

    this.msisdn = null;
    this.logged = false;
    this.login = null;
    this.paymentTools = null;
    this.periodicRecharges = null;

    this.posInfo = null;

    this.contacts = null;
    this.contact = null;

    this.userInfo = null;
    this.filter = null;

    this.resultInfo = null;

    this.paymentToolsValid = false;
    this.periodicRechargesValid = false;
  }

  public PaymentTool getDefaultPaymentTool() {
    // Null when payment tools were never loaded, have been invalidated, or were cleared by logout.
    return (this.paymentTools != null) ? this.paymentTools.getDefaultPaymentMethod() : null;
  }

  /**
   * Appends to the current list, creating an empty Contacts first if none is set. Entries already
   * present are not checked, so a repeated call adds duplicates. A null list throws
   * NullPointerException.
   */
  public void addTreListContactToContact(List<TreContact> result) {
    if (contacts == null) {
      contacts = new Contacts(new ArrayList<Contact>());
    }

    for (TreContact treContact : result) {
      contacts.getContacts()
          .add(new Contact(treContact.getId(), treContact.getName(),
              treContact.getNumber()));
    }
  }

  /**
   * Replaces the list outright with one Contact per TreContact, in input order. An empty input
   * gives an empty but non-null Contacts.
   */
  public void mapTreListContactToContact(List<TreContact> result) {
    List<Contact> contacts = new ArrayList<>();

    for (TreContact treContact : result) {
      contacts.add(new Contact(treContact.getId(), treContact.getName(),
          treContact.getNumber()));
    }

    this.setContacts(new Contacts(contacts));
  }

  public boolean isP4CardValid() {
    return this.p4CardValid;
  }

  public void setP4CardValid(boolean p4CardValid) {
    this.p4CardValid = p4CardValid;
  }

  public void invalidateP4Card() {
    // Clears only the flag; unlike the payment and periodic invalidators, this overload posts
    // nothing.
    this.p4CardValid = false;
  }

  public void invalidateP4Card(boolean second) {
    invalidateP4Card();

    if (second) {
      setDataRefreshValue(Constants.DataRefresh.ERROR);
    }
  }

  public String getMsisdn() {
    return this.msisdn;
  }

  public void setMsisdn(String msisdn) {
    this.msisdn = msisdn;
  }

  public MutableLiveData<Integer> getDataRefresh() {
    return this.dataRefresh;
  }

  public void setDataRefreshValue(int value) {
    // Skips posting while dataRefresh is null, which happens only during the constructor's
    // initialize call.
    if (dataRefresh != null) {
      dataRefresh.setValue(value);
    }
  }

  public UserInfo getUserInfo() {
    return this.userInfo;
  }

  public void setUserInfo(UserInfo info) {
    this.userInfo = info;
  }

  public String getTransType() {
    // The default keeps a result when user info is missing: with userInfo null, the call below
    // throws, the exception is logged, "No PIN" stays, and the method returns ONESHOT. A stored
    // "no pin" or null also gives ONESHOT; any other value, such as "PIN", gives PIN.
    String tranType = "No PIN";
    try {
      tranType = this.getUserInfo().getTransType();
    } catch (Exception ex) {
      LoggerHelper.windLog(LoggerHelper.LogType.ERROR, "getTransType", ex.toString());
    }
    return (tranType == null || tranType.equalsIgnoreCase("No PIN")) ? "ONESHOT" : "PIN";
  }

  public Filter getFilter() {
    return this.filter;
  }

  public void setFilter(Filter filter) {
    this.filter = filter;
  }

  public String getjSessionId() {
    return this.jSessionId;
  }

  public void setjSessionId(String jSessionId) {
    this.jSessionId = jSessionId;
  }

  public boolean isVerifyCustomerValid() {
    return this.verifyCustomerValid;
  }

  public void setVerifyCustomerValid(boolean verifyCustomerValid) {
    this.verifyCustomerValid = verifyCustomerValid;
  }

  public void invalidateVerifyCustomer() {
    this.verifyCustomerValid = false;
  }

  public Boolean isAuthorizedOnWindOnShotRecharge() {

    // Reads the type from the login response's user info, not from the userInfo field that
    // getTransType uses. A null login or user info gives false and a null type gives true;
    // otherwise the type must equal TransType.NO_PIN's readable name, ignoring case.
    return this.getLogin() != null && getLogin().getUserInfo() != null
        && (getLogin().getUserInfo().getTransType() == null
        || getLogin().getUserInfo().getTransType().equalsIgnoreCase(TransType.NO_PIN.getReadeableName()));
  }
}
