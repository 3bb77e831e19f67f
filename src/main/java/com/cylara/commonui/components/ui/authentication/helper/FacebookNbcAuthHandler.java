/*
 * Extends the auth handler with the Facebook account flow: it accepts identity-service and
 * registration responses and keeps the pending email, id, profile picture and a confirm-pending
 * flag between screens.
 */
package com.cylara.commonui.components.ui.authentication.helper;

import com.cylara.authentication.dataaccess.model.idm.IdmResponse;

public interface FacebookNbcAuthHandler extends AuthHandler {

    void onRegistrationResponse(IdmResponse idmResponse);
    void onIdmResponse(IdmResponse response, boolean trackEmailValidation);
    void setPendingEmail(String email);
    void setConfirmPending(boolean pending);
    boolean isConfirmPending();
    void setPendingId(String id);
    String getPendingEmail();
    String getPendingId();
    void setProfilePicture(String profilePicture);
}
