// Stand-in for the unserved EIMe chat SDK, Wind module (it.midetra.chat.eime): the Wind user's authorization (domain, line node, hashed token).
package it.midetra.chat.eime.domain;

import it.midetra.talk.eime.core.modules.generic.protocols.http.models.request.AuthorizationRequestModel;

public class WindAuthorizationRequestModel extends AuthorizationRequestModel {
}
