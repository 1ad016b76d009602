/*
 * Persists one account record per identifier in Realm. Each record holds a password, an API token,
 * a creation timestamp and a link to a ChannelTable profile object. Instances are built either
 * through the full constructor or through the empty one followed by setters, and each getter and
 * setter pairs with a single field.
 */
package it.midetra.talk.eime.core.modules.generic.dao.realm.tables;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class UserTable extends RealmObject {

    /**
     * As the primary key, identifier must be unique across stored rows, so inserting a second row
     * with the same value fails unless an update-style insert replaces the existing one.
     */
    @PrimaryKey
    private String identifier;
    private String password;
    private Date creationDate;
    private ChannelTable userProfile;
    private String apiToken;

    public UserTable(){

    }

    public UserTable(String identifier, String password, Date creationDate, ChannelTable userProfile,
                     String apiToken){
        this.identifier = identifier;
        this.password = password;
        this.creationDate = creationDate;
        this.userProfile = userProfile;
        this.apiToken = apiToken;
    }

    public String getApiToken() {
        return apiToken;
    }

    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public ChannelTable getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(ChannelTable userProfile) {
        this.userProfile = userProfile;
    }

}
