/*
 * Routes the app launch from a splash screen. On each resume it either closes the task, when the
 * intent carries the exit extra, or decides where to go next. For links whose host is a Branch
 * host, it waits up to 2.5 seconds for Branch data; whichever comes first, the Branch callback or
 * the timeout, triggers the decision. The decision passes the intent to DeepLinkHandler when link
 * data exists, or else starts the main or startup activity based on readiness. The
 * branchTimeoutFired flag makes a Branch callback that arrives after the timeout do nothing.
 */
package com.cylara.commonui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.deeplinks.DeepLinkManager;
import com.cylara.commonui.deeplinks.DeepLinkHandler;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.managers.NavigationManager;
import com.cylara.logic.managers.SessionManager2;
import com.cylara.logic.utils.CrashLogger;
import com.cylara.logic.utils.StatusBarUtils;

public class DeepLinkActivity extends AppCompatActivity implements DeepLinkManager.BranchCallback {

    private static final String tag = "DeepLinkActivity";
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so the
     * timeout runnable runs on that thread.
     */
    private Handler timeoutHandler = new Handler();
    /**
     * Reset by startBranchTimeout and set by the timeout runnable; while it is true,
     * onBranchDataReceived returns without acting.
     */
    private boolean branchTimeoutFired = false;
    private Runnable branchTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Logger2.debug(tag, "[branchTimeoutRunnable.run] #deepLink; no args");
            branchTimeoutFired = true;
            decideNextAction();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger2.debug(tag, "[onCreate] #deepLink; intent: %s", getIntent());
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.activity_splash_screen);
        initStartup();
        initBranch();
    }

    /**
     * The exit extra is what isExitIntent reads, so when this intent reaches this activity it ends
     * with finishAffinity instead of routing.
     */
    public static Intent createHomeIntent(Context context) {
        Intent toHome = new Intent(context, NavigationManager.getInstance().getActivityClasses().getLauncherActivityClass());
        toHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        toHome.putExtra("exit", true);
        return toHome;
    }

    /**
     * Overridable hooks called from onCreate, with startup setup first and then the Branch
     * session.
     */
    protected void initStartup() {
        initAppComponents();
    }

    protected void initBranch() {
        startBranchSession();
    }

    private void decideNextAction() {
        boolean isTaskRoot = isTaskRoot();
        boolean isIntentDataAvailable = hasIntentData();
        boolean isDeferredDeeplinkAvailable = hasDeferredDeeplink();
        Logger2.debug(tag,
                "[decideNextActionBasedOnDeeplink] #deepLink; isTaskRoot: %s, isIntentDataAvailable: %s, isDeferredDeeplinkAvailable: %s",
                isTaskRoot, isIntentDataAvailable, isDeferredDeeplinkAvailable);

        // A Branch URI alone is enough, even when the intent has no data. The data is cleared
        // afterwards so the same intent data is not handled again.
        if (isIntentDataAvailable || isDeferredDeeplinkAvailable) {
            Logger2.debug(tag, "[decideNextActionBasedOnDeeplink] #deepLink; intent data is available");
            handleIntentUri(getIntentForUri());
            getIntent().setData(null);
        } else {
            startNextActivity();
        }
    }

    private Intent getIntentForUri() {
        // The activity's own intent is changed in place, and a Branch URI replaces whatever data
        // it had.
        Intent toReturn = getIntent();
        boolean isBranchUriAvailable = hasBranchUri();
        Logger2.debug(tag, "[getIntentForUri] #deepLink; isBranchUriAvailable: %s", isBranchUriAvailable);
        if (isBranchUriAvailable) {
            toReturn.putExtra("BRANCH LINK", true);
            toReturn.setData(getBranchUri());
        }
        return toReturn;
    }

    private void handleIntentUri(Intent newIntent) {
        Logger2.info(tag, "[handleIntentUri] #deepLink; intent: %s", newIntent);
        DeepLinkHandler.getInstance().handle(newIntent, this);
    }

    private void startNextActivity() {
        Intent nextIntent = createNextIntent();
        // Copies every extra from the launch intent. setFlags then replaces all flags with
        // SINGLE_TOP, and the BRANCH LINK extra is recomputed from the intent host.
        nextIntent.replaceExtras(getIntent());
        nextIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        nextIntent.putExtra("BRANCH LINK", isIntentUriFromBranch());
        Logger2.info(tag, "[startNextActivity] #deepLink; nextIntent: %s", nextIntent);
        startActivity(nextIntent);
    }

    private Intent createNextIntent() {
        return new Intent(this, getNextActivityClass());
    }

    private Class getNextActivityClass() {
        boolean isCloudPathReady = CloudPathManager.getInstance().isReady();
        boolean isEnvConfigReady = ConfigManager.getInstance().isEnvConfigReady();
        // A modal stack of size 2 or more counts as a modal being on; for example, size 2 sends
        // the user to the startup activity even when the cloud path and env config are ready.
        boolean isDarkModalOn = SessionManager2.getModalStack().size() > 1 ? true : false;
        Logger2.error(tag,
                "[getNextClassForIntent] #deepLink; isCloudPathReady: %s, isEnvConfigReady: %s, isDarkModalOn: %s",
                isCloudPathReady, isEnvConfigReady, isDarkModalOn);

        // The main activity is used only when all three checks pass.
        if (isCloudPathReady && isEnvConfigReady && !isDarkModalOn) {
            return NavigationManager.getInstance().getActivityClasses().getMainActivityClass();
        } else {
            return NavigationManager.getInstance().getActivityClasses().getStartupActivityClass();
        }
    }

    private Uri getBranchUri() {
        return DeepLinkManager.getInstance().getBranchUri();
    }

    private boolean hasBranchUri() {
        return DeepLinkManager.getInstance().hasBranchUri();
    }

    private boolean isIntentUriFromBranch() {
        return DeepLinkManager.getInstance().isBranchHost(getIntentHost(), getResources());
    }

    private String getIntentHost() {
        // Returns an empty string when there is no intent, no data or no host, and that value is
        // then passed to isBranchHost.
        if (hasIntentHost()) {
            return getIntent().getData().getHost();
        }
        return "";
    }

    private boolean hasDeferredDeeplink() {
        return DeepLinkManager.getInstance().hasBranchUri();
    }

    private boolean hasIntentData() {
        return getIntent().getData() != null;
    }

    private boolean hasIntentHost() {
        return getIntent() != null
                && getIntent().getData() != null
                && getIntent().getData().getHost() != null;
    }

    private void startBranchSession() {
        DeepLinkManager.getInstance().startSession(this);
    }

    private void initAppComponents() {
        StatusBarUtils.setupStatusBar(this);
    }

    private void startBranchTimeout() {
        Logger2.debug(tag, "[startBranchResponseTimeoutHandler] #deepLink; no args");
        // Clears the flag before posting, so an earlier timeout does not block the next Branch
        // callback; the wait is 2500 ms.
        branchTimeoutFired = false;
        timeoutHandler.postDelayed(branchTimeoutRunnable, 2500);
    }

    private void stopBranchTimeout() {
        Logger2.debug(tag, "[stopBranchResponseTimeoutHandler] #deepLink; no args");
        // Called from onPause so the decision never runs while paused; the next onResume can start
        // a new timeout.
        timeoutHandler.removeCallbacks(branchTimeoutRunnable);
    }

    private void resumeOrWaitForBranch() {
        boolean isBranchLink = isIntentUriFromBranch();
        Logger2.debug(tag, "[resumeOrWaitForBranch] #deepLink; #branchio; isIntentUriFromBranch: %s", isBranchLink);
        // Only Branch-host links wait; any other intent is routed at once.
        if (isBranchLink) {
            startBranchTimeout();
        } else {
            decideNextAction();
        }
    }

    @Override
    protected void onResume() {
        Logger2.debug(tag, "[onResume] #deepLink; no args");
        super.onResume();
        CrashLogger.getInstance().setCurrentActivity(this);
        decideToExitOrResume();
    }

    @Override
    protected void onPause() {
        stopBranchTimeout();
        super.onPause();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        Logger2.debug(tag, "[onNewIntent] #deepLink; intent: %s", intent);
        super.onNewIntent(intent);
        // Replacing the intent lets the onResume that follows onNewIntent route the new intent
        // instead of the old one.
        setIntent(intent);
    }

    @Override
    public void onBranchDataReceived() {
        Logger2.debug(tag, "[onBranchDataReceived] #deepLink; no args");
        // The timeout already routed the user, so late Branch data is ignored to avoid a second
        // decision.
        if (branchTimeoutFired) {
            return;
        }
        stopBranchTimeout();
        decideNextAction();
    }

    private void decideToExitOrResume() {
        boolean isExitIntent = isExitIntent();
        Logger2.debug(tag, "[decideToExitOrResume] #deepLink; isExitIntent: %s", isExitIntent);
        if (isExitIntent) {
            // Exit
            finishAffinity();
        } else {
            resumeOrWaitForBranch();
        }
    }

    public boolean isExitIntent() {
        // Defaults to false when the extra is absent.
        return getIntent().getBooleanExtra("exit", false);
    }
}
