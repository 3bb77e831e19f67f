/*
 * Base fragment that injects its dependencies on attach, reads the reason it was opened from its
 * arguments on create, and disposes its two subscription containers on destroy. The open reason
 * travels in the arguments bundle as a string key, written by createArguments or putOpenReason and
 * mapped back to an OpenReason by parseOpenReason. Missing arguments or a missing key give
 * UNDEFINED.
 */
package com.cylara.commonui.components.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cylara.lib.reactive.DisposableBag;

import dagger.android.support.AndroidSupportInjection;
import io.reactivex.disposables.CompositeDisposable;

/** base fragment class */
public abstract class BaseFragment extends Fragment {

  /**
   * Builds a new bundle holding only the open reason, e.g. NAVIGATION is stored as "navigation"
   * under "open_reason".
   */
  public static Bundle createArguments(OpenReason openReason) {
    Bundle bundle = new Bundle();
    bundle.putString(Const.OPEN_REASON, openReason.key);
    return bundle;
  }

  /**
   * Writes into the caller's bundle and returns that same bundle so calls can be chained; any
   * reason already stored there is replaced.
   */
  public static Bundle putOpenReason(Bundle bundle, OpenReason openReason) {
    bundle.putString(Const.OPEN_REASON, openReason.key);
    return bundle;
  }

  /**
   * Returns UNDEFINED for a null bundle or an absent key; any other key is resolved by
   * OpenReason.find.
   */
  private static OpenReason parseOpenReason(Bundle bundle) {
    if (bundle == null) {
      return OpenReason.UNDEFINED;
    }

    String openReasonKey = bundle.getString(Const.OPEN_REASON);
    if (openReasonKey == null) return OpenReason.UNDEFINED;

    OpenReason openReason = OpenReason.find(openReasonKey);
    if (openReason == null) return OpenReason.UNDEFINED;
    return openReason;
  }

  private @Deprecated final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Disposed together with the deprecated container in onDestroy.
   */
  private final DisposableBag reactiveSubscriptions = new DisposableBag();

  /**
   * Stores the reason the fragment was opened, read from its arguments.
   */
  private OpenReason openReason;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments are read once per create; until then the field is null and getOpenReason reports
    // UNDEFINED.
    openReason = parseOpenReason(getArguments());
  }

  @Override
  public void onAttach(@NonNull Context context) {
    // Injection runs before super.onAttach, so injected fields such as the view model factory in
    // BaseBindingFragment are set before onCreate uses them.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Once an RxJava CompositeDisposable is disposed, anything added to it afterwards is disposed
    // at once.
    disposables.dispose();
    reactiveSubscriptions.dispose();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Deprecated
  protected CompositeDisposable getDisposables() {
    return disposables;
  }

  protected DisposableBag getReactiveSubscriptions() {
    return reactiveSubscriptions;
  }

  /**
   * Falls back to UNDEFINED when called before onCreate has parsed the arguments.
   */
  protected OpenReason getOpenReason() {
    if (openReason != null) return openReason;
    return OpenReason.UNDEFINED;
  }

  public enum OpenReason {
    NAVIGATION(Const.OPEN_REASON_NAVIGATION),
    DEEP_LINK(Const.OPEN_REASON_DEEP_LINK),
    UNDEFINED(Const.OPEN_REASON_UNDEFINED);

    /**
     * The string stored in the arguments bundle for this reason.
     */
    public final String key;

    OpenReason(String key) {
      this.key = key;
    }

    /**
     * A null key would throw NullPointerException in the string switch, which is why
     * parseOpenReason checks for null before calling this.
     */
    public static OpenReason find(String key) {
      switch (key) {
        case Const.OPEN_REASON_NAVIGATION:
          return OpenReason.NAVIGATION;
        case Const.OPEN_REASON_DEEP_LINK:
          return OpenReason.DEEP_LINK;
        case Const.OPEN_REASON_UNDEFINED:
          return OpenReason.UNDEFINED;
      }
      throw new IllegalStateException("Unexpected value: " + key);
    }
  }

  /**
   * Interface fields are implicitly public static final, so these act as constants shared by the
   * enum and the bundle helpers.
   */
  private interface Const {
    String OPEN_REASON_NAVIGATION = "navigation";
    String OPEN_REASON_DEEP_LINK = "deep_link";
    String OPEN_REASON_UNDEFINED = "undefined";

    String OPEN_REASON = "open_reason";
  }
}
