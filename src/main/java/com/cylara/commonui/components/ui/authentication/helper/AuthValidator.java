/*
 * Holds the state of an authentication form and validates it: email, sign-in password and new
 * password, five profile fields (first name, last name, birth date, gender, zip code), and the
 * opt-in and terms checkboxes. Values go out to data binding as LiveData and ObservableBoolean.
 * The current AuthScene, set through setScene, decides which checks apply. updateSubmitState picks
 * a per-scene rule that writes canSubmit, and validateAndCount and collectErrors produce the error
 * count and error list shown after a submit. Text, focus and checkbox changes come in through
 * observers registered in attachObservers and through listeners the view takes from the getters,
 * and all of them call the same validation helpers. Email verification and account requests run as
 * Rx subscriptions held in two disposables, while lockFields and unlockFields bracket programmatic
 * resets so the observers ignore those resets.
 */
package com.cylara.commonui.components.ui.authentication.helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.cylara.authentication.managers.AuthManager2;
import com.cylara.commonui.R;
import com.cylara.commonui.analytics.AnalyticsTracker;
import com.cylara.commonui.components.base.event.EventLiveData;
import com.cylara.commonui.components.ui.authentication.analytics.AuthAnalytics;
import com.cylara.commonui.components.ui.authentication.announcer.PasswordAnnouncerStatus;
import com.cylara.commonui.components.ui.authentication.announcer.PasswordValidatorAnnouncer;
import com.cylara.commonui.components.ui.authentication.announcer.PostSubmitAnnouncer;
import com.cylara.commonui.components.ui.authentication.inputfield.InputFieldConfig;
import com.cylara.commonui.components.ui.authentication.interactor.AuthInteractor;
import com.cylara.commonui.utils.KeyboardUtils;
import com.cylara.logic.dataaccess.repository.AccountRepository;
import com.cylara.logic.dataaccess.repository.EmailVerifier;
import com.cylara.logic.managers.SessionManager2;
import com.cylara.logic.model.AccountCheckResponse;
import com.cylara.logic.model.FieldConfiguration;
import com.cylara.logic.model.FormErrors;
import com.cylara.logic.model.PageConfig;
import com.cylara.logic.model.RegistrationResponse;
import com.cylara.logic.model.SocialProfile;
import com.cylara.logic.model.UserProfile;
import com.cylara.logic.model.zerobounce.EmailVerificationResult;
import com.cylara.logic.utils.ResourceProvider;
import com.cylara.logic.utils.SessionUtils;
import com.cylara.logic.utils.StringUtils2;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Several paths write LiveData with setValue, which must run on the main thread. setMessage,
 * collectErrors and validateAndCount switch to postValue when called off the main looper, so their
 * new value is delivered later rather than at once.
 */
public class AuthValidator extends BaseObservable {

  private ResourceProvider resourceProvider;
  private PasswordValidatorAnnouncer passwordAnnouncer;
  private PostSubmitAnnouncer postSubmitAnnouncer;

  /**
   * initInputFields reads this value to choose the source that pre-fills the five profile fields.
   * SIGN_UP_WITH_EMAIL uses the stored user profile, SOCIAL_SIGN_UP uses the stored social
   * profile, and UNKNOWN leaves every field on the shared empty config.
   */
  public enum SignUpType {
    SIGN_UP_WITH_EMAIL,
    SOCIAL_SIGN_UP,
    UNKNOWN
  }

  private final AuthInteractor authInteractor;
  private final AuthAnalytics analytics;
  private final EmailVerifier emailVerifier;
  private final AccountRepository accountRepository;
  /**
   * Holds the last email or technical error. updateEmailError shows its text in place of the
   * generic email message only for email sign-up scenes, and resetEmail clears it.
   */
  private FormErrors errorHandler;
  private MutableLiveData<String> email = new MutableLiveData<>();
  private MutableLiveData<String> message = new MutableLiveData<>();
  private MutableLiveData<Boolean> buttonEnabled = new MutableLiveData<>();
  private MutableLiveData<Boolean> emailError = new MutableLiveData<>();
  private MutableLiveData<Boolean> passwordErrorVisible = new MutableLiveData<>();
  /**
   * Labels of the invalid fields from the last collectErrors run. validateAll sets it to null
   * first, which collectErrors then passes on to the announcer as having no earlier result.
   */
  private MutableLiveData<List<String>> errors = new MutableLiveData<>();
  /**
   * Number of problems found by the last validateAndCount run, including failing password rules
   * and custom errors.
   */
  private MutableLiveData<Integer> errorCount = new MutableLiveData<>();
  /**
   * Starts null, which isSubmitAttempted treats as false. Once validateAndCount finds errors it
   * becomes true, and from then on email focus loss, checkbox changes and new-password typing
   * revalidate the form live.
   */
  private MutableLiveData<Boolean> submitAttempted = new MutableLiveData<>();
  /**
   * addCustomError posts false here each time a server or custom error is recorded.
   */
  private EventLiveData<Boolean> events = new EventLiveData<>();
  /**
   * Server-side or other external messages. Each one adds an entry to the error list and 1 to the
   * error count until reset clears them.
   */
  private List<String> customErrors = new ArrayList<>();
  /**
   * Set by each initInputFields run. It is true for any page-type flag other than DISABLED.
   */
  private boolean pageFlagEnabled = false;

  private InputFieldConfig firstNameConfig;
  private InputFieldConfig lastNameConfig;
  private InputFieldConfig birthDateConfig;
  private InputFieldConfig genderConfig;
  private InputFieldConfig zipCodeConfig;
  /**
   * Passed to every InputFieldConfig when it is built. The constructor builds configs before
   * setInputStyle can run, so a new style only reaches configs rebuilt later, for example by
   * setTwoPageEnabled.
   */
  private int inputStyle;

  // email/password validation
  private MutableLiveData<String> emailHint = new MutableLiveData<>();
  /**
   * True after a check has rejected the email. An email that was never checked keeps this false,
   * so hasValidEmail accepts it as long as it is non-empty.
   */
  private ObservableBoolean emailInvalid = new ObservableBoolean(false);
  /**
   * Set to true when the email passes a check (the simple format check or the remote verifier) and
   * cleared on every email change.
   */
  private ObservableBoolean emailUnverified = new ObservableBoolean(false);
  private ObservableBoolean passwordInvalid = new ObservableBoolean(false);
  private ObservableBoolean passwordHintVisible = new ObservableBoolean(false);
  /**
   * password is the sign-in field and newPassword is the sign-up field. getActivePassword chooses
   * between them from the scene.
   */
  private MutableLiveData<String> password = new MutableLiveData<>();
  private MutableLiveData<String> newPassword = new MutableLiveData<>();
  private MutableLiveData<String> passwordErrorMessage = new MutableLiveData<>();
  private MutableLiveData<String> passwordHint = new MutableLiveData<>();

  /**
   * Set to true by validateAndCount once it finds errors, and by onFieldFocusChanged when the
   * feature flag is on.
   */
  private MutableLiveData<Boolean> passwordRuleShown = new MutableLiveData<>();
  private MutableLiveData<Boolean> passwordValid = new MutableLiveData<>();
  /**
   * caseRule, letterRule and digitRule are true when their check passes. The inline and
   * number-range flags below are true when their check is violated, and validateAndCount counts
   * each of the seven accordingly. All seven are null until validatePassword first runs.
   */
  private MutableLiveData<Boolean> caseRule = new MutableLiveData<>();
  private MutableLiveData<Boolean> letterRule = new MutableLiveData<>();
  private MutableLiveData<Boolean> digitRule = new MutableLiveData<>();
  private MutableLiveData<Boolean> inlinePasswordRule = new MutableLiveData<>();
  private MutableLiveData<Boolean> inlineCharacterRule = new MutableLiveData<>();
  private MutableLiveData<Boolean> numberRangeRule = new MutableLiveData<>();
  private MutableLiveData<Boolean> inlineEmailRule = new MutableLiveData<>();

  /**
   * Focus changes are posted here only when SessionManager2.isFeatureEnabled() is true.
   */
  private EventLiveData<FormFocusState> formFocusEvents = new EventLiveData<>();

  // opt-in
  private ObservableBoolean optInChecked = new ObservableBoolean(false);
  private ObservableBoolean termsChecked = new ObservableBoolean(false);
  /**
   * Written only by the updateSubmitFor helpers. Scenes that updateSubmitState does not match
   * leave it unchanged.
   */
  public ObservableBoolean canSubmit = new ObservableBoolean(false);

  /**
   * Both disposables start empty so that dispose() can be called before any request has been made.
   */
  private Disposable emailDisposable = Disposables.empty();
  private Disposable accountDisposable = Disposables.empty();

  private AuthScene scene = AuthScene.NONE;

