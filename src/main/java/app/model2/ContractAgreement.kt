/*
 * Holds one contract's privacy consent flags, identified by contractId and integrationId, in the
 * form Gson reads and writes. Instances come from JSON, as a copy of another instance, or from a
 * ContractAgreementsOrdered whose grouped key/value agreements are flattened onto the Boolean
 * fields. isDifferent compares two instances over all nine fields. The JSON name of
 * isAgreementComunicazioniCommercialiProprie differs from its property name, so renaming one side
 * does not rename the other.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ContractAgreement(
    @Expose
    @SerializedName("contractId")
    var contractId: String = "",
    @Expose
    @SerializedName("integrationId")
    var integrationId: String = "",
    @Expose
    @SerializedName("agreementComunicazioniCommercialiWind")
    var isAgreementComunicazioniCommercialiProprie: Boolean = false,
    @Expose
    @SerializedName("agreementArricchimento")
    var isAgreementArricchimento: Boolean = false,
    @Expose
    @SerializedName("agreementProfilazione")
    var isAgreementProfilazione: Boolean = false,
    @Expose
    @SerializedName("agreementTrasferimento")
    var isAgreementTrasferimento: Boolean = false,
    @Expose
    @SerializedName("editable")
    var isEditable: Boolean = false,
    @Expose
    @SerializedName("agreementComunicazioniCommercialiTerzeParti")
    var isAgreementComunicazioniCommercialiTerzeParti: Boolean = false,
    @Expose
    @SerializedName("agreementGeolocalizzazione")
    var isAgreementGeolocalizzazione: Boolean = false
) : Serializable {

    /**
     * Field-by-field copy. The arguments are positional, so their order must follow the primary
     * constructor; swapping two Boolean arguments would still compile and silently exchange flags.
     */
    constructor(contractAgreement: ContractAgreement) : this(
        contractAgreement.contractId,
        contractAgreement.integrationId,
        contractAgreement.isAgreementComunicazioniCommercialiProprie,
        contractAgreement.isAgreementArricchimento,
        contractAgreement.isAgreementProfilazione,
        contractAgreement.isAgreementTrasferimento,
        contractAgreement.isEditable,
        contractAgreement.isAgreementComunicazioniCommercialiTerzeParti,
        contractAgreement.isAgreementGeolocalizzazione
    )

    /**
     * Flattens grouped agreements. contractId, integrationId and agreementGroups must be non-null
     * or !! throws NullPointerException, while groups with a null agreementList are skipped. Flags
     * whose key never appears keep their default false, and so does isEditable. Unknown keys are
     * ignored, and a repeated key leaves its last value. For example, one group holding
     * analisiProfilazione=true and consensoServiziTerzi=false sets only isAgreementProfilazione to
     * true.
     */
    constructor(contractAgreementsOrdered: ContractAgreementsOrdered) : this() {
        integrationId = contractAgreementsOrdered.integrationId!!
        contractId = contractAgreementsOrdered.contractId!!
        for (group in contractAgreementsOrdered.agreementGroups!!) {
            if (group.agreementList != null) {
                for (agreement in group.agreementList!!) {
                    // Map each privacy agreement key to the matching flag
                    when {
                        // Matching is exact and case-sensitive. A null key matches no branch, but
                        // a matched key with a null value throws at !!.
                        agreement.key.equals("analisiProfilazione") -> {
                            isAgreementProfilazione = agreement.value!!
                        }
                        agreement.key.equals("arricchimentoDati") -> {
                            isAgreementArricchimento = agreement.value!!
                        }
                        agreement.key.equals("consensoPropriServizi") -> {
                            isAgreementComunicazioniCommercialiProprie = agreement.value!!
                        }
                        agreement.key.equals("consensoServiziTerzi") -> {
                            isAgreementComunicazioniCommercialiTerzeParti = agreement.value!!
                        }
                        agreement.key.equals("geolocalizzazione") -> {
                            isAgreementGeolocalizzazione = agreement.value!!
                        }
                        agreement.key.equals("trasferimentoTerzi") -> {
                            isAgreementTrasferimento = agreement.value!!
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops at the first differing field. It covers the same nine primary-constructor properties
     * that the data-class equals compares, so the result matches !equals(other).
     */
    fun isDifferent(other: ContractAgreement): Boolean {
        return contractId != other.contractId
                || integrationId != other.integrationId
                || isAgreementComunicazioniCommercialiProprie != other.isAgreementComunicazioniCommercialiProprie
                || isAgreementArricchimento != other.isAgreementArricchimento
                || isAgreementProfilazione != other.isAgreementProfilazione
                || isAgreementTrasferimento != other.isAgreementTrasferimento
                || isEditable != other.isEditable
                || isAgreementComunicazioniCommercialiTerzeParti != other.isAgreementComunicazioniCommercialiTerzeParti
                || isAgreementGeolocalizzazione != other.isAgreementGeolocalizzazione
    }
}
