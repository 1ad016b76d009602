/*
 * Turns a contract's privacy agreement groups into display sections of Accord items, and writes
 * agreement values back into the same model objects. buildGroupedAgreements keeps only agreements
 * that are listed for display and not yet accepted. In each group it merges the consent-key
 * agreements into one Accord with shared wording, and it also returns a key from those merged
 * agreements. buildAgreementGroups maps every agreement with no filtering. setAgreementValue
 * changes the agreements in place, so a later build shows the new values. Titles and descriptions
 * are read from the "it" entry of their maps.
 */
package app.textkeys;

import androidx.annotation.NonNull;

import kotlin.Pair;

import app.model2.ContractAgreementsOrdered;
import app.model2.PrivacyAgreement;
import app.model2.PrivacyAgreementGroup;

import app.util.FunctionsKt;

import java.util.ArrayList;
import java.util.List;

import tutorial.Accord;
import tutorial.AccordsSection;

public class AgreementHelper {

    /**
     * The returned key comes from the last group that merged a consent key, and it is the first
     * consent key kept in that group. It is null if no group merged one. consensiDaMostrare is
     * read for every non-null agreement, so it must not be null whenever the contract has any.
     */
    @NonNull
    public static Pair<List<AccordsSection>, String> buildGroupedAgreements(@NonNull final ContractAgreementsOrdered contractAgreement, List<String> consensiDaMostrare, String groupedTitleText, String groupedDescriptionText ) {
        List<AccordsSection> alShowList = new ArrayList<>();

        String groupedSubgroupDaMementare = null;
        AccordsSection accordsSection = null;
        if (contractAgreement.getAgreementGroups() != null) {
            for (final PrivacyAgreementGroup gruppo : contractAgreement.getAgreementGroups()) {
                List<Accord> accordList = new ArrayList<>();

                // This flag is reset for each group, so each group can merge its own consent key.
                // Later consent keys in the same group add no Accord.
                boolean accordoRaggruppato = false;

                if (gruppo != null && gruppo.getAgreementList() != null) {
                    for (final PrivacyAgreement consenso : gruppo.getAgreementList()) {
                        if (consenso != null) {
                            final String consentKey = consenso.getKey();
                            // A null value counts as not accepted, so an unset agreement is still
                            // shown.
                            final boolean consentValue =
                                    (consenso.getValue() != null) ? consenso.getValue() : false;
                            // For example, key "A" in the list with value true is skipped, while
                            // the same key with value null or false passes.
                            if (consensiDaMostrare.contains(consentKey) && !consentValue) {

                                if (FunctionsKt.isConsentKey(consentKey)) {
                                    if (!accordoRaggruppato) {
                                        accordoRaggruppato = true;
                                        // The Accord takes the shared description text instead of
                                        // the agreement's own text, and its value here is always
                                        // false.
                                        accordList.add(new Accord(groupedDescriptionText, consentValue, consenso.getEditable(), consentKey));

                                        groupedSubgroupDaMementare = consentKey;
                                    }

                                } else {
                                    // The text comes from the "it" entry of the description map,
                                    // so that map must be present.
                                    accordList.add(new Accord(consenso.getDescription().get("it"), consentValue, consenso.getEditable(), consentKey));
                                }
                            }
                        }
                    }

                    // A group with nothing left to show adds no section.
                    if (!accordList.isEmpty()) {
                        // Once a group has merged a consent key, the whole section takes the
                        // shared title, even if it also holds ordinary agreements.
                        accordsSection = new AccordsSection(accordoRaggruppato ? groupedTitleText : gruppo.getTitle().get("it"), accordList);
                        alShowList.add(accordsSection);
                    }
                }
            }
        }

        return new Pair<>(alShowList, groupedSubgroupDaMementare);
    }


    /**
     * Every non-null agreement becomes an Accord with its raw value, which may be null. Each
     * non-null group with a list yields a section, even when that section is empty.
     */
    @NonNull
    public static List<AccordsSection> buildAgreementGroups(@NonNull final ContractAgreementsOrdered contractAgreement) {
        List<AccordsSection> sections = new ArrayList<>();
        if (contractAgreement.getAgreementGroups() != null) {
            for (final PrivacyAgreementGroup gruppo : contractAgreement.getAgreementGroups()) {
                List<Accord> accordi = new ArrayList<>();
                if (gruppo != null && gruppo.getAgreementList() != null) {
                    for (final PrivacyAgreement consenso : gruppo.getAgreementList()) {
                        if (consenso != null) {
                            accordi.add(new Accord(consenso.getDescription().get("it"), consenso.getValue(), consenso.getEditable(), consenso.getKey()));
                        }
                    }

                    final AccordsSection accordsSection = new AccordsSection(gruppo.getTitle().get("it"), accordi);
                    sections.add(accordsSection);

                }
            }
        }
        return sections;
    }

    /**
     * Every agreement whose key equals consentKey, in any group, gets the value, so duplicate keys
     * all change together.
     */
    public static void setAgreementValue(ContractAgreementsOrdered mContractAgreement, String consentKey, boolean consentValue) {
        for (final PrivacyAgreementGroup gruppo : mContractAgreement.getAgreementGroups()) {
            if (gruppo != null && gruppo.getAgreementList() != null) {
                for (final PrivacyAgreement consenso : gruppo.getAgreementList()) {
                    if (consenso != null) {
                        if (consenso.getKey().equals(consentKey)) {
                            consenso.setValue(consentValue);
                        }
                    }
                }
            }
        }
    }
}