  /**
   * Only stored and read back through its accessor; no validation path in this class consults it.
   */
  private boolean validationSuppressed = false;
  /**
   * True between lockFields and unlockFields. While it is set, the email observer, the password
   * observer and the checkbox callback return at once, so programmatic resets do not trigger
   * validation.
   */
  private boolean updatingConfigs = false;
  /**
   * Set by clearPasswords. The change clearPasswords makes itself is already ignored through
   * updatingConfigs, so this flag makes the next password change after that skip
   * onPasswordFocusLost.
   */
  private boolean skipNextFocus = false;
  /**
   * Result of the last checkPeacockPassword call. validateAndCount reads it only in the
   * PEACOCK_SIGN_UP scene.
   */
  private boolean peacockPasswordError = false;
  /**
   * Set when collectErrors finds at least one error. No code in this class sets it back to false,
   * so the sign-in checkbox callback keeps rebuilding the error list for the life of the instance.
   */
  private boolean hasSubmitted = false;
  /**
   * Written by the password focus listener and the generic field focus listener.
   * setPasswordErrorVisible reads it to hide the password error before the first submit attempt.
   */
  private boolean emailFocused = false;

  private SignUpType signUpType = SignUpType.UNKNOWN;

  /**
   * false selects the first-page fields in initInputFields and true selects the second-page
   * fields. It starts non-null, so the unboxing in initInputFields does not fail.
   */
  private MutableLiveData<Boolean> twoPageState = new MutableLiveData<>(false);

  // region Constructor, Observers, Setup
  public AuthValidator(
      AuthInteractor authInteractor,
      AuthAnalytics analytics,
      EmailVerifier emailVerifier,
      FormErrors errorHandler,
      AccountRepository accountRepository,
      ResourceProvider resourceProvider,
      PasswordValidatorAnnouncer passwordAnnouncer,
      PostSubmitAnnouncer postSubmitAnnouncer) {
    this.authInteractor = authInteractor;
    this.analytics = analytics;
    this.emailVerifier = emailVerifier;
    this.accountRepository = accountRepository;
    this.errorHandler = errorHandler;

    this.resourceProvider = resourceProvider;
    this.passwordAnnouncer = passwordAnnouncer;
    this.postSubmitAnnouncer = postSubmitAnnouncer;

    // Initial placeholders. updateEmailHint and updatePasswordHint swap them for label text while
    // a field has focus.
    emailHint.setValue(resourceProvider.getString(R.string.identity_hint_email));
    passwordHint.setValue(resourceProvider.getString(R.string.identity_hint_password));

    // signUpType is still UNKNOWN at this point, so all five fields start as the shared empty
    // config.
    initInputFields();
  }

  /**
   * Rebuilds all five field configs from the page config, user profile and social profile JSON
   * stored in SessionManager2. It runs again on each setTwoPageEnabled call, and each run replaces
   * the config objects.
   */
  public void initInputFields() {

    InputFieldConfig.Listener firstName =
        new InputFieldConfig.Listener() {
          @Override
          public void onSubmit(String text) {

            // Accepts letters A–Z in either case, digits, hyphen, apostrophe and whitespace, and
            // the * also accepts an empty string. For example "Anne-Marie O'Neil" passes, while
            // "José" fails on the accented letter and gets the special-characters error.
            if (text.matches("^[a-zA-Z0-9\\-\\'\\s]*$")) {
              // The length limit applies only after the character check passes. A valid
              // 51-character name gets the size error, while a 50-character name clears the error.
              if (text.length() > 50) {
                firstNameConfig.setError(
                    resourceProvider.getString(R.string.error_characters_size_first_name), true);
              } else {
                firstNameConfig.setError("", false);
              }

            } else {
              firstNameConfig.setError(
                  resourceProvider.getString(R.string.error_special_characters_first_name), true);
            }
            // Recomputes canSubmit after every field submit so that the button state follows the
            // new error state.
            updateSubmitState();
          }

          @Override
          public void onEmpty() {
            // onEmpty only sets the mandatory error and does not recompute canSubmit.
            firstNameConfig.setError(
                resourceProvider.getString(R.string.error_mandatory_first_name), true);
          }
        };

    InputFieldConfig.Listener lastName =
        new InputFieldConfig.Listener() {
          @Override
          public void onSubmit(String text) {
            // Uses the same character and 50-character rules as the first-name field.
            if (text.matches("^[a-zA-Z0-9\\-\\'\\s]*$")) {
              if (text.length() > 50) {
                lastNameConfig.setError(
                    resourceProvider.getString(R.string.error_characters_size_first_name), true);
              } else {
                lastNameConfig.setError("", false);
              }

            } else {
              lastNameConfig.setError(
                  resourceProvider.getString(R.string.error_special_characters_first_name), true);
            }
            updateSubmitState();
          }

          @Override
          public void onEmpty() {
            lastNameConfig.setError(
                resourceProvider.getString(R.string.error_mandatory_last_name), true);
          }
        };

    InputFieldConfig.Listener birthDate =
        new InputFieldConfig.Listener() {
          @Override
          public void onSubmit(String text) {
            // Only a value longer than one character clears the error; no other content check is
            // made here. "1" leaves any earlier error in place and "19" clears it.
            if (text != null && text.length() > 1) {
              birthDateConfig.setError("", false);
            }
            updateSubmitState();
          }

          @Override
          public void onEmpty() {
            birthDateConfig.setError(
                resourceProvider.getString(R.string.error_mandatory_birth_date), true);
          }
        };

    InputFieldConfig.Listener gender =
        new InputFieldConfig.Listener() {
          @Override
          public void onSubmit(String text) {
            // Same length-only rule as the birth date: any value of two or more characters clears
            // the error.
            if (text != null && text.length() > 1) {
              genderConfig.setError("", false);
            }
            updateSubmitState();
          }

          @Override
          public void onEmpty() {
            genderConfig.setError(resourceProvider.getString(R.string.error_mandatory_gender), true);
          }
        };

    InputFieldConfig.Listener zipCode =
        new InputFieldConfig.Listener() {
          @Override
          public void onSubmit(String text) {
            // Only the length is checked. "12345" and "abcde" both pass, while "1234" and "123456"
            // get the size error.
            if (text.length() == 5) {
              zipCodeConfig.setError("", false);
            } else {
              zipCodeConfig.setError(
                  resourceProvider.getString(R.string.error_characters_size_zip_code), true);
            }
            updateSubmitState();
          }

          public void onEmpty() {
            zipCodeConfig.setError(
                resourceProvider.getString(R.string.error_mandatory_zip_code), true);
          }
        };

    FieldConfiguration config = new FieldConfiguration(false, false);

    // set default configs
    InputFieldConfig.Listener emptyListener =
        new InputFieldConfig.Listener() {
          @Override
          public void onEmpty() {}

          @Override
          public void onSubmit(String text) {}
        };

    // One empty config instance is shared by every hidden field, so a call on any hidden field
    // reaches the same object. For example, lockFields sets focus on it once for each hidden slot.
    InputFieldConfig emptyConfig = new InputFieldConfig(config, "", emptyListener, inputStyle);

    SocialProfile socialProfile =
        SocialProfile.Companion.fromJson(SessionManager2.getSocialProfileJson());
    PageConfig pageConfig = PageConfig.Companion.fromString(SessionManager2.getPageConfigJson());
    UserProfile userProfile = UserProfile.Companion.fromJson(SessionManager2.getUserProfileJson());
    // For example ONE_PAGE and TWO_PAGE both make this true, and DISABLED makes it false.
    pageFlagEnabled = pageConfig.getPageTypeFlag() != PageConfig.PageType.DISABLED;

    String hintFirstName = resourceProvider.getString(R.string.identity_hint_first_name);
    String hintLastName = resourceProvider.getString(R.string.identity_hint_last_name);
    String hintDob = resourceProvider.getString(R.string.identity_hint_date_of_birth);
    String hintGender = resourceProvider.getString(R.string.identity_hint_gender);
    String hintZipCode = resourceProvider.getString(R.string.identity_hint_zip_code);

    // In the email sign-up case the page flag decides which fields are real. Social sign-up always
    // shows all five fields, pre-filled from the social profile.
    switch (signUpType) {
      case SIGN_UP_WITH_EMAIL:
        switch (pageConfig.getPageTypeFlag()) {
          case ONE_PAGE:
            firstNameConfig =
                new InputFieldConfig(
                    userProfile.getFirstName(), hintFirstName, firstName, inputStyle);
            lastNameConfig =
                new InputFieldConfig(
                    userProfile.getLastName(), hintLastName, lastName, inputStyle);
            birthDateConfig =
                new InputFieldConfig(
                    userProfile.getBirthYear(), hintDob, birthDate, inputStyle);
            genderConfig =
                new InputFieldConfig(userProfile.getGender(), hintGender, gender, inputStyle);
            zipCodeConfig =
                new InputFieldConfig(userProfile.getZipCode(), hintZipCode, zipCode, inputStyle);
            break;

          case TWO_PAGE:
            // On the first page only name and birth date are real configs. Gender and zip code are
            // the empty config, which isFieldValid skips when it is not shown.
            if (!twoPageState.getValue()) {
              // show first-page input fields only
              firstNameConfig =
                  new InputFieldConfig(
                      userProfile.getFirstName(), hintFirstName, firstName, inputStyle);
              lastNameConfig =
                  new InputFieldConfig(
                      userProfile.getLastName(), hintLastName, lastName, inputStyle);
              birthDateConfig =
                  new InputFieldConfig(
                      userProfile.getBirthYear(), hintDob, birthDate, inputStyle);
              genderConfig = emptyConfig;
              zipCodeConfig = emptyConfig;

            } else {
              // show second-page input fields only
              firstNameConfig = emptyConfig;
              lastNameConfig = emptyConfig;
              birthDateConfig = emptyConfig;
              genderConfig =
                  new InputFieldConfig(userProfile.getGender(), hintGender, gender, inputStyle);
              zipCodeConfig =
                  new InputFieldConfig(userProfile.getZipCode(), hintZipCode, zipCode, inputStyle);
            }
            break;
          case DISABLED:
          default:
            firstNameConfig = emptyConfig;
            lastNameConfig = emptyConfig;
            birthDateConfig = emptyConfig;
            genderConfig = emptyConfig;
            zipCodeConfig = emptyConfig;
            break;
        }
        break;
      case SOCIAL_SIGN_UP:
        firstNameConfig =
            new InputFieldConfig(
                socialProfile.getFirstName(), hintFirstName, firstName, inputStyle);
        lastNameConfig =
            new InputFieldConfig(socialProfile.getLastName(), hintLastName, lastName, inputStyle);
        birthDateConfig =
            new InputFieldConfig(
                socialProfile.getBirthYear(), hintDob, birthDate, inputStyle);
        genderConfig =
            new InputFieldConfig(socialProfile.getGender(), hintGender, gender, inputStyle);
        zipCodeConfig =
            new InputFieldConfig(socialProfile.getZipCode(), hintZipCode, zipCode, inputStyle);
        break;
      case UNKNOWN:
      default:
        firstNameConfig = emptyConfig;
        lastNameConfig = emptyConfig;
        birthDateConfig = emptyConfig;
        genderConfig = emptyConfig;
        zipCodeConfig = emptyConfig;
        break;
    }
  }

