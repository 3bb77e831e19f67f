/*
 * Holds six legacy id strings with getters and setters; all start null and nothing is checked. Its
 * names differ in case from the matching AdSettings fields, such as nwID against nwId, profileID
 * against profileId and chrcontext against chrContext, so copying between the two maps each field
 * by name.
 */
package com.solroria.androidadinsertion.model;

/** Legacy (Auditude) ad ids, used when an event has no ad settings. */
public class Auditude {
    private String nwID;
    private String sfid;
    private String chrcontext;
    private String profileID;
    private String afid;
    private String userId;

    public String getNwID() { return nwID; }
    public void setNwID(String nwID) { this.nwID = nwID; }
    public String getSfid() { return sfid; }
    public void setSfid(String sfid) { this.sfid = sfid; }
    public String getChrcontext() { return chrcontext; }
    public void setChrcontext(String chrcontext) { this.chrcontext = chrcontext; }
    public String getProfileID() { return profileID; }
    public void setProfileID(String profileID) { this.profileID = profileID; }
    public String getAfid() { return afid; }
    public void setAfid(String afid) { this.afid = afid; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
}
