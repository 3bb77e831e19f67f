package com.cylara.commonui.deeplinks;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;

import com.cylara.authentication.managers.AuthManager;
import com.cylara.commonui.R;
import com.cylara.lib.logger.Logger2;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import io.branch.referral.Branch;

/**
 * The Branch link session: started by the launcher, it keeps the link Branch resolved (its URI,
 * payload and UTM parameters) and tells the launcher when the data arrived. Without a Branch
 * instance (the app never set one up) no session is opened.
 */
public class DeepLinkManager implements AuthManager.DeepLinkHandler {
    private static final String TAG = "DeepLinkManager";
    private static DeepLinkManager instance;

    private JSONObject branchPayload;
    private Uri branchUri;

    public static synchronized DeepLinkManager getInstance() {
        if (instance == null) {
            instance = new DeepLinkManager();
        }
        return instance;
    }

    /** Told when Branch delivered the data of the link that opened the app. */
    public interface BranchCallback {
        void onBranchDataReceived();
    }

    public <T extends Activity & BranchCallback> void startSession(T activity) {
        Branch branch = Branch.getInstance();
        Logger2.debug(TAG, "[startSession] #branchio; branch: %s", branch);
        if (branch == null) {
            return;
        }
        Branch.sessionBuilder(activity).withData(activity.getIntent().getData()).withCallback((referringParams, error) -> {
            if (error == null && referringParams != null) {
                onBranchData(referringParams);
            }
            activity.onBranchDataReceived();
        }).init();
    }

    void onBranchData(JSONObject params) {
        branchPayload = params;
        String link = params.optString("$deeplink_path", params.optString("~referring_link", ""));
        branchUri = link.isEmpty() ? null : Uri.parse(link);
    }

    /** True when the host is one of the app's Branch link hosts. */
    public boolean isBranchHost(String host, Resources resources) {
        for (String branchHost : resources.getStringArray(R.array.branch_hosts)) {
            if (branchHost.equalsIgnoreCase(host)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasBranchUri() {
        return branchUri != null;
    }

    public Uri getBranchUri() {
        return branchUri;
    }

    public JSONObject getBranchPayload() {
        return branchPayload;
    }

    /** The payload's utm_* values. */
    public HashMap<String, String> getBranchUtmParams() {
        if (branchPayload == null) {
            return null;
        }
        HashMap<String, String> utm = new HashMap<>();
        for (Iterator<String> keys = branchPayload.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (key.startsWith("utm_")) {
                utm.put(key, branchPayload.optString(key));
            }
        }
        return utm;
    }
}