  /**
   * Registers observeForever observers, which stay active without a lifecycle owner. Every call
   * must be paired with detachObservers, or the observers keep this instance reachable and keep
   * reacting.
   */
  public void attachObservers() {
    firstNameConfig.startObserving();
    lastNameConfig.startObserving();
    birthDateConfig.startObserving();
    genderConfig.startObserving();
    zipCodeConfig.startObserving();

    email.observeForever(emailObserver);
    password.observeForever(passwordObserver);
    newPassword.observeForever(newPasswordObserver);
    optInChecked.addOnPropertyChangedCallback(propertyChangedCallback);
    termsChecked.addOnPropertyChangedCallback(propertyChangedCallback);
  }

  /**
   * Undoes attachObservers for the configs currently held. Configs replaced by initInputFields in
   * between are not the ones stopped here.
   */
  public void detachObservers() {
    firstNameConfig.stopObserving();
    lastNameConfig.stopObserving();
    birthDateConfig.stopObserving();
    genderConfig.stopObserving();
    zipCodeConfig.stopObserving();

    email.removeObserver(emailObserver);
    password.removeObserver(passwordObserver);
    newPassword.removeObserver(newPasswordObserver);
    optInChecked.removeOnPropertyChangedCallback(propertyChangedCallback);
    termsChecked.removeOnPropertyChangedCallback(propertyChangedCallback);
    // Cancels any pending email verification and account request so that their results cannot
    // arrive after detach.
    emailDisposable.dispose();
    accountDisposable.dispose();
  }
  // endregion

  // region Peacock

  public void checkAccountAvailability(
      String token, boolean peacockShown, boolean retry, PeacockHandler peacockHandler) {
    // With no connection (and, for social sign-in, no social-ready repository), or when the prompt
    // was already shown, the handler is disabled and no request is made.
    if (!canCheckAccount() || peacockShown) {
      peacockHandler.setPeacockEnabled(false);
      return;
    }

    // For a non-social scene on the first attempt the event fires directly, without a network
    // call. Only a retry goes on to the token check below.
    if (!isSocialSignIn() && !retry) {
      peacockHandler.onPeacockEvent();
      return;
    }

    // Cancels any earlier account request so that only the latest response reaches the handler. A
    // missing profile fires the event, while an existing profile or any error disables the
    // handler.
    if (isSocialSignIn() && !TextUtils.isEmpty(token)) {
      accountDisposable.dispose();
      accountDisposable =
          accountRepository
              .checkAccount(token)
              .subscribe(
                  (Consumer<AccountCheckResponse>)
                      accountCheckResponse ->
                          handleAccountCheck(peacockHandler, accountCheckResponse),
                  throwable -> handleAccountCheckError(peacockHandler, throwable));
    } else {
      // Reached for a social scene with an empty token, or for a non-social retry.
      peacockHandler.setPeacockEnabled(false);
    }
  }

  private void handleAccountCheck(
      PeacockHandler peacockHandler, AccountCheckResponse accountCheckResponse) {
    handleProfileExists(accountCheckResponse, peacockHandler);
  }

  private void handleAccountCheckError(PeacockHandler peacockHandler, Throwable throwable) {
    handleAccountError(throwable, peacockHandler);
  }

  /**
   * Social sign-in scenes also need the repository's social sign-in state; the other scenes need
   * only connectivity.
   */
  private boolean canCheckAccount() {

    // social sign in also needs the social sign in state of the account repository
    if (isSocialSignIn()) {
      return accountRepository.isSocialSignInReady() && accountRepository.isConnected();
    } else {
      return accountRepository.isConnected();
    }
  }

  // endregion Peacock

  // region Email Verification
  private Observer<String> emailObserver = this::onEmailChanged;

  /**
   * Runs on every email change. It clears the message, the unverified flag and the error flag
   * first, so a stale error never outlives an edit. In email sign-up scenes validation then waits
   * for focus loss; in the other scenes it runs while the user types.
   */
  private void onEmailChanged(String newEmail) {
    Timber.d("authDebug emailChange: %s", newEmail);
    if (updatingConfigs) return;

    message.setValue("");
    emailUnverified.set(false);
    emailError.setValue(false);
    if (isSignUpWithEmail()) {
      // don't do anything here
    } else {
      onEmailTyped();
    }
  }

  private View.OnFocusChangeListener emailFocusListener =
      new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
          String emailText = email.getValue();

          // Validation runs only when focus leaves the field. Once a submit has been attempted,
          // the whole form is revalidated as well, so the error count follows the edit.
          if (!hasFocus) {
            onEmailFocusLost();

            if (emailInvalid.get() && !isSignUpWithEmail()) {
              analytics.logSignInInvalidEmail(emailText);
            }

            if (isSubmitAttempted()) {
              validateForm();
            }
          }
          // Called on both focus gain and focus loss; updateEmailHint decides which text applies.
          updateEmailHint(hasFocus);

