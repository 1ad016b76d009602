/*
 * Declares feature identifiers as bare enum constants with no fields, methods or serialized names,
 * so each constant carries only its Java name and declaration order.
 */
package app.config;

public enum AppFeature {
    DATIANAGRAFICI,
    DATIPAGAMENTO,
    GESTIONECONTO,
    MODALITAPAGAMENTO,
    CONSENSI,
    AREACLIENTI,
    NETWORKMONITORING,
    LOGOUT,
    NEWS,
    INFOLINEA,
    TRAFFIC,
    TRAFFICTRE,
    CONTO,
    OFFER,
    TOPUP,
    TOPUPTRE,
    BILLS,
    MYTICKET,
    RALRARO,
    ROAMING,
    WINDAY,
    WINDDAY,
    TRACKING,
    IMPOSTAZIONI,
    HOME,
    DRABEMEX,
    ACCOUNT,
    RATEIZZAZIONE,
    SPAMCALLDETECTOR,
    SECURITY,
    OPENPWA,
    OPENPATH,
    OPENURL
}
