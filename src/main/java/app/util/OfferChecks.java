/*
 * Decides whether a line, or a separate list of offer codes, carries one of four offer kinds, each
 * recognized by fixed token strings. A token counts when Extensions.containTokenValue reports it
 * on the line or when the list holds an equal string. A null line or list simply contributes
 * nothing. hasAnyOffer ORs the four checks. The plus and plus-untied checks also accept a TE token
 * paired with a tied or untied token.
 */
package app.util;

import app.model2.Line;

import java.util.ArrayList;

import it.wind.valvoNix.helpers.extensions.Extensions;
import org.jetbrains.annotations.Nullable;

public final class OfferChecks {

    /**
     * Short-circuits in the order basic, plus, basic untied, plus untied, so a later check runs
     * only when all earlier ones are false.
     */
    public static final boolean hasAnyOffer(@Nullable Line line, @Nullable ArrayList<String> offerCodes) {
        return hasBasicOffer(line, offerCodes) || hasPlusOffer(line, offerCodes) || hasBasicUntiedOffer(line, offerCodes) || hasPlusUntiedOffer(line, offerCodes);
    }

    public static final boolean hasBasicOffer(@Nullable Line line, @Nullable ArrayList<String> offerCodes) {
        // The list test compares with equals through ArrayList.contains, so "WSM_BASIC_UNTIED" in
        // the list does not satisfy this check.
        return (line != null ? Extensions.containTokenValue(line, "WSM_BASIC") : false) || (offerCodes != null ? offerCodes.contains("WSM_BASIC") : false);
    }

    public static final boolean hasBasicUntiedOffer(@Nullable Line line, @Nullable ArrayList<String> offerCodes) {
        return (line != null ? Extensions.containTokenValue(line, "WSM_BASIC_UNTIED") : false) || (offerCodes != null ? offerCodes.contains("WSM_BASIC_UNTIED") : false);
    }

    // Plus offer, or a TE offer that is also tied
    public static final boolean hasPlusOffer(@Nullable Line line, @Nullable ArrayList<String> offerCodes) {
        boolean hasPlus = (line != null ? Extensions.containTokenValue(line, "WSM_PLUS") : false)
                || (offerCodes != null ? offerCodes.contains("WSM_PLUS") : false);

        // Each half of the pair is looked up in both sources, so WSM_TE on the line with WSP_TIED
        // only in the list still counts.
        boolean hasTiedTe = ((line != null ? Extensions.containTokenValue(line, "WSM_TE") : false)
                || (offerCodes != null ? offerCodes.contains("WSM_TE") : false))
                && ((line != null ? Extensions.containTokenValue(line, "WSP_TIED") : false)
                || (offerCodes != null ? offerCodes.contains("WSP_TIED") : false));

        return hasPlus || hasTiedTe;
    }

    // Untied plus offer, or a TE offer that is also untied
    public static final boolean hasPlusUntiedOffer(@Nullable Line line, @Nullable ArrayList<String> offerCodes) {
        boolean hasPlusUntied = (line != null ? Extensions.containTokenValue(line, "WSM_PLUS_UNTIED") : false)
                || (offerCodes != null ? offerCodes.contains("WSM_PLUS_UNTIED") : false);

        // The same WSM_TE token can satisfy both this check and the tied one when both WSP_TIED
        // and WSP_UNTIED are present.
        boolean hasUntiedTe = ((line != null ? Extensions.containTokenValue(line, "WSM_TE") : false)
                || (offerCodes != null ? offerCodes.contains("WSM_TE") : false))
                && ((line != null ? Extensions.containTokenValue(line, "WSP_UNTIED") : false)
                || (offerCodes != null ? offerCodes.contains("WSP_UNTIED") : false));

        return hasPlusUntied || hasUntiedTe;
    }
}