          if (SessionManager2.isFeatureEnabled()) {
            formFocusEvents.postEvent(new FormFocusState(hasFocus, view));
          }
        }
      };

  /**
   * On focus loss with text present the label text stays, so the placeholder returns only for an
   * empty field.
   */
  private void updateEmailHint(boolean hasFocus) {
    if (hasFocus) {
      emailHint.setValue(resourceProvider.getString(R.string.identity_email));
    } else if (email.getValue() == null || email.getValue().length() == 0) {
      emailHint.setValue(resourceProvider.getString(R.string.identity_hint_email));
    }
  }

  /**
   * A null email leaves all flags untouched. An empty string still goes through the checks below.
   */
  private void onEmailFocusLost() {
    String emailText = email.getValue();
    if (emailText == null) return;

    // verify the email if we are currently signing up
    if (isSignUpWithEmail() && emailVerifier.isEnabled()) {
      // The request is asynchronous, so the updateEmailError and updateSubmitState calls below
      // first run with the previous flags, and run again in onEmailVerified or onEmailVerifyError
      // when the result arrives.
      verifyEmail(emailText);
    } else {
      // just do a simple check
      boolean isValidEmail = StringUtils2.isValidEmail(emailText);
      // An empty email is not marked invalid here. "abc" gives invalid true and unverified false,
      // while "" gives false for both.
      emailInvalid.set(!TextUtils.isEmpty(emailText) && !isValidEmail);
      emailUnverified.set(isValidEmail);
      trackEvent("Unverified Disabled");
    }

    updateEmailError();
    updateSubmitState();
  }

  /**
   * Only the unverified flag is refreshed while typing; emailInvalid is recomputed on focus loss.
   * While emailInvalid is still set from an earlier focus loss, updateEmailError is skipped, so
   * the message stays as onEmailChanged cleared it.
   */
  private void onEmailTyped() {
    String emailText = email.getValue();
    if (emailText == null) return;

    boolean isValidEmail = StringUtils2.isValidEmail(emailText);
    if (isSignInWithEmail()) emailUnverified.set(isValidEmail);
    if (!emailInvalid.get()) updateEmailError();
    updateSubmitState();
  }

  /**
   * Disposing the previous subscription first means that a slow earlier result cannot overwrite
   * the result for the latest email.
   */
  private void verifyEmail(String emailText) {
    emailDisposable.dispose();
    emailDisposable =
        emailVerifier
            .verify(emailText)
            .subscribe(
                (Consumer<EmailVerificationResult>)
                    emailVerificationResult -> onEmailVerified(emailVerificationResult),
                throwable -> onEmailVerifyError(throwable));
  }

  /**
   * A failed request counts as an invalid email and records a technical-difficulties error, which
   * updateEmailError shows in email sign-up scenes.
   */
  private void onEmailVerifyError(Throwable throwable) {

    emailInvalid.set(true);
    emailUnverified.set(false);
    errorHandler.setErrorTechnicalDifficulties();
    updateEmailError();
    updateSubmitState();
    trackEvent("Unverified No Response");
  }

  /**
   * A rejected email stores the email-invalid error for updateEmailError to show and logs the
   * verification result to analytics.
   */
  private void onEmailVerified(EmailVerificationResult emailVerificationResult) {

    if (emailVerificationResult.isEmailValid()) {
      emailInvalid.set(false);
      emailUnverified.set(true);
      trackEvent("Email Valid");
    } else {
      emailInvalid.set(true);
      emailUnverified.set(false);
      errorHandler.setEmailInvalidError();
      analytics.logZeroBounceResult(emailVerificationResult);
    }
    updateEmailError();
    updateSubmitState();
  }

  /**
   * No existing profile fires the event; an existing profile disables the handler.
   */
  private void handleProfileExists(
      AccountCheckResponse response, PeacockHandler peacockHandler) {

    if (!response.getProfileExists()) {
      peacockHandler.onPeacockEvent();
    } else {
      peacockHandler.setPeacockEnabled(false);
    }
  }

  private void handleAccountError(Throwable throwable, PeacockHandler peacockHandler) {
    peacockHandler.setPeacockEnabled(false);
  }

  private void showError(Throwable throwable) {
    addCustomError(throwable.getMessage());
  }

  /**
   * On success the session from SessionUtils is saved through AuthManager2 before the handler is
   * enabled. On error the message becomes a custom error, which also triggers revalidation.
   */
  private void handleSignInResponse(RegistrationResponse response, PeacockHandler peacockHandler) {
    if (response.getError() == null) {

      AuthManager2.getInstance().saveSession(SessionUtils.getSession());

      peacockHandler.setPeacockEnabled(true);

    } else {
      // handle error
      addCustomError(response.getError().getMessage());
    }
  }

  private void trackEvent(String event) {
    AnalyticsTracker.trackEvent(event);
  }
  // endregion Email Verification

  // region Form Validation
  public void trackFormFields(
      String emailAddress, String passWord, String fName, String lName, String bDate) {
    AnalyticsTracker.setEmail(emailAddress);
    AnalyticsTracker.setFirstName(fName);
    AnalyticsTracker.setLastName(lName);
    AnalyticsTracker.setBirthDate(bDate);
  }

  /**
   * In email sign-up scenes a stored errorHandler message takes priority over the generic email
   * message. emailError always ends up equal to emailInvalid.
   */
  private void updateEmailError() {
    if (emailInvalid.get()) {
      if (isSignUpWithEmail() && errorHandler.hasError()) {
        setMessage(errorHandler.getError());
      } else {
        showEmailRequiredError();
      }
    } else {
      setMessage("");
    }
    emailError.setValue(emailInvalid.get());
  }

  private void showEmailRequiredError() {
    setMessage(resourceProvider.getString(R.string.identity_sign_up_local_email_validation));
  }

  /**
   * True for any non-empty email not marked invalid, including one that has never been checked.
   */
  private boolean hasValidEmail() {
    return !emailInvalid.get() && email.getValue() != null && !email.getValue().isEmpty();
  }

  /**
   * The first scene that matches decides the rule. The Apple sign-in confirmation scene uses the
   * terms-only rule of updateSubmitForGoogleSignIn. Scenes with no branch, such as PEACOCK_SIGN_UP
   * or the success scenes, leave canSubmit unchanged.
   */
  private void updateSubmitState() {
    if (isSignUpWithEmail()) {
      updateSubmitForSignUp();

    } else if (isSignInWithEmail()) {
      updateSubmitForSignIn();

    } else if (isFacebookEmailConfirmation()) {
      updateSubmitForFacebookConfirm();

    } else if (isGoogleEmailConfirmation()) {
      updateSubmitForGoogleConfirm();

    } else if (isGoogleSignInConfirmation()) {
      updateSubmitForGoogleSignIn();

    } else if (isFacebookSignInConfirmation()) {
      updateSubmitForFacebookSignIn();

    } else if (isAppleEmailConfirmation()) {
      updateSubmitForAppleConfirm();

    } else if (isAppleSignInConfirmation()) {
      updateSubmitForGoogleSignIn();
    }
  }

  // sign up
  private void updateSubmitForSignUp() {
    // The chain short-circuits: after the first false, later isValid and flag checks are not
    // evaluated. Email sign-up is the only rule that checks the email and the new-password rules.
    boolean canSubmit = true;

    canSubmit = canSubmit && getFirstNameConfig().isValid();
    canSubmit = canSubmit && getLastNameConfig().isValid();
    canSubmit = canSubmit && getBirthDateConfig().isValid();
    canSubmit = canSubmit && getGenderConfig().isValid();
    canSubmit = canSubmit && getZipCodeConfig().isValid();
    canSubmit = canSubmit && hasValidEmail();
    canSubmit = canSubmit && isPasswordValid();
    canSubmit = canSubmit && optInChecked.get();
    canSubmit = canSubmit && termsChecked.get();
    this.canSubmit.set(canSubmit);
  }

  // sign-in
  private void updateSubmitForSignIn() {
    // Sign-in needs only a non-empty password, not one that passes the new-password rules, and it
    // does not look at opt-in.
    boolean canSubmit = true;
    canSubmit = canSubmit && hasValidEmail();
    canSubmit = canSubmit && hasPassword();
    canSubmit = canSubmit && termsChecked.get();
    this.canSubmit.set(canSubmit);
  }

  // facebook sign-in
  private void updateSubmitForFacebookSignIn() {
    boolean canSubmit = true;
    canSubmit = canSubmit && termsChecked.get();
    this.canSubmit.set(canSubmit);
  }

  // facebook email entry
  private void updateSubmitForFacebookConfirm() {
    // The confirmation scenes check the profile fields and both checkboxes but neither email nor
    // password.
    boolean canSubmit = true;
    canSubmit = canSubmit && getFirstNameConfig().isValid();
    canSubmit = canSubmit && getLastNameConfig().isValid();
    canSubmit = canSubmit && getBirthDateConfig().isValid();
    canSubmit = canSubmit && getGenderConfig().isValid();
    canSubmit = canSubmit && getZipCodeConfig().isValid();
    canSubmit = canSubmit && optInChecked.get();
    canSubmit = canSubmit && termsChecked.get();
    this.canSubmit.set(canSubmit);
  }

  private void updateSubmitForGoogleConfirm() {
    boolean canSubmit = true;
    canSubmit = canSubmit && getFirstNameConfig().isValid();
    canSubmit = canSubmit && getLastNameConfig().isValid();
    canSubmit = canSubmit && getBirthDateConfig().isValid();
    canSubmit = canSubmit && getGenderConfig().isValid();
    canSubmit = canSubmit && getZipCodeConfig().isValid();
    canSubmit = canSubmit && optInChecked.get();
    canSubmit = canSubmit && termsChecked.get();
    this.canSubmit.set(canSubmit);
  }

  private void updateSubmitForAppleConfirm() {
    boolean canSubmit = true;
    canSubmit = canSubmit && getFirstNameConfig().isValid();
    canSubmit = canSubmit && getLastNameConfig().isValid();
    canSubmit = canSubmit && getBirthDateConfig().isValid();
    canSubmit = canSubmit && getGenderConfig().isValid();
    canSubmit = canSubmit && getZipCodeConfig().isValid();
    canSubmit = canSubmit && optInChecked.get();
    canSubmit = canSubmit && termsChecked.get();
    this.canSubmit.set(canSubmit);
  }

  // google sign-in only
  private void updateSubmitForGoogleSignIn() {
    boolean canSubmit = true;
    canSubmit = canSubmit && termsChecked.get();
    this.canSubmit.set(canSubmit);
  }

  /**
   * Setting the email to "" runs the email observer unless updatingConfigs is set, which it is
   * when resetForScene calls this method.
   */
  public void resetEmail() {
    email.setValue("");
    errorHandler.clearErrors();
    setMessage("");
    emailUnverified.set(false);
    emailInvalid.set(false);
  }

  /**
   * Off the main thread postValue queues the update, so a getValue right after this call may still
   * return the old message.
   */
  public void setMessage(String message) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      Timber.d("Main " + this.message.getValue() + " :: " + message);
      this.message.setValue(message);
    } else {
      Timber.d("Not Main" + this.message.getValue() + " :: " + message);
      this.message.postValue(message);
    }
  }

  /**
   * Clearing the list first makes collectErrors pass null as the previous result to the announcer,
   * so the announcement is treated as a first result.
   */
  public boolean validateAll() {
    errors.setValue(null);
    return collectErrors();
  }

  // validates all fields and collects the names of the invalid ones
  private boolean collectErrors() {
    List<String> currentErrors = new ArrayList<>();

    // verify name/birthdate/gender/zip code fields
    if (!isFieldValid(firstNameConfig))
      currentErrors.add(resourceProvider.getString(R.string.identity_hint_first_name));
    if (!isFieldValid(lastNameConfig))
      currentErrors.add(resourceProvider.getString(R.string.identity_hint_last_name));
    if (!isFieldValid(birthDateConfig))
      currentErrors.add(resourceProvider.getString(R.string.identity_hint_date_of_birth));
    if (!isFieldValid(genderConfig))
      currentErrors.add(resourceProvider.getString(R.string.identity_hint_gender));
    if (!isFieldValid(zipCodeConfig))
      currentErrors.add(resourceProvider.getString(R.string.identity_hint_zip_code));

    // check email/password fields
    if (!hasValidEmail() && !isInConfirmationScene()) {
      currentErrors.add(resourceProvider.getString(R.string.identity_email));
      showEmailRequiredError();
      emailError.setValue(true);
    }
    if (!hasPassword() && !isInConfirmationScene()) {
      currentErrors.add(resourceProvider.getString(R.string.identity_password));
      passwordInvalid.set(true);
      validateNewPasswordRules();
      setPasswordErrorVisible(true);
    }

    // toggle the submit button and validation feedback
    // on the checkboxes themselves if they are unchecked
    if (!termsChecked.get() || (!optInChecked.get() && isEmailEntryScene())) {
      buttonEnabled.setValue(true);
      currentErrors.add(resourceProvider.getString(R.string.identity_checkboxes));
    }

    // add custom errors like server response errors
    currentErrors.addAll(customErrors);

    // announcement error summary + details
    postSubmitAnnouncer.announceSubmitResult(
        !currentErrors.isEmpty(),
        errors.getValue() == null ? null : !errors.getValue().isEmpty());
    // Passes the new list and the previous list, which is still held in errors at this point.
    postSubmitAnnouncer.updateErrorList(currentErrors, errors.getValue());

    if (Looper.myLooper() == Looper.getMainLooper()) {
      errors.setValue(currentErrors);
    } else {
      errors.postValue(currentErrors);
    }
    // An empty result leaves hasSubmitted as it was, so the flag only ever turns on here.
    if (currentErrors.size() > 0) {
      hasSubmitted = true;
    }
    return currentErrors.isEmpty();
  }

  /**
   * While emailFocused is true and no submit has been attempted, the error is forced hidden. In
   * every other case the given value is applied. For example, a focused field before the first
   * submit with visible=true ends up hidden.
   */
  private void setPasswordErrorVisible(boolean visible) {
    if (emailFocused && !isSubmitAttempted()) {
      // focused & unsubmitted
      passwordErrorVisible.setValue(false);

    } else if (!emailFocused || isSubmitAttempted()) {
      // unfocused or submitted
      passwordErrorVisible.setValue(visible);
    }
  }

  /**
   * A null value counts as no attempt.
   */
  private boolean isSubmitAttempted() {
    return submitAttempted.getValue() != null && submitAttempted.getValue();
  }

  // normal route for validating fields on submit
  public boolean validateAndSubmit() {
    submitAttempted.setValue(false);
    return validateForm();
  }

  private boolean validateForm() {
    return validateAndCount(false);
  }

  // region Individual Forms Validations
  private boolean isFieldValid(InputFieldConfig config) {
    // submit() runs first so the field's listener refreshes its error. Only a shown field that is
    // still invalid consults validateRequired, so hidden empty configs always count as valid.
    config.submit();
    if (config.isShown() && !config.isValid()) {
      return config.validateRequired();
    }
    return true;
  }
  // endregion Individual Forms Validations

  private boolean validateAndCount(Boolean alert) {
    int errorCount = 0;

    boolean announce = false;

    // In the PEACOCK_SIGN_UP scene only the password rule result and the opt-in box are checked.
    // The password problem itself adds nothing here; it is counted through the rule flags below
    // when announce is true.
    if (scene == AuthScene.PEACOCK_SIGN_UP) {
      if (peacockPasswordError && !isPasswordValid() && !isInConfirmationScene()) {
        passwordInvalid.set(true);
        setPasswordErrorVisible(!alert);

        getAnalytics().logPeacockAccountError();
        if (SessionManager2.isFeatureEnabled()) {
          setPasswordErrorMessage(alert, getPasswordRuleMessage(newPassword.getValue()));
        }
      }
      // Password rule flags are counted only when the last checkPeacockPassword found an error and
      // the feature flag is on.
      announce = peacockPasswordError && SessionManager2.isFeatureEnabled();

      if (!optInChecked.get()) {
        buttonEnabled.setValue(true);
        getAnalytics().logPeacockAccountError();
        errorCount++;
      }
    } else {

      announce = SessionManager2.isFeatureEnabled();

      // verify email/password fields
      if (!hasValidEmail() && !isInConfirmationScene()) {
        showEmailRequiredError();
        emailError.setValue(true);
        errorCount++;
      }
      // An invalid password adds no count here. With the feature flag on, its failing rules are
      // counted in the announce block below.
      if (!isPasswordValid() && !isInConfirmationScene()) {
        setPasswordErrorVisible(!alert);
        if (SessionManager2.isFeatureEnabled()) {
          setPasswordErrorMessage(alert, getPasswordRuleMessage(newPassword.getValue()));
        }
      }

      // verify name/birthdate/gender/zip code fields
      if (!isFieldValid(firstNameConfig)) errorCount++;
      if (!isFieldValid(lastNameConfig)) errorCount++;
      if (!isFieldValid(birthDateConfig)) errorCount++;
      if (!isFieldValid(genderConfig)) errorCount++;
      if (!isFieldValid(zipCodeConfig)) errorCount++;
      // toggle the submit button and validation feedback
      // on the checkboxes themselves if they are unchecked
      if (!termsChecked.get()) {
        buttonEnabled.setValue(true);
        errorCount++;
      }
      if (!optInChecked.get() && isEmailEntryScene()) {
        buttonEnabled.setValue(true);
        errorCount++;
      }
    }

    // Adds 1 for each of the first three flags that is false and 1 for each of the last four that
    // is true. For example, caseRule false with the other six flags in their passing state adds
    // exactly 1.
    if (announce) {
      if (!digitRule.getValue()) {
        errorCount += 1;
      }
      if (!letterRule.getValue()) {
        errorCount += 1;
      }
      if (!caseRule.getValue()) {
        errorCount += 1;
      }
      if (inlinePasswordRule.getValue()) {
        errorCount += 1;
      }
      if (inlineCharacterRule.getValue()) {
        errorCount += 1;
      }
      if (inlineEmailRule.getValue()) {
        errorCount += 1;
      }
      if (numberRangeRule.getValue()) {
        errorCount += 1;
      }
    }

    // add all custom errors like server response errors
    errorCount += customErrors.size();

    if (Looper.myLooper() == Looper.getMainLooper()) {
      this.errorCount.setValue(errorCount);
    } else {
      this.errorCount.postValue(errorCount);
    }

    // The announcement reads the previous attempt state before it is set to true. Setting it turns
    // on live revalidation, and the password rules are shown.
    if (errorCount > 0) {
      postSubmitAnnouncer.announceSubmitResult(true, submitAttempted.getValue());
      submitAttempted.setValue(true);
      passwordRuleShown.setValue(true);
    }
    // Runs on every validation, but it only ever clears buttonEnabled.
    updateSubmitEnabled();

    return errorCount == 0;
  }

  /**
   * Only sets false, once the boxes required by the scene are checked: opt-in alone for
   * PEACOCK_SIGN_UP, both boxes for email entry and email sign-up, and terms for the rest. It
   * never sets true.
   */
  private void updateSubmitEnabled() {
    if (isPeacockSignUp()) {
      if (optInChecked.get()) {
        buttonEnabled.setValue(false);
      }
    } else if (isEmailEntryScene() || isSignUpWithEmail()) {
      if (termsChecked.get() && optInChecked.get()) {
        buttonEnabled.setValue(false);
      }
    } else {
      if (termsChecked.get()) {
        buttonEnabled.setValue(false);
      }
    }
  }

  /**
   * True for all six social confirmation scenes, where email and password checks are skipped.
   */
  private boolean isInConfirmationScene() {
    return isAppleEmailConfirmation()
        || isGoogleEmailConfirmation()
        || isFacebookEmailConfirmation()
        || isGoogleSignInConfirmation()
        || isFacebookSignInConfirmation()
        || isAppleSignInConfirmation();
  }

  private boolean isSocialSignIn() {
    return scene == AuthScene.AUTH_WITH_GOOGLE_SUCCESS
        || scene == AuthScene.AUTH_WITH_APPLE_SUCCESS
        || scene == AuthScene.AUTH_WITH_FACEBOOK_SUCCESS;
  }

  /**
   * Scenes whose password is newPassword in getActivePassword and which count errors through
   * validateForm in addCustomError.
   */
  private boolean isSignUpScene() {
    return scene == AuthScene.SIGN_UP_WITH_EMAIL
        || scene == AuthScene.SIGN_UP_WITH_EMAIL_FIRST_PAGE
        || scene == AuthScene.PEACOCK_SIGN_UP
        || scene == AuthScene.SIGN_UP_SUCCESS;
  }

  /**
   * Records the message and then revalidates so it shows up at once: sign-up scenes refresh the
   * error count, and the other scenes rebuild the error list.
   */
  public void addCustomError(String error) {
    customErrors.add(error);
    events.postEvent(false);

    if (isSignUpScene()) {
      validateForm();
    } else {
      collectErrors();
    }
  }

  /**
   * The error list is cleared in place. The LiveData keeps the same list object and does not
   * notify its observers of the change.
   */
  public void reset() {
    customErrors.clear();
    buttonEnabled.setValue(false);
    emailError.setValue(false);
    // Passes false, so the error ends up hidden whatever the focus state.
    setPasswordErrorVisible(false);

    passwordErrorMessage.setValue("");
    message.setValue("");

    firstNameConfig.clearError();
    lastNameConfig.clearError();
    birthDateConfig.clearError();
    genderConfig.clearError();
    zipCodeConfig.clearError();

    if (errors.getValue() != null) {
      errors.getValue().clear();
    }
  }
  // endregion Form Validation

  // region Password Validation

  private Observer<String> passwordObserver = this::onPasswordChanged;

  /**
   * Every sign-in password change runs the focus-loss logic, which re-checks whether the field is
   * empty. The one change right after clearPasswords is skipped.
   */
  private void onPasswordChanged(String newPassword) {
    if (updatingConfigs) return;

    if (skipNextFocus) {
      skipNextFocus = false;
    } else {
      onPasswordFocusLost();
    }
  }

  private Observer<String> newPasswordObserver = this::onNewPasswordChanged;

  /**
   * Runs the rules with focusLost true, which keeps the error hidden while typing. After a submit
   * attempt it also recounts errors, with alert true.
   */
  private void onNewPasswordChanged(String newPassword) {
    validatePassword(true);

    if (isSubmitAttempted()) validateAndCount(true);
  }

  /**
   * Besides the hint, this listener writes emailFocused. In the PEACOCK_SIGN_UP scene it skips the
   * focus-loss validation and the invalid-password analytics.
   */
  private View.OnFocusChangeListener passwordFocusListener =
      new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
          updatePasswordHint(hasFocus);
          emailFocused = hasFocus;

          if (scene != AuthScene.PEACOCK_SIGN_UP) {
            if (!hasFocus) {
              onPasswordFocusLost();
            }
            // This runs on focus gain as well, so an empty sign-in password marked invalid is
            // logged on each focus change.
            if (passwordInvalid.get() && isSignInWithEmail()) {
              analytics.logInvalidPassword();
            }
          }

          if (SessionManager2.isFeatureEnabled()) {
            formFocusEvents.postEvent(new FormFocusState(hasFocus, view));
          }
        }
      };

  private View.OnFocusChangeListener fieldFocusListener =
      (view, hasFocus) -> onFieldFocusChanged(view, hasFocus);

  private TextView.OnEditorActionListener editorActionListener =
      (v, actionId, event) -> onEditorAction(v, actionId, event);

  /**
   * validatePassword(false) lets the error show when the rules fail, subject to
   * setPasswordErrorVisible. With the feature flag on, the rule panel follows focus until a submit
   * attempt and then stays shown.
   */
  private void onFieldFocusChanged(View view, boolean hasFocus) {
    emailFocused = hasFocus;
    validatePassword(false);

    if (SessionManager2.isFeatureEnabled()) {
      if (isSubmitAttempted()) {
        passwordRuleShown.setValue(true);
      } else {
        passwordRuleShown.setValue(hasFocus);
      }
      formFocusEvents.postEvent(new FormFocusState(hasFocus, view));
    }
  }

  /**
   * Returning true consumes the editor action, so the keyboard is hidden, focus is cleared and no
   * default IME action runs.
   */
  private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    Activity firstActivity = findActivity(view.getContext());
    KeyboardUtils.hideKeyboard(firstActivity);
    view.clearFocus();
    return true;
  }

  /**
   * Unwraps ContextWrapper layers until an Activity is found. For example, a ContextThemeWrapper
   * around an Activity returns that Activity.
   */
  private Activity findActivity(Context context) {
    while (!(context instanceof Activity) && context instanceof ContextWrapper) {
      context = ((ContextWrapper) context).getBaseContext();
    }
    return (Activity) context;
  }

  /**
   * Shared by the opt-in and terms boxes. Each change recomputes canSubmit, revalidates after a
   * submit attempt, and in sign-in rebuilds the error list once errors have been shown.
   */
  Observable.OnPropertyChangedCallback propertyChangedCallback =
      new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
          if (updatingConfigs) return;

          updateSubmitState();

          if (isSubmitAttempted()) validateForm();

          if (isSignInWithEmail() && hasSubmitted) {
            collectErrors();
            updateSubmitEnabled();
          }
        }
      };

  /**
   * As with the email hint, the placeholder returns only when the field is left empty.
   */
  private void updatePasswordHint(boolean hasFocus) {
    if (hasFocus) {
      passwordHint.setValue(resourceProvider.getString(R.string.identity_password));
    } else if (password.getValue() == null || password.getValue().length() == 0) {
      passwordHint.setValue(resourceProvider.getString(R.string.identity_hint_password));
    }
  }

  /**
   * The sign-in password counts as invalid only when it is empty. The rule checks then set the
   * message and its visibility.
   */
  private void onPasswordFocusLost() {
    passwordHintVisible.set(false);
    passwordInvalid.set(TextUtils.isEmpty(password.getValue()));
    validateNewPasswordRules(); // updates error message
    updateSubmitState();
  }

  /**
   * A null new password skips all rule work, but canSubmit is still recomputed at the end.
   */
  private void validatePassword(boolean focusLost) {
    String p = newPassword.getValue();

    if (p != null) {

      if (SessionManager2.isFeatureEnabled()) {
        // Each rule result is announced together with the previous LiveData value before that
        // value is replaced, so the announcer receives (new, old) pairs. Swapping the order would
        // give it the new value twice.
        boolean rule3valid = StringUtils2.hasUpperCase(p);
        boolean rule4valid = StringUtils2.hasLowerCase(p);
        boolean rule2valid = StringUtils2.hasLetter(p);
        boolean rule5valid = StringUtils2.hasInlinePassword(p);
        boolean rule6valid = StringUtils2.hasInlineCharacter(p);
        boolean rule7valid = StringUtils2.containsEmail(email.getValue(), p);
        boolean rule8valid = StringUtils2.hasNumberRange(p);

        passwordAnnouncer.announceRule3(rule3valid, caseRule.getValue());
        passwordAnnouncer.announceRule4(rule4valid, letterRule.getValue());
        passwordAnnouncer.announceRule2(rule2valid, digitRule.getValue());
        passwordAnnouncer.announceRule5(rule5valid, inlinePasswordRule.getValue());
        passwordAnnouncer.announceRule6(rule6valid, inlineCharacterRule.getValue());
        passwordAnnouncer.announceRule7(rule7valid, inlineEmailRule.getValue());
        passwordAnnouncer.announceRule8(rule8valid, numberRangeRule.getValue());

        caseRule.setValue(rule3valid);

        letterRule.setValue(rule4valid);

        digitRule.setValue(rule2valid);

        inlinePasswordRule.setValue(rule5valid);

        inlineCharacterRule.setValue(rule6valid);

        inlineEmailRule.setValue(rule7valid);

        numberRangeRule.setValue(rule8valid);

        // Valid needs the first three checks to pass and the last four to be false. For example,
        // caseRule, letterRule and digitRule true with the four violation flags false gives
        // valid=true.
        boolean valid =
            rule3valid
                && rule4valid
                && rule2valid
                && !rule5valid
                && !rule6valid
                && !rule7valid
                && !rule8valid;

        passwordAnnouncer.announceRule1(valid, passwordValid.getValue());
        passwordValid.setValue(valid);
        // While typing (focusLost true) the error stays hidden. Otherwise it is shown when the
        // rules fail.
        setPasswordErrorVisible(focusLost ? false : !valid);
        // The rule message is refreshed only after a submit attempt, so it does not appear during
        // first entry.
        if (isSubmitAttempted()) {
          passwordErrorMessage.setValue(getPasswordRuleMessage(p));
        }
      } else {
        caseRule.setValue(true);
        letterRule.setValue(true);
        digitRule.setValue(true);
        inlineEmailRule.setValue(false);
        inlinePasswordRule.setValue(false);
        inlineCharacterRule.setValue(false);
        numberRangeRule.setValue(false);
        passwordHintVisible.set(false);

        passwordInvalid.set(!isCustomPasswordValid(p));
        validateNewPasswordRules(); // updates error message

        updateSubmitState();
      }
    }
    updateSubmitState();
  }

  /**
   * Checks run in a fixed order and the first match wins. "" is returned when none matches, and
   * setPasswordErrorMessage then hides the error.
   */
  private String getPasswordRuleMessage(String p) {
    if (StringUtils2.hasInlinePassword(p)) {
      return resourceProvider.getString(R.string.password_custom_inline_password);
    } else if (StringUtils2.hasInlineCharacter(p)) {
      return resourceProvider.getString(R.string.password_custom_inline_character);
    } else if (StringUtils2.containsEmail(email.getValue(), p)) {
      return resourceProvider.getString(R.string.password_custom_inline_email);
    } else if (StringUtils2.hasDigit(p)) {
      return resourceProvider.getString(R.string.identity_peacock_password_range_number);
    }

    return "";
  }

  // returns true when the active password breaks a peacock password rule
  public boolean checkPeacockPassword() {
    boolean peacockError = false;

    String p = getActivePassword();
    if (p != null) {
      peacockError = StringUtils2.hasDigit(p);
      peacockError = peacockError || StringUtils2.hasInlineCharacter(p);
      peacockError = peacockError || !StringUtils2.hasLetter(p);
      peacockError = peacockError || !StringUtils2.hasLowerCase(p);
      peacockError = peacockError || p.toLowerCase().contains("password");

      peacockPasswordError = peacockError;
    } else {
      peacockPasswordError = true;
    }

    return peacockPasswordError;
  }

  private String getActivePassword() {
    String p;

    if (isSignUpScene()) {
      p = newPassword.getValue();
    } else {
      p = password.getValue();
    }

    return p;
  }

  /**
   * All three checks must hold. The chain stops at the first failure.
   */
  private boolean isCustomPasswordValid(String value) {
    boolean complies = false;

    complies = StringUtils2.hasAllowedChars(value);
    complies = complies && !StringUtils2.hasWhitespace(value);
    complies = complies && !StringUtils2.hasSpecialChar(value);

    return complies;
  }

  /**
   * With the feature flag off, the length and character checks below run against newPassword. With
   * it on, a single generic message follows passwordInvalid.
   */
  private void validateNewPasswordRules() {
    if (!SessionManager2.isFeatureEnabled()) {
      checkPasswordRules(newPassword.getValue());
      return;
    }

    if (passwordInvalid.get()) {
      setPasswordError(resourceProvider.getString(R.string.identity_sign_in_password_error));
    } else {
      setPasswordError("");
      passwordHintVisible.set(true);
    }
    setPasswordErrorVisible(passwordInvalid.get());
  }

  /**
   * The space or special-character message is set after the length message, so it wins when both
   * apply. For example, "ab c" is 4 characters and has whitespace, and it shows the space message.
   * A valid value without allowed characters keeps the previous message.
   */
  private void checkPasswordRules(String value) {
    if (passwordInvalid.get()) {
      if (value.length() < 5 || value.length() > 50) {
        setPasswordError(
            resourceProvider.getString(R.string.identity_sign_in_password_range_number));
      }

      if (StringUtils2.hasWhitespace(value) || StringUtils2.hasSpecialChar(value)) {
        setPasswordError(resourceProvider.getString(R.string.identity_sign_in_password_space));
      }
    } else if (!passwordInvalid.get() && StringUtils2.hasAllowedChars(value)) {
      setPasswordError("");
      passwordHintVisible.set(true);
    }
    setPasswordErrorVisible(passwordInvalid.get());
  }

  public void setPasswordError(String value) {
    setPasswordErrorMessage(false, value);
  }

  /**
   * The error is shown only when alert is false and the text is non-empty. The text is stored
   * either way.
   */
  public void setPasswordErrorMessage(Boolean alert, String value) {
    boolean showError = !alert && !TextUtils.isEmpty(value);
    setPasswordErrorVisible(showError);
    passwordErrorMessage.setValue(value);
  }
  // endregion Password Validation

  // region Setup
  public void setValidationSuppressed(boolean suppress) {
    this.validationSuppressed = suppress;
  }

  public boolean isValidationSuppressed() {
    return validationSuppressed;
  }

  /**
   * The fields are locked so the password observer ignores the two changes. skipNextFocus is set
   * afterwards so that the next real edit also skips the focus-loss check.
   */
  public void clearPasswords() {
    lockFields();
    password.setValue("");
    newPassword.setValue("");
    passwordInvalid.set(false);
    setPasswordError("");
    passwordHintVisible.set(false);
    skipNextFocus = true;
    unlockFields();
  }

  /**
   * Announces a non-error result against the previous attempt state. Clearing the attempt stops
   * live revalidation until the next failed submit.
   */
  public void clearSubmitState() {
    postSubmitAnnouncer.announceSubmitResult(false, submitAttempted.getValue());
    submitAttempted.setValue(false);
    buttonEnabled.setValue(false);
  }

  private boolean hasPassword() {
    return !TextUtils.isEmpty(password.getValue());
  }

  /**
   * With the feature flag on, the result of the last validatePassword run is used together with a
   * non-empty check. With it off, the custom check runs directly on newPassword.
   */
  private boolean isPasswordValid() {
    if (SessionManager2.isFeatureEnabled()) {
      return passwordValid.getValue() != null
          && passwordValid.getValue()
          && !TextUtils.isEmpty(newPassword.getValue());
    } else {
      return isCustomPasswordValid(newPassword.getValue());
    }
  }

  private boolean isPeacockSignUp() {
    return scene == AuthScene.PEACOCK_SIGN_UP;
  }

  private boolean isSignInWithEmail() {
    return scene == AuthScene.SIGN_IN_WITH_EMAIL;
  }

  /**
   * Unlike isSignUpWithEmail, this includes the social email confirmation scenes and leaves out
   * SIGN_UP_WITH_EMAIL_TWO_PAGE.
   */
  private boolean isEmailEntryScene() {
    return scene == AuthScene.SIGN_UP_WITH_EMAIL
        || scene == AuthScene.SIGN_UP_WITH_EMAIL_FIRST_PAGE
        || scene == AuthScene.AUTH_WITH_FACEBOOK_EMAIL_CONFIRMATION
        || scene == AuthScene.AUTH_WITH_GOOGLE_EMAIL_CONFIRMATION
        || scene == AuthScene.AUTH_WITH_APPLE_EMAIL_CONFIRMATION;
  }

  private boolean isSignUpWithEmail() {
    return scene == AuthScene.SIGN_UP_WITH_EMAIL
        || scene == AuthScene.SIGN_UP_WITH_EMAIL_FIRST_PAGE
        || scene == AuthScene.SIGN_UP_WITH_EMAIL_TWO_PAGE;
  }

  private boolean isFacebookEmailConfirmation() {
    return scene == AuthScene.AUTH_WITH_FACEBOOK_EMAIL_CONFIRMATION;
  }

  private boolean isFacebookSignInConfirmation() {
    return scene == AuthScene.AUTH_WITH_FACEBOOK_EMAIL_SIGN_IN_CONFIRMATION;
  }

  private boolean isGoogleEmailConfirmation() {
    return scene == AuthScene.AUTH_WITH_GOOGLE_EMAIL_CONFIRMATION;
  }

  private boolean isAppleEmailConfirmation() {
    return scene == AuthScene.AUTH_WITH_APPLE_EMAIL_CONFIRMATION;
  }

  private boolean isAppleSignInConfirmation() {
    return scene == AuthScene.AUTH_WITH_APPLE_EMAIL_SIGN_IN_CONFIRMATION;
  }

  private boolean isGoogleSignInConfirmation() {
    return scene == AuthScene.AUTH_WITH_GOOGLE_EMAIL_SIGN_IN_CONFIRMATION;
  }

  /**
   * Shares accountDisposable with the account check, so starting a registration cancels a pending
   * account check. Registration uses newPassword together with the user id and session token from
   * the interactor.
   */
  public void registerAccount(PeacockHandler peacockHandler) {
    accountDisposable.dispose();
    accountDisposable =
        accountRepository
            .register(
                authInteractor.getUserId(),
                newPassword.getValue(),
                authInteractor.getSessionToken())
            .subscribe(
                (Consumer<RegistrationResponse>)
                    signInResponse -> handleRegisterResponse(peacockHandler, signInResponse),
                throwable -> showError(throwable));
  }

  private void handleRegisterResponse(
      PeacockHandler peacockHandler, RegistrationResponse response) {
    handleSignInResponse(response, peacockHandler);
  }

  /**
   * Without a connection (or social readiness), or with peacockEnabled true, every scene gets the
   * full reset, which also clears the email and passwords.
   */
  public void setScene(AuthScene scene, boolean peacockEnabled) {
    this.scene = scene;

    if (!canCheckAccount() || peacockEnabled) {
      resetForScene();
      return;
    }

    switch (scene) {
      // lockFields and unlockFields run back to back before prepareSuccessScene, which locks and
      // unlocks again.
      case SIGN_IN_SUCCESS:
        lockFields();
        unlockFields();
        prepareSuccessScene();
        break;
      // Both two-page sign-up scenes keep every entered value and flag.
      case SIGN_UP_WITH_EMAIL_FIRST_PAGE:
        break;
      case SIGN_UP_WITH_EMAIL_TWO_PAGE:
        break;
      case SIGN_UP_SUCCESS:
      case AUTH_WITH_GOOGLE_SUCCESS:
      case AUTH_WITH_APPLE_SUCCESS:
      case AUTH_WITH_FACEBOOK_SUCCESS:
      case PEACOCK_SIGN_UP:
        prepareSuccessScene();
        break;

      // Scenes not listed get the full reset, which clears the email, opt-in and passwords but
      // keeps the terms box.
      default:
        resetForScene();
        break;
    }
  }

  /**
   * reset runs before the lock. The email, opt-in and password changes happen while locked, so the
   * observers skip them, and unlocking at the end restores normal handling.
   */
  private void resetForScene() {
    reset();
    lockFields();
    resetEmail();
    clearOptIn();
    clearPasswords();
    unlockFields();
  }

  /**
   * Keeps the email and passwords but clears both checkboxes. The changes happen while locked, so
   * the checkbox callback ignores them.
   */
  private void prepareSuccessScene() {
    reset();
    lockFields();
    clearOptIn();
    clearTermsChecked();
    unlockFields();
  }

  private void clearOptIn() {
    optInChecked.set(false);
  }

  private void clearTermsChecked() {
    termsChecked.set(false);
  }

  /**
   * Must be paired with unlockFields. Between the two calls, the observers and the checkbox
   * callback ignore every change.
   */
  private void lockFields() {
    updatingConfigs = true;
    firstNameConfig.setHasFocus(true);
    lastNameConfig.setHasFocus(true);
    birthDateConfig.setHasFocus(true);
    genderConfig.setHasFocus(true);
    zipCodeConfig.setHasFocus(true);
  }

  private void unlockFields() {
    updatingConfigs = false;
    firstNameConfig.setHasFocus(false);
    lastNameConfig.setHasFocus(false);
    birthDateConfig.setHasFocus(false);
    genderConfig.setHasFocus(false);
    zipCodeConfig.setHasFocus(false);
  }
  // endregion Setup

  // region Getters/Setters
  public AuthAnalytics getAnalytics() {
    return analytics;
  }

  public MutableLiveData<String> getEmail() {
    return email;
  }

  public MutableLiveData<String> getMessage() {
    return message;
  }

  public MutableLiveData<Boolean> getButtonEnabled() {
    return buttonEnabled;
  }

  public MutableLiveData<Boolean> getEmailError() {
    return emailError;
  }

  public MutableLiveData<Boolean> getPasswordErrorVisible() {
    return passwordErrorVisible;
  }

  public MutableLiveData<List<String>> getErrors() {
    return errors;
  }

  public LiveData<String> getPostSubmitMessage() {
    return postSubmitAnnouncer.getSummary();
  }

  public LiveData<Integer> getErrorCount() {
    return errorCount;
  }

  public LiveData<Boolean> getSubmitAttempted() {
    return submitAttempted;
  }

  public EventLiveData<Boolean> getEvents() {
    return events;
  }

  public MutableLiveData<String> getEmailHint() {
    return emailHint;
  }

  public ObservableBoolean getEmailUnverified() {
    return emailUnverified;
  }

  public ObservableBoolean getPasswordHintVisible() {
    return passwordHintVisible;
  }

  public MutableLiveData<String> getPassword() {
    return password;
  }

  public MutableLiveData<String> getNewPassword() {
    return newPassword;
  }

  public MutableLiveData<String> getPasswordErrorMessage() {
    return passwordErrorMessage;
  }

  public MutableLiveData<String> getPasswordHint() {
    return passwordHint;
  }

  public LiveData<Boolean> getPasswordRuleShown() {
    return passwordRuleShown;
  }

  public LiveData<Boolean> getPasswordValid() {
    return passwordValid;
  }

  public LiveData<PasswordAnnouncerStatus> getCaseRuleStatus() {
    return passwordAnnouncer.getRule1Status();
  }

  public LiveData<Boolean> getCaseRuleValid() {
    return caseRule;
  }

  public LiveData<PasswordAnnouncerStatus> getLetterRuleStatus() {
    return passwordAnnouncer.getRule2Status();
  }

  public LiveData<Boolean> getLetterRuleValid() {
    return letterRule;
  }

  public LiveData<PasswordAnnouncerStatus> getDigitRuleStatus() {
    return passwordAnnouncer.getRule3Status();
  }

  public LiveData<Boolean> getDigitRuleValid() {
    return digitRule;
  }

  public LiveData<PasswordAnnouncerStatus> getInlinePasswordRuleStatus() {
    return passwordAnnouncer.getRule4Status();
  }

  public LiveData<Boolean> getInlinePasswordRuleValid() {
    return inlinePasswordRule;
  }

  public LiveData<PasswordAnnouncerStatus> getInlineCharacterRuleStatus() {
    return passwordAnnouncer.getRule5Status();
  }

  public LiveData<Boolean> getInlineCharacterRuleValid() {
    return inlineCharacterRule;
  }

  public LiveData<PasswordAnnouncerStatus> getNumberRangeRuleStatus() {
    return passwordAnnouncer.getRule6Status();
  }

  public LiveData<Boolean> getNumberRangeRuleValid() {
    return numberRangeRule;
  }

  public LiveData<PasswordAnnouncerStatus> getInlineEmailRuleStatus() {
    return passwordAnnouncer.getRule7Status();
  }

  public LiveData<Boolean> getInlineEmailRuleValid() {
    return inlineEmailRule;
  }

  public LiveData<PasswordAnnouncerStatus> getInlineEmailRuleDetail() {
    return passwordAnnouncer.getRule8Status();
  }

  public EventLiveData<FormFocusState> getFormFocusEvents() {
    return formFocusEvents;
  }

  public ObservableBoolean getOptInChecked() {
    return optInChecked;
  }

  public ObservableBoolean getTermsChecked() {
    return termsChecked;
  }

  public ObservableBoolean getCanSubmit() {
    return canSubmit;
  }

  public View.OnFocusChangeListener getEmailFocusListener() {
    return emailFocusListener;
  }

  public View.OnFocusChangeListener getPasswordFocusListener() {
    return passwordFocusListener;
  }

  public View.OnFocusChangeListener getFieldFocusListener() {
    return fieldFocusListener;
  }

  public TextView.OnEditorActionListener getEditorActionListener() {
    return editorActionListener;
  }

  public LiveData<Boolean> getPostSubmitStatus() {
    return postSubmitAnnouncer.getSubmitResult();
  }

  /**
   * Only stores the type. The field configs follow it at the next initInputFields run, for example
   * from setTwoPageEnabled.
   */
  public void setSignUpType(SignUpType signUpType) {
    this.signUpType = signUpType;
  }

  public MutableLiveData<Boolean> getTwoPageState() {
    return twoPageState;
  }

  /**
   * true selects the second-page fields and false the first-page fields, and the configs are
   * rebuilt at once. The new configs have not had startObserving called by this method.
   */
  public void setTwoPageEnabled(boolean pageOneVisible) {
    this.twoPageState.setValue(pageOneVisible);
    initInputFields();
  }

  public InputFieldConfig getFirstNameConfig() {
    return firstNameConfig;
  }

  public InputFieldConfig getLastNameConfig() {
    return lastNameConfig;
  }

  public InputFieldConfig getBirthDateConfig() {
    return birthDateConfig;
  }

  public InputFieldConfig getGenderConfig() {
    return genderConfig;
  }

  public InputFieldConfig getZipCodeConfig() {
    return zipCodeConfig;
  }

  /**
   * The observer is removed before copying, so the copy does not run validation.
   * observeNewPassword re-adds it, and observeForever then delivers the current value once, which
   * runs the rules on the copied password.
   */
  public void syncNewPassword() {
    newPassword.removeObserver(newPasswordObserver);
    newPassword.setValue(getActivePassword());
  }

  public void observeNewPassword() {
    newPassword.observeForever(newPasswordObserver);
  }

  /**
   * True when any of the five configs reports isShown(), including a shown config without an
   * error.
   */
  public boolean hasFieldError() {
    return firstNameConfig.isShown()
        || lastNameConfig.isShown()
        || birthDateConfig.isShown()
        || genderConfig.isShown()
        || zipCodeConfig.isShown();
  }

  public void setInputStyle(int inputStyle) {
    this.inputStyle = inputStyle;
  }

  public boolean isPageFlagEnabled() {
    return pageFlagEnabled;
  }

  // endregion Getters/Setters
}
