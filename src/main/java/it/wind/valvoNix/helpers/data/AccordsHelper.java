/*
 * Turns a ContractAgreementsOrdered, which holds groups of PrivacyAgreement items, into Accord
 * entries and AccordsSection lists for display. It can also flip agreement values in place, set
 * every ContractAgreement flag to true, and map an agreement name to its deletion message. The
 * traversals skip null groups, null agreement lists and null items. Labels and titles come from
 * the "it" key of each description or title map, and a null value counts as not accepted. Changes
 * made by updateContractAgreement are visible to any later call that reads the same
 * ContractAgreementsOrdered.
 */
package it.wind.valvoNix.helpers.data;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model2.ContractAgreement;
import app.model2.ContractAgreementsOrdered;
import app.model2.PrivacyAgreement;
import app.model2.PrivacyAgreementGroup;
import app.model2.Line;
import tutorial.Accord;
import tutorial.AccordsSection;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
public class AccordsHelper {

    /**
     * Builds sections holding only the agreements whose key is in acceptedList and whose getValue() is
     * not true, and returns them paired with the key used for the grouped entry. acceptedList must
     * be non-null. A null getAgreementGroups() gives an empty list and a null key.
     */
    @NonNull
    public static Pair<List<AccordsSection>, String> createAccordsSectionFilteredFromContractAgreement(@NonNull ContractAgreementsOrdered contractAgreement, List<String> acceptedList, String pinTitle, String allStrings) {
        List<AccordsSection> accordsSectionList = new ArrayList<>();
        // Holds the key of the grouped entry. Each section that adds a grouped entry overwrites
        // it, so with two such sections the key from the later one is returned.
        String allId = null;
        if (contractAgreement.getAgreementGroups() != null) {
            for (PrivacyAgreementGroup x : contractAgreement.getAgreementGroups()) {
                List<Accord> accordsLists = new ArrayList<>();
                if (x != null && x.getAgreementList() != null) {

                    // Reset for each section, so every section gets at most one grouped entry. It
                    // also picks the title: pinTitle replaces the group's own title once a grouped
                    // entry is added.
                    boolean addedAll = false;
                    for (PrivacyAgreement y : x.getAgreementList()) {

                        if (y != null) {

                            String accordKey = y.getKey();
                            // A null getValue() counts as false. As a result, every entry added below is
                            // built with false.
                            boolean isMigration = y.getValue() != null ? y.getValue() : false;
                            if (acceptedList.contains(accordKey) && !isMigration) {
                                // custom-grouped agreements collapse into a single "all" entry per section
                                if (FunctionsKt.isKeyAgreementCustomGrouping(accordKey)) {
                                    if (!addedAll) {
                                        addedAll = true;
                                        // Only the first custom-grouped agreement of the section
                                        // gives the entry its label (allStrings), editable flag
                                        // and key. Later grouped keys in the same section are
                                        // skipped.
                                        accordsLists.add(new Accord(allStrings, isMigration, y.getEditable(), accordKey));
                                        allId = accordKey;
                                    }
                                } else {
                                    // The label is always taken from the "it" key of getDescription(), whatever
                                    // the app language.
                                    accordsLists.add(new Accord((String) y.getDescription().get("it"), isMigration, y.getEditable(), accordKey));
                                }
                            }
                        }
                    }
                    // Sections left empty by the filter are omitted. For example, a group whose
                    // agreements all have value true produces no section.
                    if (accordsLists.size() > 0) {
                        // getTitle() is read only when no grouped entry was added, so in that case
                        // it must be non-null.
                        accordsSectionList.add(new AccordsSection(addedAll ? pinTitle : (String) x.getTitle().get("it"), accordsLists));
                    }
                }
            }
        }
        return new Pair<>(accordsSectionList, allId);
    }

    /**
     * Flattens all groups into one list, keeping group order and then item order within each
     * group.
     */
    private static List<Accord> getAccordList(@NonNull Context context, @Nullable Line lineWrapper, @NonNull ContractAgreementsOrdered contractAgreements) {
        List<Accord> accords = new ArrayList<>();
        // A null getAgreementGroups() gives an empty list.
        if (contractAgreements.getAgreementGroups() == null) {
            return accords;
        }
        for (PrivacyAgreementGroup x : contractAgreements.getAgreementGroups()) {
            if (x != null && x.getAgreementList() != null) {
                for (PrivacyAgreement y : x.getAgreementList()) {
                    if (y != null) {
                        // getDescription() must be non-null for each non-null item, or this line
                        // throws.
                        accords.add(new Accord((String) y.getDescription().get("it"), y.getValue() != null ? y.getValue() : false, y.getEditable(), y.getKey()));
                    }
                }
            }
        }
        return accords;
    }

