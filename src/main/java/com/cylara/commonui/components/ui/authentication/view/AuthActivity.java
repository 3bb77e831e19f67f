/*
 * Runs a multi-step sign-up and sign-in flow inside one activity, driven by scene, action, focus
 * and click events from the view model. Most scene events go to a show method. That method builds
 * the scene's fragment, hands it to the view model, and then resizes the header, sets the toolbar
 * icon, rewrites the header texts and scrolls to the top. Provider sign-ins for Google, Facebook
 * and Apple return through onActivityResult or the SocialLogin callbacks. Their data is stored on
 * the view model's handlers before its sign-in call runs, and the scenes that follow re-enter the
 * same routing. The fragment fields, currentFragment and defaultHeaderHeight are shared state:
 * showScene expects the scene's fragment to exist already, and each header animation starts from
 * the last height applied. The current scene is saved on recreation and restored as the flow's
 * destination in onPostCreate.
 */
package com.cylara.commonui.components.ui.authentication.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.cylara.authentication.managers.SocialLogin;
import com.cylara.authentication.managers.AuthManager2;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.R;
import com.cylara.commonui.components.base.activity.BaseBindingActivity;
import com.cylara.commonui.components.ui.authentication.fragments.AuthErrorFragment;
import com.cylara.commonui.components.ui.authentication.fragments.AuthSuccessFragment;
import com.cylara.commonui.components.ui.authentication.fragments.AuthTVProviderLinkedFragment;
import com.cylara.commonui.components.ui.authentication.fragments.IdentityFragment;
import com.cylara.commonui.components.ui.authentication.fragments.PeacockSignUpFragment;
import com.cylara.commonui.components.ui.authentication.fragments.SignInWithEmailFragment;
import com.cylara.commonui.components.ui.authentication.fragments.SignUpFragment;
import com.cylara.commonui.components.ui.authentication.fragments.SignUpWithEmailFragment;
import com.cylara.commonui.components.ui.authentication.fragments.SocialSignInConfirmFragment;
import com.cylara.commonui.components.ui.authentication.fragments.SocialSignUpConfirmFragment;
import com.cylara.commonui.components.ui.authentication.helper.AuthAction;
import com.cylara.commonui.components.ui.authentication.helper.AuthScene;
import com.cylara.commonui.components.ui.authentication.helper.FormFocusState;
import com.cylara.commonui.components.ui.authentication.helper.NBCScrollView;
import com.cylara.commonui.components.ui.authentication.helper.PeacockHandler;
import com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel;
import com.cylara.commonui.databinding.AuthActivityBinding;
import com.cylara.commonui.eventhandlers.ContentEventHandler;
import com.cylara.commonui.utils.ConnectivityUtils;
import com.cylara.commonui.utils.KeyboardUtils;
import com.cylara.commonui.widgets.spannabletextview.AgreementSpannableTextView;
import com.cylara.commonui.widgets.spannabletextview.PeacockAgreementSpannableTextView;
import com.cylara.cpc.core.utils.IDMResponseDecrypter;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.managers.SessionManager2;
import com.cylara.logic.model.AuthMessage;
import com.cylara.logic.utils.AnimationUtils2;
import com.cylara.logic.utils.StatusBarUtils;
import com.cylara.smartlock.activity.SmartLockActivity;

import timber.log.Timber;

