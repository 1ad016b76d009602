package it.wind.valvoNix.helpers.data;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import g.a.a.w0.p.e_2;
import app.model2.ContractAgreementsOrdered;
import g.a.a.w0.p.i0;
import app.model2.PrivacyAgreementGroup;
import app.model2.Line;
import g.a.a.w0.z.a;
import g.a.a.w0.z.b;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
public class AccordsHelper {

    /**
     * Builds sections holding only the agreements whose key is in acceptedList and whose j() is
     * not true, and returns them paired with the key used for the grouped entry. acceptedList must
     * be non-null. A null h() gives an empty list and a null key.
     */
    @NonNull
    public static m0<List<b>, String> createAccordsSectionFilteredFromContractAgreement(@NonNull ContractAgreementsOrdered contractAgreement, List<String> acceptedList, String pinTitle, String allStrings) {
        List<b> accordsSectionList = new ArrayList<>();
        // Overwritten by each section that holds a grouped entry, so the returned key is the first
        // grouped key of the last such section.
        String allId = null;
        if (contractAgreement.getAgreementGroups() != null) {
            for (PrivacyAgreementGroup x : contractAgreement.getAgreementGroups()) {
                List<a> accordsLists = new ArrayList<>();
                if (x != null && x.getAgreementList() != null) {

                    boolean addedAll = false;
                    for (i0 y : x.getAgreementList()) {

                        if (y != null) {

                            String accordKey = y.i();
                            // A null j() counts as false. As a result, every entry added below is
                            // built with false.
                            boolean isMigration = y.j() != null ? y.j() : false;
                            if (acceptedList.contains(accordKey) && !isMigration) {
                                // custom-grouped agreements collapse into a single "all" entry per section
                                if (FunctionsKt.isKeyAgreementCustomGrouping(accordKey)) {
                                    // Only the first grouped key in a section produces an entry,
                                    // labelled allStrings. Later grouped keys in the same section
                                    // add nothing.
                                    if (!addedAll) {
                                        addedAll = true;
                                        accordsLists.add(new a(allStrings, isMigration, y.h(), accordKey));
                                        allId = accordKey;
                                    }
                                } else {
                                    // The label is always taken from the "it" key of g(), whatever
                                    // the app language.
                                    accordsLists.add(new a((String) y.g().get("it"), isMigration, y.h(), accordKey));
                                }
                            }
                        }
                    }
                    // Sections with no kept entries are dropped. The title switches to pinTitle
                    // when the section holds a grouped entry.
                    if (accordsLists.size() > 0) {
                        accordsSectionList.add(new b(addedAll ? pinTitle : (String) x.h().get("it"), accordsLists));
                    }
                }
            }
        }
        return new Pair<>(accordsSectionList, allId);
    }

    private static List<a> getAccordList(@NonNull Context context, @Nullable Line lineWrapper, @NonNull ContractAgreementsOrdered contractAgreements) {
        List<a> accords = new ArrayList<>();
        // h() must be non-null here because there is no null guard.
        for (PrivacyAgreementGroup x : contractAgreements.getAgreementGroups()) {
            if (x != null && x.getAgreementList() != null) {
                for (i0 y : x.getAgreementList()) {
                    if (y != null) {
                        accords.add(new a((String) y.g().get("it"), y.j(), y.h(), y.i()));
                    }
                }
            }
        }
        return accords;
    }

    @NonNull
    public static List<a> getAccordsRecap(@NonNull Context context, @Nullable Line lineWrapper, @NonNull ContractAgreementsOrdered contractAgreements) {
        List<a> accords = getAccordList(context, lineWrapper, contractAgreements);
        // Removing through the iterator avoids ConcurrentModificationException while scanning the
        // list.
        Iterator<a> iter = accords.iterator();
        while (iter.hasNext()) {
            a accord = iter.next();
            // Drops every entry whose g() is true and keeps the rest in their order.
            if (accord.g()) {
                iter.remove();
            }
        }
        return accords;
    }

    @NonNull
    public static List<b> getAccordsSectionFromContractAgreement(@NonNull Context context, @Nullable Line lineWrapper, @NonNull ContractAgreementsOrdered contractAgreements) {
        return getAccordsSectionFromContractAgreement(contractAgreements);
    }

    @NonNull
    public static List<b> getAccordsSectionFromContractAgreement(@NonNull ContractAgreementsOrdered contractAgreements) {
        List<b> accordsSectionList = new ArrayList<>();
        if (contractAgreements.getAgreementGroups() != null) {
            for (PrivacyAgreementGroup x : contractAgreements.getAgreementGroups()) {
                List<a> accordsLists = new ArrayList<>();
                if (x != null && x.getAgreementList() != null) {
                    for (i0 y : x.getAgreementList()) {
                        if (y != null) {
                            accordsLists.add(new a((String) y.g().get("it"), y.j(), y.h(), y.i()));
                        }
                    }
                    // Unfiltered, so a section is added even when all its items were null and its
                    // list is empty.
                    accordsSectionList.add(new b((String) x.h().get("it"), accordsLists));
                }
            }
        }
        return accordsSectionList;
    }

    public static void updateContractAgreement(ContractAgreementsOrdered contractAgreement, String key, boolean value) {
        // h() and the i() of each item must be non-null. Every item matching key is updated, not
        // just the first.
        for (PrivacyAgreementGroup x : contractAgreement.getAgreementGroups()) {
            if (x != null && x.getAgreementList() != null) {
                for (i0 y : x.getAgreementList()) {
                    if (y != null && y.i().equals(key)) {
                        y.n(value);
                    }
                }
            }
        }
    }

    @NonNull
    public static e_2 setAllAccepted(@NonNull e_2 consentBody) {
        consentBody.z(true);
        consentBody.v(true);
        consentBody.A(true);
        consentBody.x(true);
        consentBody.w(true);
        return consentBody;
    }

    @NonNull
    public static String getDeleteContractAgreementMessage(@NonNull Context context, @NonNull String agreementName) {
        // Each text is reached by two alternative key spellings, except consensoServiziTerzi.
        // Unknown keys return an empty string.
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
                return "";
        }
    }
}
