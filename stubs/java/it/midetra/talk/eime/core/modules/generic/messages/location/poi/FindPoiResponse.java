// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the places found around a position.
package it.midetra.talk.eime.core.modules.generic.messages.location.poi;

import java.util.List;

public class FindPoiResponse {
    private List<PoiResultsResponse> results;

    public List<PoiResultsResponse> getResults() {
        return results;
    }
}