    @NonNull
    public static List<Accord> getAccordsRecap(@NonNull Context context, @Nullable Line lineWrapper, @NonNull ContractAgreementsOrdered contractAgreements) {
        // Returns only the agreements not yet accepted, in their original order. Calling
        // updateContractAgreement with true beforehand removes that key from the result.
        List<Accord> accords = getAccordList(context, lineWrapper, contractAgreements);
        // The explicit iterator lets entries be removed during the scan without a
        // ConcurrentModificationException, which removing inside a for-each loop would throw.
        Iterator<Accord> iter = accords.iterator();
        while (iter.hasNext()) {
            Accord accord = iter.next();
            // Drops every accepted entry and keeps the rest in their order.
            if (accord.getAccepted()) {
                iter.remove();
            }
        }
        return accords;
    }

    @NonNull
    public static List<AccordsSection> getAccordsSectionFromContractAgreement(@NonNull Context context, @Nullable Line lineWrapper, @NonNull ContractAgreementsOrdered contractAgreements) {
        // Gives the same result as the single-argument overload for the same agreements.
        return getAccordsSectionFromContractAgreement(contractAgreements);
    }

    @NonNull
    public static List<AccordsSection> getAccordsSectionFromContractAgreement(@NonNull ContractAgreementsOrdered contractAgreements) {
        // Unlike the filtered variant, every non-null group with a non-null list yields a section,
        // even when that section ends up with no entries.
        List<AccordsSection> accordsSectionList = new ArrayList<>();
        if (contractAgreements.getAgreementGroups() != null) {
            for (PrivacyAgreementGroup x : contractAgreements.getAgreementGroups()) {
                List<Accord> accordsLists = new ArrayList<>();
                if (x != null && x.getAgreementList() != null) {
                    for (PrivacyAgreement y : x.getAgreementList()) {
                        if (y != null) {
                            accordsLists.add(new Accord((String) y.getDescription().get("it"), y.getValue() != null ? y.getValue() : false, y.getEditable(), y.getKey()));
                        }
                    }
                    // getTitle() must be non-null for every group that reaches this point.
                    accordsSectionList.add(new AccordsSection((String) x.getTitle().get("it"), accordsLists));
                }
            }
        }
        return accordsSectionList;
    }

    public static void updateContractAgreement(ContractAgreementsOrdered contractAgreement, String key, boolean value) {
        // A null getAgreementGroups() updates nothing. The getKey() of each item must be non-null. Every item matching
        // key is updated, not just the first.
        if (contractAgreement.getAgreementGroups() == null) {
            return;
        }
        for (PrivacyAgreementGroup x : contractAgreement.getAgreementGroups()) {
            if (x != null && x.getAgreementList() != null) {
                for (PrivacyAgreement y : x.getAgreementList()) {
                    if (y != null && y.getKey().equals(key)) {
                        // Mutates the agreement inside the caller's object, so later reads of the
                        // same instance see the new value.
                        y.setValue(value);
                    }
                }
            }
        }
    }

    @NonNull
    public static ContractAgreement setAllAccepted(@NonNull ContractAgreement consentBody) {
        // Sets all five consent flags to true and returns the same instance, so the call can be
        // chained.
        consentBody.setAgreementComunicazioniCommercialiProprie(true);
        consentBody.setAgreementArricchimento(true);
        consentBody.setAgreementProfilazione(true);
        consentBody.setAgreementTrasferimento(true);
        consentBody.setAgreementComunicazioniCommercialiTerzeParti(true);
        return consentBody;
    }

    @NonNull
    public static String getDeleteContractAgreementMessage(@NonNull Context context, @NonNull String agreementName) {
        // Matching is exact and case-sensitive, and most messages are reachable under two
        // alternative names. A null agreementName would make the String switch throw
        // NullPointerException.
        switch (agreementName) {
            case "personalDataTreatAgreement":
            case "consensoPropriServizi":
                return context.getString(R.string.settings_wind_commercial_offers_deletion_text);
            case "geolocationAgreement":
            case "geolocalizzazione":
                return context.getString(R.string.settings_geo_localization_deletion_text);
            case "usageMonitoringTreatAgreement":
            case "analisiProfilazione":
                return context.getString(R.string.settings_profiling_accords_deletion_text);
            case "custDataEnrichAgreement":
            case "arricchimentoDati":
                return context.getString(R.string.settings_enrichment_accords_deletion_text);
            case "consensoServiziTerzi":
                return context.getString(R.string.settings_third_party_commercial_offers_deletion_text);
            case "dataTransfAgreement":
            case "trasferimentoTerzi":
                return context.getString(R.string.settings_data_transfer_accords_deletion_text);
            default:
                // Unknown names give an empty message rather than an error.
                return "";
        }
    }
}
