// Stand-in for the unserved Facebook SDK 3.x (sign-in service host): the Graph user of a signed-in
// Facebook account (none is ever signed in here).
package com.facebook.model;

import java.util.Map;

public interface GraphUser {

    String getId();

    String getName();

    String getFirstName();

    String getUsername();

    Map<String, Object> asMap();
}
