/*
 * Describes one entry, keyed in Realm by mvpdId and filled by Gson from JSON whose keys mostly
 * carry a field_ prefix. Apart from fieldMvpdIds, a map kept out of Realm, every field is a string
 * persisted as a column and reached through a plain getter and setter pair.
 */
package com.aldetia.tve.client.core.model.mvpd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.HashMap;

public class MvpdDetail extends RealmObject {

    /**
     * Differs from MVPD_FIELD_ID only in the case of its last letter; only MVPD_FIELD_ID is used
     * in this class, as the JSON key of the primary key.
     */
    public static final String MVPD_ID = "mvpdID";
    public static final String MVPD_FIELD_ID = "mvpdId";

    /**
     * Primary key: Realm keeps one object per mvpdId, and the JSON key comes from MVPD_FIELD_ID,
     * so editing that constant changes what the parser reads.
     */
    @PrimaryKey
    @Expose
    @SerializedName(MVPD_FIELD_ID)
    private String mvpdId;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("field_mvpd_k2_id")
    private String fieldMvpdK2Id;

    @Expose
    @SerializedName("field_mvpd_url")
    private String fieldMvpdUrl;

    @Expose
    @SerializedName("field_mvpd_freewheel_hash")
    private String fieldMvpdFreewheelHash;

    @Expose
    @SerializedName("field_ios_app_url")
    private String fieldIosAppUrl;

    @Expose
    @SerializedName("field_android_app_url")
    private String fieldAndroidAppUrl;

    @Expose
    @SerializedName("field_mvpd_proxy")
    private String fieldMvpdProxy;

    @Expose
    @SerializedName("field_username_pw_recovery_url")
    private String fieldUsernamePwRecoveryUrl;

    @Expose
    @SerializedName("field_account_registration_url")
    private String fieldAccountRegistrationUrl;

    /**
     * The contact fields hold a phone number, a chat URL, a mailto link and a Twitter URL exactly
     * as received; nothing here checks their format.
     */
    @Expose
    @SerializedName("field_contact_phone_number")
    private String fieldContactPhoneNumber;

    @Expose
    @SerializedName("field_contact_chat_url")
    private String fieldContactChatUrl;

    @Expose
    @SerializedName("field_contact_mailto_link")
    private String fieldContactMailtoLink;

    @Expose
    @SerializedName("field_contact_twitter_url")
    private String fieldContactTwitterUrl;

    @Expose
    @SerializedName("field_mvpd_company_url")
    private String fieldMvpdCompanyUrl;

    @Expose
    @SerializedName("field_mvpd_forgot_username_url")
    private String fieldMvpdForgotUsernameUrl;

    @Ignore
    @Expose
    @SerializedName("field_mvpd_ids")
    private HashMap<String, String> fieldMvpdIds;

    public String getTitle() {
        return title;
    }

    /**
     * Like every setter on a persisted field, calling this on a Realm-managed instance needs an
     * open write transaction, while an unmanaged copy can be changed freely.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * May return null when the JSON lacked field_mvpd_ids or the object came from Realm, so check
     * before iterating.
     */
    public HashMap<String, String> getFieldMvpdIds() {
        return fieldMvpdIds;
    }

    /**
     * Not persisted, so this change lasts only on this instance and needs no write transaction.
     */
    public void setFieldMvpdIds(HashMap<String, String> fieldMvpdIds) {
        this.fieldMvpdIds = fieldMvpdIds;
    }

    public String getMvpdId() {
        return mvpdId;
    }

    /**
     * Realm does not allow the primary key of an already stored object to be changed, so set this
     * only before the object is first written.
     */
    public void setMvpdId(String mvpdId) {
        this.mvpdId = mvpdId;
    }

    public String getFieldMvpdK2Id() {
        return fieldMvpdK2Id;
    }

    public void setFieldMvpdK2Id(String fieldMvpdK2Id) {
        this.fieldMvpdK2Id = fieldMvpdK2Id;
    }

    public String getFieldMvpdUrl() {
        return fieldMvpdUrl;
    }

    public void setFieldMvpdUrl(String fieldMvpdUrl) {
        this.fieldMvpdUrl = fieldMvpdUrl;
    }

    public String getFieldMvpdFreewheelHash() {
        return fieldMvpdFreewheelHash;
    }

    public void setFieldMvpdFreewheelHash(String fieldMvpdFreewheelHash) {
        this.fieldMvpdFreewheelHash = fieldMvpdFreewheelHash;
    }

    public String getFieldIosAppUrl() {
        return fieldIosAppUrl;
    }

    public void setFieldIosAppUrl(String fieldIosAppUrl) {
        this.fieldIosAppUrl = fieldIosAppUrl;
    }

    public String getFieldAndroidAppUrl() {
        return fieldAndroidAppUrl;
    }

    public void setFieldAndroidAppUrl(String fieldAndroidAppUrl) {
        this.fieldAndroidAppUrl = fieldAndroidAppUrl;
    }

    public String getFieldMvpdProxy() {
        return fieldMvpdProxy;
    }

    public void setFieldMvpdProxy(String fieldMvpdProxy) {
        this.fieldMvpdProxy = fieldMvpdProxy;
    }

    public String getFieldUsernamePwRecoveryUrl() {
        return fieldUsernamePwRecoveryUrl;
    }

    public void setFieldUsernamePwRecoveryUrl(String fieldUsernamePwRecoveryUrl) {
        this.fieldUsernamePwRecoveryUrl = fieldUsernamePwRecoveryUrl;
    }

    public String getFieldAccountRegistrationUrl() {
        return fieldAccountRegistrationUrl;
    }

    public void setFieldAccountRegistrationUrl(String fieldAccountRegistrationUrl) {
        this.fieldAccountRegistrationUrl = fieldAccountRegistrationUrl;
    }

    public String getFieldContactPhoneNumber() {
        return fieldContactPhoneNumber;
    }

    public void setFieldContactPhoneNumber(String fieldContactPhoneNumber) {
        this.fieldContactPhoneNumber = fieldContactPhoneNumber;
    }

    public String getFieldContactChatUrl() {
        return fieldContactChatUrl;
    }

    public void setFieldContactChatUrl(String fieldContactChatUrl) {
        this.fieldContactChatUrl = fieldContactChatUrl;
    }

    public String getFieldContactMailtoLink() {
        return fieldContactMailtoLink;
    }

    public void setFieldContactMailtoLink(String fieldContactMailtoLink) {
        this.fieldContactMailtoLink = fieldContactMailtoLink;
    }

    public String getFieldContactTwitterUrl() {
        return fieldContactTwitterUrl;
    }

    public void setFieldContactTwitterUrl(String fieldContactTwitterUrl) {
        this.fieldContactTwitterUrl = fieldContactTwitterUrl;
    }

    public String getFieldMvpdCompanyUrl() {
        return fieldMvpdCompanyUrl;
    }

    public void setFieldMvpdCompanyUrl(String fieldMvpdCompanyUrl) {
        this.fieldMvpdCompanyUrl = fieldMvpdCompanyUrl;
    }

    public String getFieldMvpdForgotUsernameUrl() {
        return fieldMvpdForgotUsernameUrl;
    }

    public void setFieldMvpdForgotUsernameUrl(String fieldMvpdForgotUsernameUrl) {
        this.fieldMvpdForgotUsernameUrl = fieldMvpdForgotUsernameUrl;
    }
}
