/*
 * Describes a pay-TV provider and the signed-in user's state with it: id, name, URL, picker and
 * logged-in images at 1x and 2x, ttl, user id, max rating, hba status, advertising key and tier.
 * Every field is a private member with a plain accessor and no checks. Instances are Serializable,
 * and toString builds a multi-line summary of selected fields.
 */
package com.cylara.cpc.core.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing
 * fields changes that value and can stop older serialized copies from loading.
 */
public class MVPD implements Serializable {
    private String id;
    private String name;
    private String mvpd_url;

    private String activationpickerImage;
    private String activationpickerImage_2x;
    private String activationloggedInImage;
    private String activationloggedInImage_2x;
    private String apppickerImage;
    private String apppickerImage_2x;
    private String apploggedInImage;
    private String apploggedInImage_2x;

    /**
     * The ttl is kept as raw text. This class does no parsing or unit conversion on it.
     */
    private String ttl;
    private String userId;
    private String maxRating;
    private String hba_status;
    private String advertisingKey;
    /**
     * Defaults to 0 when never set.
     */
    private int tier;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMvpd_url() {
        return mvpd_url;
    }

    public void setMvpd_url(String mvpd_url) {
        this.mvpd_url = mvpd_url;
    }

    public String getActivationpickerImage() {
        return activationpickerImage;
    }

    public String getTtl() {
        return ttl;
    }

    public void setTtl(String ttl) {
        this.ttl = ttl;
    }

    public void setActivationpickerImage(String activationpickerImage) {
        this.activationpickerImage = activationpickerImage;
    }

    public String getActivationpickerImage_2x() {
        return activationpickerImage_2x;
    }

    public void setActivationpickerImage_2x(String activationpickerImage_2x) {
        this.activationpickerImage_2x = activationpickerImage_2x;
    }

    public String getActivationloggedInImage() {
        return activationloggedInImage;
    }

    public void setActivationloggedInImage(String activationloggedInImage) {
        this.activationloggedInImage = activationloggedInImage;
    }

    public String getActivationloggedInImage_2x() {
        return activationloggedInImage_2x;
    }

    public void setActivationloggedInImage_2x(String activationloggedInImage_2x) {
        this.activationloggedInImage_2x = activationloggedInImage_2x;
    }

    public String getApppickerImage() {
        return apppickerImage;
    }

    public void setApppickerImage(String apppickerImage) {
        this.apppickerImage = apppickerImage;
    }

    public String getApppickerImage_2x() {
        return apppickerImage_2x;
    }

    public void setApppickerImage_2x(String apppickerImage_2x) {
        this.apppickerImage_2x = apppickerImage_2x;
    }

    public String getApploggedInImage() {
        return apploggedInImage;
    }

    public void setApploggedInImage(String apploggedInImage) {
        this.apploggedInImage = apploggedInImage;
    }

    public String getApploggedInImage_2x() {
        return apploggedInImage_2x;
    }

    public void setApploggedInImage_2x(String apploggedInImage_2x) {
        this.apploggedInImage_2x = apploggedInImage_2x;
    }

    public int getTier() {
        return tier;
    }

    public void setTier(int tier) {
        this.tier = tier;
    }

    public String getAdvertisingKey() {
        return advertisingKey;
    }

    public void setAdvertisingKey(String advertisingKey) {
        this.advertisingKey = advertisingKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getMaxRating() {
        return maxRating;
    }

    public void setMaxRating(String maxRating) {
        this.maxRating = maxRating;
    }

    public String getHba_status() {
        return hba_status;
    }

    public void setHba_status(String hba_status) {
        this.hba_status = hba_status;
    }

    @Override
    public String toString() {
        // Each part starts on a new line, and unset values print as null. For example, id "a" with
        // everything else unset gives "\nMVPD id = 'a',\nMVPD name='null',..." and so on. The
        // image fields, advertisingKey and tier are left out of this text.
        return "\nMVPD id = '"+id + '\'' +
                ",\nMVPD name='" + name + '\'' +
                ",\nMVPD Url ='" + mvpd_url + '\'' +
                ",\nAuthN ttl=" + ttl + "\'" +
                ",\nUser ID=" + userId + "\'"+
                ",\nMax Rating=" + maxRating + "\'"+
                ",\nHba Status=" + hba_status + "\'\n" ;
    }
}