public class AuthActivity extends BaseBindingActivity<AuthActivityBinding, AuthViewModel>
        implements SignUpWithEmailFragment.SignUpWithEmailCallbacks, AuthView, AgreementSpannableTextView.AgreementCallback,
                   PeacockAgreementSpannableTextView.PeacockAgreementCallback {

    private static final String TAG = "AuthActivity";

    /**
     * Bundle key under which the current AuthScene is stored as a Serializable; restoreScene reads
     * it back under the same key.
     */
    private static final String EXTRA_CURRENT_AUTH_SCENE = "currentAuthScene";

    /**
     * Delay in milliseconds before scrolling to a focused field; only scrollToView uses it.
     */
    private static final long ANIMATION_DURATION_SHORT = 300L;
    /**
     * Duration in milliseconds of both the header background fade and the header height animation.
     */
    private static final long ANIMATION_DURATION_LONG = 500L;

    /**
     * For example, on a 2000 px root view the keyboard counts as open once more than 300 px of the
     * window bottom is hidden.
     */
    private static final double MIN_KEYBOARD_VISIBILITY_RATIO = 0.15; // fraction of the screen height the keyboard has to cover
    /**
     * The fragment last handed to the view model. scrollToViewAt and transitionWithAnimation read
     * it. The success scenes and the provider-launch scenes leave it unchanged, so it can still
     * point to the previous screen.
     */
    private IdentityFragment<?> currentFragment;

    /**
     * Most of these fields get a new instance each time their scene is shown, either in a create
     * method or in setFragmentForScene, so each one holds the latest instance rather than one
     * reused across visits.
     */
    private SignUpFragment signUpFragment;
    private SignUpWithEmailFragment signUpWithEmailFragment;
    private SignUpWithEmailFragment signUpWithEmailTwoPageFragment;
    private PeacockSignUpFragment peacockSignUpFragment;

    private SignInWithEmailFragment signInWithEmailFragment;
    private AuthSuccessFragment authSuccessFragment;
    private SocialSignUpConfirmFragment socialSignUpConfirmFragment;
    private SocialSignInConfirmFragment socialSignInConfirmFragment;
    private AuthErrorFragment authErrorFragment;
    private AuthTVProviderLinkedFragment tvProviderLinkedFragment;

    /**
     * These are pixel heights for the header. The literals only apply until onCreate replaces them
     * with fractions of the screen width. A height of 1 is used elsewhere to collapse the header.
     */
    private int smallHeaderHeight = 230;
    private int mediumHeaderHeight = 260;
    private int largeHeaderHeight = 385;
    /**
     * Height last applied by updateHeaderHeight. It is the start value of the next height
     * animation and the value the keyboard handler saves.
     */
    private int defaultHeaderHeight = 230;
    /**
     * Header height from before the keyboard opened, restored when the keyboard closes.
     */
    private int savedHeaderHeight = 0;
    /**
     * Smallest scroll height seen by scrollToViewAt; 0 means no focus scroll has happened yet.
     */
    private int minScrollHeight = 0;

    /**
     * Last keyboard state seen by the layout listener, so the header only changes on an open or
     * close transition, not on every layout pass.
     */
    boolean keyboardVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three header sizes scale with screen width, so they are computed once here from
        // float dimension resources.
        smallHeaderHeight = getFractionWidth(R.dimen.header_small);
        mediumHeaderHeight = getFractionWidth(R.dimen.header_medium);
        largeHeaderHeight = getFractionWidth(R.dimen.header_large);
    }

    /**
     * Reads a float dimension resource as a fraction and scales the screen width by it. For
     * example, a width of 1080 and a value of 0.25 give 270; the cast truncates any fraction of a
     * pixel.
     */
    private int getFractionWidth(int dimenId) {
        int screenWidth = StatusBarUtils.getScreenSize(this).x;
        TypedValue typedValue = new TypedValue();
        getResources().getValue(dimenId, typedValue, true);
        return (int) (screenWidth * typedValue.getFloat());
    }


    @Override
    public int getLayoutId() {
        return R.layout.auth_activity;
    }

    @Override
    protected Class<AuthViewModel> getViewModelClass() {
        return AuthViewModel.class;
    }

    /**
     * The scene is restored first, then the toolbar is attached and set for NONE, then keyboard
     * tracking starts. setHomeIcon skips work when no action bar is set, so navigation applied
     * before setupToolbar does not fail.
     */
    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        restoreScene(savedInstanceState);
        setupToolbar();
        addKeyboardListener();
    }

    /**
     * Only the scene is saved. On recreation restoreScene makes it the destination, so
     * isAtInitialScene then treats it as the start of the flow and back finishes the activity from
     * there.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_CURRENT_AUTH_SCENE, viewModel.getCurrentScene()); // save state
    }

    /**
     * The social login object is reached through the AuthManager2 singleton and receives this
     * activity's resume, stop and destroy calls.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AuthManager2.getInstance()
                     .getSocialLogin()
                     .onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AuthManager2.getInstance()
                     .getSocialLogin()
                     .onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AuthManager2.getInstance()
                     .getSocialLogin()
                     .onDestroy();
    }

    /**
     * The toolbar starts in the NONE state; each shown scene later applies its own icon through
     * performSceneTransition.
     */
    private void setupToolbar() {
        setSupportActionBar(getBinding().toolbarLayout.toolbar);
        applyNavigationForScene(AuthScene.NONE);
    }

    /**
     * The up button steps back when the toolbar state shows a back arrow; otherwise the icon is
     * the close icon and the whole flow is closed. It always returns true, marking the event
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        if (viewModel.getToolbarState()
                     .getBackVisible().get()) {
            onBackPressed();
        } else {
            viewModel.closeFlow();
        }
        return true;
    }

    /**
     * On open, this remembers the current header height and collapses the header to 1; on close,
     * it restores that height. For example, a header at 260 saves 260 and animates 260 to 1, then
     * animates 1 back to 260 when the keyboard closes.
     */
    private void updateForKeyboard(boolean visible) {
        if (visible) {
            savedHeaderHeight = defaultHeaderHeight;
        }
        int height = visible ? 1 : savedHeaderHeight;
        updateHeaderHeight(height);
    }

    /**
     * A global layout callback runs on every layout pass, including the resize when the keyboard
     * appears, so each pass re-measures the visible frame.
     */
    private void addKeyboardListener() {
        final View root = getBinding().getRoot();
        root.getViewTreeObserver()
                .addOnGlobalLayoutListener(() -> checkKeyboardVisibility(root));
    }

    /**
     * Compares the root view height with the bottom of the visible window frame. With a 2000 px
     * root and a visible bottom at 1200, the difference of 800 exceeds 300, so the keyboard is
     * open; a bottom at 1900 gives 100, which counts as closed.
     */
    private void checkKeyboardVisibility(View rootView) {
        Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        rootView.getWindowVisibleDisplayFrame(r);

        int heightDiff = rootView.getRootView()
                                 .getHeight() - r.bottom;
        if (heightDiff > rootView.getRootView()
                                 .getHeight() * MIN_KEYBOARD_VISIBILITY_RATIO) {
            if (!keyboardVisible) {
                keyboardVisible = true;
                updateForKeyboard(true);
            }
        } else { // keyboard got closed
            if (keyboardVisible) {
                keyboardVisible = false;
                updateForKeyboard(false);
            }
        }
    }

    /**
     * The toolbar state decides back versus close for the scene, and the icon is set to match.
     * onSupportNavigateUp reads the same back-visible flag to choose its action.
     */
    private void applyNavigationForScene(final AuthScene scene) {
        viewModel.getToolbarState()
                     .updateForScene(scene);

        if (viewModel.getToolbarState()
                     .getBackVisible()
                     .get()) {
            showBackArrow();
        } else {
            showCloseIcon();
        }
    }

    private void showCloseIcon() {
        setHomeIcon(R.drawable.ic_close_video);
    }

    private void showBackArrow() {
        setHomeIcon(R.drawable.back_arrow_copy);
    }

    /**
     * Does nothing when no action bar has been set, for example before setupToolbar runs.
     */
    private void setHomeIcon(int resId) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(resId);
        }
    }

    @Override
    protected void onViewModelReady() {
        // Every subscription is added to the base class's disposables. Errors from these streams
        // are only logged with Timber.
        getDisposables().add(viewModel.getSceneEvent()
                                    .asObservable()
                                    .subscribe(this::handleAuthScene, Timber::e));
        getDisposables().add(viewModel.getActionEvent()
                                    .asObservable()
                                    .subscribe(this::handleAuthAction, Timber::e));
        getDisposables().add(viewModel.getFocusStateEvent()
                                    .asObservable()
                                    .subscribe(this::handleFormFocus, Timber::e));
        getDisposables().add(viewModel.getClickEvent()
                                    .asObservable()
                                    .subscribe(this::handleKeyboardHide, Timber::e));
    }

    /**
     * Routes a scene either to the method that builds its fragment or to a provider sign-in
     * launcher. Scenes without a case, such as PEACOCK_SIGN_UP and PEACOCK_SIGN_UP_SKIP, are
     * ignored here; showPeacockSignUp and onAuthCompleted show them directly. A null scene is
     * dropped.
     */
    private void handleAuthScene(AuthScene authScene) {
        if (authScene == null) {
            return;
        }
        Logger2.debug(TAG, "[changeAuthScene] authScene: %s", authScene.name());
        switch (authScene) {
            case SIGN_UP: {
                showSignUp();
                break;
            }
            case SIGN_UP_WITH_EMAIL:
            case SIGN_UP_WITH_EMAIL_FIRST_PAGE:{
                showSignUpWithEmail(authScene);
                break;
            }
            case SIGN_UP_WITH_EMAIL_TWO_PAGE: {
                showSignUpWithEmailTwoPage();
                break;
            }
            case PEACOCK_SIGNED_UP: {
                showPeacockSignedUp();
                break;
            }
            // All error scenes share one show path; setFragmentForScene later maps each of them to
            // its message type.
            case SIGN_UP_ERROR_BAD_REQUEST:
            case AUTH_WITH_GOOGLE_ERROR_BAD_REQUEST:
            case AUTH_WITH_FACEBOOK_ERROR_BAD_REQUEST:
            case AUTH_WITH_FACEBOOK_CANCEL:
            case AUTH_WITH_FACEBOOK_CONNECTION_FAILED:
            case AUTH_WITH_FACEBOOK_NO_EMAIL_ERROR:
            case AUTH_WITH_GOOGLE_ERROR_NOT_FOUND:
            case AUTH_WITH_FACEBOOK_ERROR_NOT_FOUND:
            case AUTH_WITH_GOOGLE_ERROR_UNAUTHORIZED:
            case AUTH_WITH_FACEBOOK_ERROR_UNAUTHORIZED:
            case SIGN_UP_ERROR_GENERAL:
            case AUTH_WITH_GOOGLE_ERROR_INTERNAL_ERROR:
            case AUTH_WITH_FACEBOOK_ERROR_INTERNAL_ERROR:
            case SIGN_UP_ERROR_FORBIDDEN:
            case SIGN_UP_ERROR_CONFLICT:
            case AUTH_WITH_GOOGLE_ERROR_CONFLICT:
            case AUTH_WITH_GOOGLE_ERROR_FORBIDDEN:
            case AUTH_WITH_FACEBOOK_ERROR_CONFLICT:
            case AUTH_WITH_FACEBOOK_ERROR_FORBIDDEN:
            case AUTH_WITH_APPLE_EMAIL_ERROR_CONFLICT:
            case AUTH_WITH_APPLE_ID_ERROR_CONFLICT:{
                showErrorScene(authScene);
                break;
            }
            case SIGN_IN_WITH_EMAIL: {
                showSignInWithEmail();
                break;
            }
            // No screen is shown yet. startPeacockFlow first asks the view model, and its handler
            // then picks either the PEACOCK_SIGN_UP screen or this success scene, or exits the
            // flow.
            case SIGN_IN_SUCCESS:
            case SIGN_UP_SUCCESS:
            case AUTH_WITH_FACEBOOK_SUCCESS:
            case AUTH_WITH_APPLE_SUCCESS:
            case AUTH_WITH_GOOGLE_SUCCESS: {
                startPeacockFlow(authScene);
                break;
            }
            case AUTH_WITH_GOOGLE:{
                startGoogleSignIn();
                break;
            }
            case AUTH_WITH_APPLE_EMAIL_CONFIRMATION: {
                showAppleEmailConfirmation();
                break;
            }
            case AUTH_WITH_APPLE_EMAIL_SIGN_IN_CONFIRMATION: {
                showAppleSignInConfirmation();
                break;
            }
            case AUTH_WITH_GOOGLE_EMAIL_CONFIRMATION: {
                showGoogleEmailConfirmation();
                break;
            }
            case AUTH_WITH_GOOGLE_EMAIL_SIGN_IN_CONFIRMATION: {
                showGoogleSignInConfirmation();
                break;
            }
            case AUTH_WITH_FACEBOOK_EMAIL_SIGN_IN_CONFIRMATION: {
                showFacebookSignInConfirmation();
                break;
            }
            case AUTH_WITH_FACEBOOK:{
                startFacebookSignIn();
                break;
            }
            case AUTH_WITH_FACEBOOK_EMAIL_CONFIRMATION: {
                showFacebookEmailConfirmation();
                break;
            }
            case TV_PROVIDER_LINKED: {
                showTvProviderLinked();
                break;
            }
        }
    }

    /**
     * Only gaining focus scrolls; losing focus leaves the scroll position as it is.
     */
    private void handleFormFocus(FormFocusState state) {
        if (state.isFocus()) {
            scrollToView(state.getView());
        }
    }

    /**
     * The click event carries whether focus should be cleared; only true hides the keyboard.
     */
    private void handleKeyboardHide(boolean isclearFocus) {

        if (isclearFocus) {
            KeyboardUtils.hideKeyboard(this);
        }
    }


    private void scrollToView(final View view) {
        final NBCScrollView scrollView = getBinding().scrollView;

        // The scroll runs 300 ms later from the scroll view's queue, so it measures after any
        // layout done in that time, such as the keyboard resize and header collapse.
        scrollView.postDelayed(() -> scrollToViewAt(scrollView, view), ANIMATION_DURATION_SHORT);
    }

    /**
     * minScrollHeight tracks the smallest scroll height seen, so the added term is how far the
     * content has grown since then. For example, a first call at 1500 stores 1500 and adds 0; a
     * later 1800 adds 300; a later 1200 lowers the minimum to 1200 and adds 0. The base offset is
     * the view's bottom plus the int returned by currentFragment.initViewModel(), so
     * currentFragment must be set.
     */
    private void scrollToViewAt(NBCScrollView scrollView, View view) {
        int maxScrollHeight = scrollView.getScrollHeight();
        if (minScrollHeight == 0) {
            minScrollHeight = maxScrollHeight; // make sure we have some non-zero value for later on.
        } else if (minScrollHeight > maxScrollHeight) {
            minScrollHeight = maxScrollHeight;
        }
        int offset = view.getBottom() + currentFragment.initViewModel();
        scrollView.smoothScrollTo(0, offset + (maxScrollHeight - minScrollHeight));
    }

    /**
     * The popup actions launch the matching provider sign-in, and the default case scrolls the
     * form back to the top. A null action is ignored.
     */
    private void handleAuthAction(AuthAction action) {
        if (action == null) {
            return;
        }
        switch (action) {
            case AUTH_GOOGLE_POPUP:{
                startGoogleSignIn();
                break;
            }
            case AUTH_FACEBOOK_POPUP:{
                startFacebookSignIn();
                break;
            }
            case AUTH_APPLE_POPUP: {
                startAppleSignIn();
            }
            default:
                scrollToTop();
                break;
        }
    }

    /**
     * Passes 1021 to the view model, the same value onActivityResult matches to hand a result to
     * handleAppleResult.
     */
    private void startAppleSignIn() {
        viewModel.navigateToStep(1021);
    }

    /**
     * There are three outcomes. From onboarding, the activity finishes with no result set. Inside
     * the flow, with a previous scene that is not NONE and when not at the starting scene, it
     * steps back one scene. Otherwise it finishes with a result code.
     */
    @Override
    public void onBackPressed() {
        // move back a step
        final AuthScene currentScene = viewModel.getCurrentScene();
        if (viewModel.isComingFromOnboarding()) {
            finish();
        } else if (currentScene != AuthScene.NONE && currentScene.getPreviousScene() != AuthScene.NONE
                &&!isAtInitialScene()) {
            //pop the email input screen from backstack, pass authscene accordingly
            if(currentScene.getPreviousScene()==AuthScene.SIGN_UP_WITH_EMAIL
                    && currentScene==AuthScene.SIGN_UP_WITH_EMAIL_TWO_PAGE)
            {
                // Going back from the two-page step to SIGN_UP_WITH_EMAIL pops the fragment back
                // stack as well. The form is then reset and refilled from the data saveUserData
                // stored when the second page opened.
                getSupportFragmentManager().popBackStack();
                viewModel.setScene(currentScene.getPreviousScene());
                viewModel.resetFormState();
                viewModel.restoreUserData();
            }

            else
                viewModel.setScene(currentScene.getPreviousScene());
        } else {
            finishWithResult();
        }
    }

    /**
     * Result codes are 20 when coming from onboarding, and 1499 when the flow did not come from
     * fork. From fork no result is set, so the caller receives the platform default of
     * RESULT_CANCELED.
     */
    private void finishWithResult() {
        if (viewModel.isComingFromOnboarding()) {
            setResult(20);
        } else if (shouldReturnResult()) {
            setResult(1499);
        }
        finish();
    }

    private boolean shouldReturnResult() {
        return !viewModel.isComingFromFork();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    /**
     * Request code 101 is the Google intent launched by startGoogleSignIn, and 1021 goes to the
     * Apple handler. 64206 is passed to SocialLogin together with the result code. Any other code
     * is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                handleGoogleResult(data);
                break;
            case 64206:
                forwardActivityResult(requestCode,resultCode,data);
                break;
            case 1021:
                handleAppleResult(data);
                break;
            default:
                break;
        }
    }

    /**
     * A saved scene overrides any destination already on the view model; without one, ensureScene
     * uses the existing destination.
     */
    private void restoreScene(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.get(EXTRA_CURRENT_AUTH_SCENE) != null) {
            viewModel.getAuthData()
                         .setDestination(
                                 (AuthScene) savedInstanceState.get(EXTRA_CURRENT_AUTH_SCENE)
                         );
        }
        ensureScene();
    }

    /**
     * Falls back to SIGN_UP when no destination is set, so the flow always gets a first scene.
     */
    private void ensureScene() {
        if (viewModel.getAuthData().getDestination() == null) {
            viewModel.setScene(AuthScene.SIGN_UP);
        } else {
            viewModel.setScene(viewModel.getAuthData().getDestination());
        }
    }

    /////////////////////////////////////////////////////
    /////// INITIALIZE FRAGMENTS AND START AUTH ////////
    /////////////////////////////////////////////////////

    private void showSignUp() {
        // signUpFragment is assigned here. The email sign-up scenes use its button copy as shared
        // element, and open without one when SIGN_UP was not shown in this activity instance.
        signUpFragment = new SignUpFragment();
        // The entry scene uses the medium header, and its analytics page is tracked after the
        // scene is shown.
        showScene(AuthScene.SIGN_UP, mediumHeaderHeight);
        viewModel.getAnalytics()
                 .trackPage("Registration");
    }

    /**
     * The success fragment for this scene is prepared in setFragmentForScene with linking
     * recommended.
     */
    private void showPeacockSignedUp() {
        showScene(AuthScene.PEACOCK_SIGNED_UP, mediumHeaderHeight);
    }

    /**
     * The fragment must exist before showScene, because setFragmentForScene hands it to the
     * animated transition. Header, toolbar and texts only change once that animation ends.
     */
    private void showPeacockSignUp() {
        createPeacockSignUp();
        showScene(AuthScene.PEACOCK_SIGN_UP, 1); // hide header for animation
        viewModel.getAnalytics()
                 .trackPeacockPage("Peacock Account Creation");
    }


    /**
     * Serves both SIGN_UP_WITH_EMAIL and its first-page scene. The fragment itself is created in
     * setFragmentForScene, not here.
     */
    private void showSignUpWithEmail(AuthScene scene) {
        showScene(scene, smallHeaderHeight);
        viewModel.getAnalytics()
                 .trackPage("Sign Up");
    }
    /**
     * The success-screen flag is read from the session and brand state at this moment, so later
     * changes do not affect this instance.
     */
    private void prepareSuccessFragment(boolean linkingRecommended) {
        authSuccessFragment = AuthSuccessFragment.newInstance(shouldShowSuccessScreen(), linkingRecommended);
    }

    /**
     * The fragment is created later in setFragmentForScene, right after the first page's data is
     * saved.
     */
    private void showSignUpWithEmailTwoPage() {
        showScene(AuthScene.SIGN_UP_WITH_EMAIL_TWO_PAGE, smallHeaderHeight);
        viewModel.getAnalytics()
                .trackPage("Sign Up");
    }


    private void createSignUpWithEmailTwoPage() {
        // The true argument selects the variant of the email fragment used for the
        // SIGN_UP_WITH_EMAIL_TWO_PAGE scene.
        signUpWithEmailTwoPageFragment = new SignUpWithEmailFragment( true);
    }

    /**
     * Used when the user skips, so linking is not recommended on the resulting success screen.
     */
    private void prepareSuccessFragmentDefault() {
        prepareSuccessFragment(false);
    }

    private void createSignUpWithEmail() {
        signUpWithEmailFragment = new SignUpWithEmailFragment();
    }

    private void createSignInWithEmail() {
        signInWithEmailFragment = new SignInWithEmailFragment();
    }

    private void createPeacockSignUp() {
        // Passes whether the view model's form was valid at creation time; later form changes do
        // not update this instance.
        peacockSignUpFragment = PeacockSignUpFragment.newInstance(viewModel.isFormValid());
    }

    /**
     * Each social confirmation builds its fragment before showScene, because setFragmentForScene
     * only hands the shared confirm field to the view model.
     */
    private void showAppleEmailConfirmation() {
        createAppleSignUpConfirm();
        showScene(AuthScene.AUTH_WITH_APPLE_EMAIL_CONFIRMATION, smallHeaderHeight);
        viewModel.getAnalytics()
                 .trackPage("Accept Terms");
    }

    /**
     * The sign-up and sign-in confirm fields are shared by all three providers. Each create method
     * overwrites the field with that provider's action and email and then calls
     * createArguments(this), so the field holds the last provider built.
     */
    private void createAppleSignUpConfirm() {
        socialSignUpConfirmFragment = SocialSignUpConfirmFragment.newInstance(
                AuthAction.AUTH_APPLE_CONFIRM_EMAIL,
                viewModel.getAppleHandler().getEmail()
        );
        socialSignUpConfirmFragment.createArguments(this);
    }
    /**
     * Unlike the Apple sign-up confirmation, this scene tracks no analytics page.
     */
    private void showAppleSignInConfirmation() {
        createAppleSignInConfirm();
        showScene(AuthScene.AUTH_WITH_APPLE_EMAIL_SIGN_IN_CONFIRMATION, smallHeaderHeight);
    }

    private void createAppleSignInConfirm() {
        socialSignInConfirmFragment = SocialSignInConfirmFragment.newInstance(
                AuthAction.AUTH_APPLE_SIGN_IN_CONFIRM_EMAIL,
                viewModel.getAppleHandler().getEmail()
        );
        socialSignInConfirmFragment.createArguments(this);
    }

    private void showGoogleEmailConfirmation() {
        createGoogleSignUpConfirm();
        showScene(AuthScene.AUTH_WITH_GOOGLE_EMAIL_CONFIRMATION, smallHeaderHeight);
        viewModel.getAnalytics()
                 .trackPage("Accept Terms");
    }

    /**
     * Apple and Google confirmations read the handler's email, while the Facebook ones read the
     * Facebook handler's pending email.
     */
    private void createGoogleSignUpConfirm() {
        socialSignUpConfirmFragment = SocialSignUpConfirmFragment.newInstance(
                AuthAction.AUTH_GOOGLE_CONFIRM_EMAIL,
                viewModel.getGoogleHandler().getEmail()
        );
        socialSignUpConfirmFragment.createArguments(this);
    }

    /**
     * Like the Apple sign-in confirmation, no page is tracked here; the Facebook sign-in
     * confirmation does track one.
     */
    private void showGoogleSignInConfirmation() {
        createGoogleSignInConfirm();
        showScene(AuthScene.AUTH_WITH_GOOGLE_EMAIL_SIGN_IN_CONFIRMATION, smallHeaderHeight);
    }

    private void createGoogleSignInConfirm() {
        socialSignInConfirmFragment = SocialSignInConfirmFragment.newInstance(
                AuthAction.AUTH_GOOGLE_SIGN_IN_CONFIRM_EMAIL,
                viewModel.getGoogleHandler().getEmail()
        );
        socialSignInConfirmFragment.createArguments(this);
    }

    private void showFacebookEmailConfirmation() {
        createFacebookSignUpConfirm();
        showScene(AuthScene.AUTH_WITH_FACEBOOK_EMAIL_CONFIRMATION, smallHeaderHeight);
        viewModel.getAnalytics()
                 .trackPage("Accept Terms");
    }

    private void createFacebookSignUpConfirm() {
        socialSignUpConfirmFragment = SocialSignUpConfirmFragment.newInstance(
                AuthAction.AUTH_FACEBOOK_CONFIRM_EMAIL,
                viewModel.getFacebookHandler().getPendingEmail()
        );
        socialSignUpConfirmFragment.createArguments(this);
    }

    /**
     * Unlike the Apple and Google sign-in confirmations, this one tracks the Accept Terms page.
     */
    private void showFacebookSignInConfirmation() {
        createFacebookSignInConfirm();
        showScene(AuthScene.AUTH_WITH_FACEBOOK_EMAIL_SIGN_IN_CONFIRMATION, smallHeaderHeight);
        viewModel.getAnalytics()
                .trackPage("Accept Terms");
    }

    private void createFacebookSignInConfirm() {
        socialSignInConfirmFragment = SocialSignInConfirmFragment.newInstance(
                AuthAction.AUTH_FACEBOOK_SIGN_IN_CONFIRM_EMAIL,
                viewModel.getFacebookHandler().getPendingEmail()
        );
        socialSignInConfirmFragment.createArguments(this);
    }

    private void showSignInWithEmail() {
        // A new sign-in fragment is built on each visit before the scene is shown.
        createSignInWithEmail();
        showScene(AuthScene.SIGN_IN_WITH_EMAIL, smallHeaderHeight);
        viewModel.getAnalytics()
                 .trackPage("Sign In");
    }

    /**
     * The error fragment is created in setFragmentForScene from the scene's message type, so no
     * preparation is needed here.
     */
    private void showErrorScene(AuthScene scene) {
        showScene(scene, smallHeaderHeight);
    }


    private void createErrorFragment(AuthMessage.AuthMessageType type) {
        authErrorFragment = AuthErrorFragment.newInstance(type);
    }

    private void createTvProviderLinkedFragment() {
        tvProviderLinkedFragment = new AuthTVProviderLinkedFragment();
    }

    private void showTvProviderLinked() {
        createTvProviderLinkedFragment();
        // Uses the large header, the same height the success screens use.
        showScene(AuthScene.TV_PROVIDER_LINKED, largeHeaderHeight);
    }

    /**
     * Shows the scene. The fragment for the scene has to be created beforehand.
     * For PEACOCK_SIGN_UP the scene transition is done once the fragment animation has ended.
     */
    private void showScene(AuthScene scene, int headerHeight) {

        // setFragmentForScene returns true only for PEACOCK_SIGN_UP, whose transition runs in the
        // animation listener. Every other scene, including null and unmatched ones, transitions
        // right away.
        if (!setFragmentForScene(scene)) {
            performSceneTransition(scene, headerHeight);
        }
    }

    /**
     * The steps run in order: header height, toolbar icon, header texts, then scroll to top.
     * updateSceneTexts can also open Smart Lock for the success scenes.
     */
    private void performSceneTransition(AuthScene scene, int headerHeight) {
        updateHeaderHeight(headerHeight);
        applyNavigationForScene(scene);
        updateSceneTexts(scene);
        scrollToTop();
    }

    /**
     * Returns early when there is no current fragment or it has no secondary view. In that case
     * the PEACOCK_SIGN_UP header, toolbar and texts are never updated, because
     * performSceneTransition only runs from the listener.
     */
    private void transitionWithAnimation(final AuthScene scene) {

        if (currentFragment == null || currentFragment.getSecondaryView() == null) {
            return; // we need a fragment with a view to animate
        }

        // do the fragment transition
        viewModel.showPeacockSignUp(scene, peacockSignUpFragment, currentFragment, currentFragment.getSecondaryView(), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A height of 1 collapses both the header and the toolbar for the PEACOCK_SIGN_UP
                // screen.
                performSceneTransition(scene, 1);
            }
        });
    }

    /**
     * Hands the scene's fragment to the view model and records it as currentFragment. The success
     * scenes reuse the prepared authSuccessFragment without changing currentFragment, and
     * AUTH_WITH_GOOGLE and AUTH_WITH_FACEBOOK start a sign-in instead of showing a fragment.
     */
    private boolean setFragmentForScene(AuthScene scene) {
        if (scene == null) {
            return false;
        } else {
            switch (scene) {
                case SIGN_UP: {
                    viewModel.showSignUp(signUpFragment);
                    currentFragment = signUpFragment;
                    break;
                }
                case SIGN_UP_WITH_EMAIL:
                case SIGN_UP_WITH_EMAIL_FIRST_PAGE:{
                    // Both first-page scenes share one fragment field, which is replaced on each
                    // visit.
                    createSignUpWithEmail();
                    viewModel.showSignUpWithEmailView(signUpWithEmailFragment,
                            signUpFragment == null ? null : signUpFragment.getSignUpWithEmailButtonCopy());
                    currentFragment = signUpWithEmailFragment;
                    break;
                }
                case SIGN_UP_WITH_EMAIL_TWO_PAGE: {
                    //save the data from previous screen
                    viewModel.saveUserData();
                    createSignUpWithEmailTwoPage();
                    viewModel.showSignUpWithEmailView(signUpWithEmailTwoPageFragment,
                            signUpFragment == null ? null : signUpFragment.getSignUpWithEmailButtonCopy());
                    currentFragment = signUpWithEmailTwoPageFragment;
                    break;
                }

                case PEACOCK_SIGNED_UP: {
                    // Linking is always recommended for this scene, unlike the skip path, which
                    // prepares the fragment without it.
                    prepareSuccessFragment(true);
                    viewModel.showSuccess(authSuccessFragment);
                    currentFragment = authSuccessFragment;
                    break;
                }
                // Several scenes collapse into one message type, and each case builds a new
                // AuthErrorFragment of that type.
                case SIGN_UP_ERROR_BAD_REQUEST:
                case AUTH_WITH_GOOGLE_ERROR_BAD_REQUEST:
                case AUTH_WITH_FACEBOOK_ERROR_BAD_REQUEST:{
                    createErrorFragment(AuthMessage.AuthMessageType.BAD_REQUEST);
                    viewModel.showError(authErrorFragment);
                    currentFragment = authErrorFragment;
                    break;
                }
                case AUTH_WITH_FACEBOOK_CANCEL:{
                    createErrorFragment(AuthMessage.AuthMessageType.FB_AUTH_CANCEL);
                    viewModel.showError(authErrorFragment);
                    currentFragment = authErrorFragment;
                    break;
                }
                case AUTH_WITH_FACEBOOK_CONNECTION_FAILED: {
                    createErrorFragment(AuthMessage.AuthMessageType.CONNECTION_FAILED);
                    viewModel.showError(authErrorFragment);
                    currentFragment = authErrorFragment;
                    break;
                }
                case AUTH_WITH_FACEBOOK_NO_EMAIL_ERROR: {
                    createErrorFragment(AuthMessage.AuthMessageType.FB_PHONE_NUMBER_ASSOCIATED);
                    viewModel.showError(authErrorFragment);
                    currentFragment = authErrorFragment;
                    break;
                }
                case AUTH_WITH_GOOGLE_ERROR_NOT_FOUND:
                case AUTH_WITH_FACEBOOK_ERROR_NOT_FOUND: {
                    createErrorFragment(AuthMessage.AuthMessageType.USER_PROFILE_NOT_FOUND);
                    viewModel.showError(authErrorFragment);
                    currentFragment = authErrorFragment;
                    break;
                }
                case AUTH_WITH_GOOGLE_ERROR_UNAUTHORIZED:
                case AUTH_WITH_FACEBOOK_ERROR_UNAUTHORIZED:{
                    createErrorFragment(AuthMessage.AuthMessageType.UNAUTHORIZED);
                    viewModel.showError(authErrorFragment);
                    currentFragment = authErrorFragment;
                    break;
                }
                case SIGN_UP_ERROR_GENERAL:
                case AUTH_WITH_GOOGLE_ERROR_INTERNAL_ERROR:
                case AUTH_WITH_FACEBOOK_ERROR_INTERNAL_ERROR:{
                    createErrorFragment(AuthMessage.AuthMessageType.GENERAL_ERROR);
                    viewModel.showError(authErrorFragment);
                    currentFragment = authErrorFragment;
                    break;
                }
                case  SIGN_UP_ERROR_FORBIDDEN: {
                    createErrorFragment(AuthMessage.AuthMessageType.EMAIL_TOKEN);
                    viewModel.showError(authErrorFragment);
                    currentFragment = authErrorFragment;
                    break;
                }
                // Forbidden responses from Google and Facebook show the conflict message, while
                // SIGN_UP_ERROR_FORBIDDEN shows EMAIL_TOKEN instead.
                case SIGN_UP_ERROR_CONFLICT:
                case AUTH_WITH_GOOGLE_ERROR_CONFLICT:
                case AUTH_WITH_GOOGLE_ERROR_FORBIDDEN:
                case AUTH_WITH_FACEBOOK_ERROR_CONFLICT:
                case AUTH_WITH_FACEBOOK_ERROR_FORBIDDEN:
                case AUTH_WITH_APPLE_EMAIL_ERROR_CONFLICT: {
                    createErrorFragment(AuthMessage.AuthMessageType.CONFLICT);
                    viewModel.showError(authErrorFragment);
                    currentFragment = authErrorFragment;
                    break;
                }
                case TV_PROVIDER_LINKED: {
                    // Relies on showTvProviderLinked having created the fragment just before.
                    viewModel.showTvProviderLinked(tvProviderLinkedFragment);
                    currentFragment = tvProviderLinkedFragment;
                    break;
                }
                case AUTH_WITH_APPLE_ID_ERROR_CONFLICT: {
                    createErrorFragment(AuthMessage.AuthMessageType.APPLE_ID_ALREADY_USED);
                    viewModel.showError(authErrorFragment);
                    currentFragment = authErrorFragment;
                    break;
                }
                case SIGN_IN_WITH_EMAIL: {
                    viewModel.showSignIn(signInWithEmailFragment);
                    currentFragment = signInWithEmailFragment;
                    break;
                }
                // authSuccessFragment must already be prepared by showSceneOrExit or
                // onAuthCompleted, and currentFragment keeps pointing at the previous screen.
                case SIGN_IN_SUCCESS:
                case SIGN_UP_SUCCESS:
                case AUTH_WITH_FACEBOOK_SUCCESS:
                case AUTH_WITH_APPLE_SUCCESS:
                case AUTH_WITH_GOOGLE_SUCCESS:
                case PEACOCK_SIGN_UP_SKIP: {
                    viewModel.showSuccess(authSuccessFragment);
                    break;
                }
                case AUTH_WITH_GOOGLE:{
                    startGoogleSignIn();
                    break;
                }
                case AUTH_WITH_APPLE_EMAIL_CONFIRMATION:
                case AUTH_WITH_GOOGLE_EMAIL_CONFIRMATION:
                case AUTH_WITH_FACEBOOK_EMAIL_CONFIRMATION: {
                    viewModel.showSocialSignUpConfirm(socialSignUpConfirmFragment);
                    currentFragment = socialSignUpConfirmFragment;
                    break;
                }

                case AUTH_WITH_APPLE_EMAIL_SIGN_IN_CONFIRMATION:
                case AUTH_WITH_GOOGLE_EMAIL_SIGN_IN_CONFIRMATION:
                case AUTH_WITH_FACEBOOK_EMAIL_SIGN_IN_CONFIRMATION: {
                    viewModel.showSocialSignInConfirm(socialSignInConfirmFragment);
                    currentFragment = socialSignInConfirmFragment;
                    break;
                }

                case AUTH_WITH_FACEBOOK:{
                    startFacebookSignIn();
                    break;
                }
                case PEACOCK_SIGN_UP:{
                    transitionWithAnimation(scene); // the scene transition is done when the animation ends
                    // do not continue here, see transitionWithAnimation.
                    currentFragment = peacockSignUpFragment;
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * From onboarding, the flow ends with result code 20 and no success screen. Otherwise the
     * success fragment is prepared with the linking flag and the scene is shown with the large
     * header.
     */
    private void showSceneOrExit(AuthScene authScene, boolean linkingRecommended) {
        if (viewModel.isComingFromOnboarding()) {
            // we don't display a success screen when coming from onboarding, we just return
            finishWithResult();
        } else {
            prepareSuccessFragment(linkingRecommended);
            showScene(authScene, largeHeaderHeight);
        }
    }

    /**
     * The view model runs the check that follows authentication; the handler built below decides
     * which screen comes next.
     */
    private void startPeacockFlow(final AuthScene authScene) {
        viewModel.startPeacockAuth(this, createPeacockHandler(authScene));
    }

    /**
     * onPeacockEvent leads to the PEACOCK_SIGN_UP screen. setPeacockEnabled shows the original
     * success scene or exits, passing its flag on as linkingRecommended. Both clear the loading
     * state first.
     */
    private PeacockHandler createPeacockHandler(final AuthScene authScene) {
        return new PeacockHandler() {
            @Override
            public void onPeacockEvent() {
                viewModel.setLoadingState(false);
                showPeacockSignUp();
            }

            @Override
            public void setPeacockEnabled(boolean peacockEnabled) {
                viewModel.setLoadingState(false);
                showSceneOrExit(authScene, peacockEnabled);
            }
        };
    }

    /**
     * Secondary and tertiary lines are cleared before each scene sets its own text. Because the
     * cases match enum ordinals, reordering AuthScene changes which text each scene receives.
     */
    private void updateSceneTexts(AuthScene scene) {
        clearSecondaryText();
        clearTertiaryText();

        // cases are AuthScene ordinals
        switch (scene.ordinal()) {
            case 0:
            case 1:
            case 2:
                // The brand prefix is the video's brand title in upper case followed by a space,
                // or empty without a video; for example, a title "abc" gives "ABC ".
                String brand = "";
                if (viewModel.getAuthData().getVideo() != null) {
                    brand = viewModel.getAuthData()
                                     .getVideo()
                                     .getBrandDisplayTitle()
                                     .toUpperCase() + " ";
                }
                setPrimaryText(buildUnlockMessage(brand));
                break;
            case 4:
            case 10:
            case 12:
            case 13:
            case 17:
            case 22:
            case 37:
                // These scenes first offer Smart Lock, then show the success heading. The subtitle
                // appears only for a complete form; otherwise the primary line stays visible but
                // empty.
                promptSmartLock();
                setSecondaryText(getString(R.string.auth_nbc_success));
                clearPrimaryText();
                if (viewModel.isFormComplete()) {
                    setPrimaryText(getString(R.string.auth_nbc_login_succeed_sub_title));
                } else {
                    setPrimaryText("");
                }
                break;
            case 15:
            case 18:
            case 19:
            case 20:
            case 23:
            case 25:
            case 26:
            case 27:
            case 28:
            case 30:
                setPrimaryText(getString(R.string.idm_flow_almost_done));
                break;
            case 9:
                setPrimaryText(getString(R.string.identity_sign_in_nbcuniversal_profile));
                break;
            case 42:
                setSecondaryText(getString(R.string.auth_nbc_tv_provider_linked));
                clearPrimaryText();
                break;
            case 39:
                setPrimaryText(getString(R.string.identity_apple_id_sign_up));
                break;
            default: {
                break;
            }
        }
    }

    /**
     * With the alternate-text flag set and a video present, the message is the alternate string, a
     * space, "episode" for a full episode or "movie" otherwise, and a period. Otherwise the brand
     * prefix is formatted into the default string.
     */
    private String buildUnlockMessage(String brand){
        if(SessionManager2.useAlternateUnlockText() && viewModel.getAuthData().getVideo() != null){
            return getString(R.string.identity_unlock_content_nbcuniversal_alt) + " " + (viewModel.getAuthData().getVideo().isFullEpisode() ? "episode" : "movie") + ".";
        }
        return getString(R.string.identity_unlock_content_nbcuniversal, brand);
    }

    /**
     * Setting the text also makes the line visible again after a clear.
     */
    private void setPrimaryText(String text) {
        getBinding().header.primaryText.setText(text);
        getBinding().header.primaryText.setVisibility(View.VISIBLE);
    }

    private void setSecondaryText(String text) {
        getBinding().header.secondaryText.setText(text);
        getBinding().header.secondaryText.setVisibility(View.VISIBLE);
    }

    private void clearSecondaryText() {
        getBinding().header.secondaryText.setText("");
        getBinding().header.secondaryText.setVisibility(View.GONE);
    }

    /**
     * Unlike clearing the secondary or tertiary line, the primary line stays visible after it is
     * emptied.
     */
    private void clearPrimaryText() {
        getBinding().header.primaryText.setText("");
        getBinding().header.primaryText.setVisibility(View.VISIBLE);
    }

    private void clearTertiaryText() {
        getBinding().header.tertiaryText.setText("");
        getBinding().header.tertiaryText.setVisibility(View.GONE);
    }

    // a height of 1 hides the header and the toolbar
    private void updateHeaderHeight(int height) {
        View view = getBinding().header.headerBackground;
        // The background fades out for both the small height and 1, and fades in for any other
        // height; the toolbar itself is hidden only at 1.
        boolean hiding = smallHeaderHeight == height || height == 1;

        getBinding().toolbarLayout.toolbar.setVisibility(height == 1 ? View.INVISIBLE : View.VISIBLE);

        view.animate()
            .alpha(hiding ? 0.0f : 1.0f)
            .setDuration(ANIMATION_DURATION_LONG)
            .start();

        // Animates from the previous height to the new one over 500 ms; for example, SIGN_UP
        // followed by SIGN_UP_WITH_EMAIL animates from medium to small.
        AnimationUtils2.animateHeight(getBinding().headerContainer, defaultHeaderHeight, height, (int) ANIMATION_DURATION_LONG);

        // Storing the new height makes it the start of the next animation and the value the
        // keyboard handler saves when the keyboard opens.
        defaultHeaderHeight = height;
    }

    private void scrollToTop() {
        getBinding().scrollView.smoothScrollTo(0, 0);
    }

    private void startGoogleSignIn() {
        getString(R.string.google_client_id_beta);
        String clientId = getString(R.string.google_client_id_store);
        // The client requests an ID token for the store client id and the account email.
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(clientId)
                        .requestEmail()
                        .build());
        // Signing out first clears any account signed in on the client before the sign-in intent
        // is launched with code 101.
        googleSignInClient.signOut();
        startActivityForResult(googleSignInClient.getSignInIntent(), 101);
    }

    /**
     * Null data means nothing happens. The id token is stored as the pending credential whether or
     * not an email claim was found. The email is only set when present, so any earlier email is
     * kept otherwise.
     */
    private void handleAppleResult(Intent data) {
        if (data != null) {
            String idToken = data.getStringExtra("id_token");
            IDMResponseDecrypter responseDecrypter = new IDMResponseDecrypter();
            String email = responseDecrypter.getValueFromJwtToken(idToken, "email");
            if (email != null) {
                viewModel.getAppleHandler().setEmail(email);
            }
            viewModel.getAppleHandler().setPendingCredential(idToken);
            viewModel.getAppleHandler().setAppleSignInInProgress(false);
            viewModel.signInWithApple(false);
        }
    }

    /**
     * The account's ID token is stored as the handler's password, and the store client type as its
     * device id. An ApiException from the task, as on a cancelled sign-in, is only printed, so no
     * scene change follows.
     */
    private void handleGoogleResult(Intent data) {
        try {
            getString(R.string.google_idm_client_type_beta);
            String clientType = getString(R.string.google_idm_client_type_store);
            // Google Sign In was successful, authenticate with IDM
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data)
                                                      .getResult(ApiException.class);
            viewModel.getGoogleHandler()
                         .setEmail(account.getEmail());

            viewModel.getGoogleHandler()
                         .setPassword(account.getIdToken());
            viewModel.getGoogleHandler().setDeviceId(clientType);

            viewModel.getGoogleHandler().setLinked(false);
            viewModel.signInWithGoogle(false);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    private void startFacebookSignIn() {
        // Starts the login with the Facebook handler in SocialLogin.Mode.ANY; its outcome comes
        // back through facebookCallbacks below.
        AuthManager2.getInstance().getSocialLogin().login(this, facebookCallbacks, viewModel.getFacebookHandler(), SocialLogin.Mode.ANY);
    }

    private void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        AuthManager2.getInstance().getSocialLogin().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * onNoEmail and onError set their error scenes on the view model, as the handlers' errors do,
     * so its retry and cancel know the scene. onCancel moves back to the scene before the current one.
     */
    private SocialLogin.Callbacks facebookCallbacks = new SocialLogin.Callbacks() {
        // Passes false, the same flag the Google and Apple result handlers pass to their sign-in
        // calls.
        @Override
        public void onLoginSuccess() {
            viewModel.signInWithFacebook(false);
        }

        @Override
        public void onNoEmail() {
            viewModel.setScene(AuthScene.AUTH_WITH_FACEBOOK_NO_EMAIL_ERROR);
        }

        // The error is tracked with code 0 only when a value is given, but the scene changes
        // either way.
        @Override
        public void onError(String val, String thirdParty) {
            if (val != null) {
                viewModel.getAnalytics().trackError(val, 0, thirdParty);
            }
            viewModel.setScene(AuthScene.AUTH_WITH_FACEBOOK_CONNECTION_FAILED);
        }

        // Steps back one scene like onBackPressed, but without its onboarding and initial-scene
        // checks.
        @Override
        public void onCancel() {
            AuthScene currentScene = viewModel.getCurrentScene();
            viewModel.setScene(currentScene.getPreviousScene());
        }

        // Profile id and picture are only stored on the Facebook handler; no scene changes follow
        // from either.
        @Override
        public void onProfileId(String profileId) {
            viewModel.getFacebookHandler()
                     .setPendingId(profileId);
        }

        @Override
        public void onProfilePicture(String profilePic) {
            viewModel.getFacebookHandler()
                     .setProfilePicture(profilePic);
        }

        @Override
        public void onResponse(String code, String response) {
        }
    };

    @Override
    public void onContinue() {
        // The agreement text callbacks all delegate to ContentEventHandler, with this activity as
        // the context.
        ContentEventHandler.handleContinue(this);
    }

    @Override
    public void onFirstLinkClicked2() {
        ContentEventHandler.openFirstLink2(this);
    }

    @Override
    public void onSecondLinkClicked2() {
        ContentEventHandler.openSecondLink2(this);
    }

    @Override
    public void onThirdLinkClicked() {
        ContentEventHandler.openThirdLink(this);
    }

    @Override
    public void onFirstLinkClicked() {
        ContentEventHandler.openFirstLink(this);
    }

    @Override
    public void onSecondLinkClicked() {
        ContentEventHandler.openSecondLink(this);
    }

    /**
     * The success screen is shown only when the CloudPathManager session is not authenticated and
     * the view model holds no brand data.
     */
    private boolean shouldShowSuccessScreen() {
        return !CloudPathManager.getInstance()
                                 .getSession()
                                 .isAuthenticated() && !viewModel.hasBrandData();
    }

    /**
     * True when the current scene equals the destination the flow started at or was restored to;
     * back then finishes the activity instead of stepping back.
     */
    private boolean isAtInitialScene() {
        return viewModel.getAuthData().getDestination() != null && viewModel.getCurrentScene() == viewModel.getAuthData().getDestination();
    }

    private void promptSmartLock() {
        // NOTE: Smart Lock will prompt to save the account info
        if (!ConnectivityUtils.isConnected(getApplicationContext())) {
            // Smart Lock is skipped without a connection, and also when no credentials were
            // collected.
            return;
        }

        if (!viewModel.getSmartLockData().hasCredentials()) {
            return;
        }

        startActivity(
                SmartLockActivity.createIntent(
                        this,
                        viewModel.getSmartLockData().getUsername(),
                        viewModel.getSmartLockData().getPassword()
                )
        );

        // show smart lock only once then clear data
        viewModel.getSmartLockData()
                     .clear();
    }

    /**
     * Tracks a Skip click and shows PEACOCK_SIGN_UP_SKIP with linking not recommended.
     * handleAuthScene has no case for this scene, so it is only shown from here.
     */
    @Override
    public void onAuthCompleted() {
        prepareSuccessFragmentDefault();
        viewModel.getAnalytics()
                 .trackClick("Skip");
        showScene(AuthScene.PEACOCK_SIGN_UP_SKIP, largeHeaderHeight);
    }
}
