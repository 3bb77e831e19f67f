package com.cylara.commonui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.R;
import com.cylara.commonui.databinding.FragmentSignInWebViewBinding;
import com.cylara.lib.logger.Logger2;
import com.cylara.playback_auth_base.AuthProvider;
import com.cylara.playback_auth_base.model.AuthMVPD;

import java.util.List;

/**
 * The TV provider's login page in a web view. When the page sends the browser back to the app
 * (the sign-in service's "adobepass://" address), the sign-in is looked up: signed in, the
 * listener gets the provider; not, the sign-in failed. A page that cannot load cancels the sign-in.
 */
public class MvpdSignInWebViewFragment extends Fragment {
    private static final String TAG = "MvpdSignInWebView";
    private static final String ARG_URL = "url";
    /**
     * Matched with startsWith, so any address beginning with this scheme counts, whatever host or
     * path follows it.
     */
    private static final String APP_REDIRECT = "adobepass://";

    /** Told how the provider sign-in ended. */
    public interface SignInListener {
        /** The sign-in was cancelled. */
        void commitPendingFragment();

        void onSignInSuccess(AuthMVPD mvpd);

        /** The sign-in failed. */
        void subscribeAnalyticsEvents();
    }

    /**
     * Kept in a plain field rather than the arguments, so it is null after recreation, and every
     * call site checks for that.
     */
    private SignInListener listener;

    public static MvpdSignInWebViewFragment newInstance(String providerUrl, SignInListener listener) {
        MvpdSignInWebViewFragment fragment = new MvpdSignInWebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, providerUrl);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentSignInWebViewBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sign_in_web_view, container, false);
        // Both settings apply to every page this view loads, including any page the login page
        // redirects to.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.setWebViewClient(new SignInWebViewClient());
        // requireArguments throws if the fragment was made without newInstance, because the URL
        // travels only in the arguments.
        binding.webView.loadUrl(requireArguments().getString(ARG_URL));
        return binding.getRoot();
    }

    private void onReturnedToApp() {
        Logger2.debug(TAG, "[onReturnedToApp] #mvpd; no args");
        CloudPathManager.getInstance().getAuthProvider().checkAuthentication(new AuthProvider.AuthenticationCallback() {
            @Override
            public void onAuthenticationRequested(List<AuthMVPD> mvpdList) {
                // Being asked to authenticate again after the redirect means no sign-in is in
                // place, and that is reported as a failure through subscribeAnalyticsEvents.
                if (listener != null) {
                    listener.subscribeAnalyticsEvents();
                }
            }

            @Override
            public void onAuthenticated(AuthMVPD mvpd) {
                if (listener != null) {
                    listener.onSignInSuccess(mvpd);
                }
            }
        });
    }

    private class SignInWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Newer WebView versions call this overload. It forwards the request's URL to the
            // string version so both paths share one check.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && url.startsWith(APP_REDIRECT)) {
                onReturnedToApp();
                // Returning true keeps the WebView from trying to load the app scheme itself.
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Logger2.warn(TAG, "[onReceivedError] #mvpd; url: %s, error: %s", request.getUrl(), error.getDescription());
            // Errors on images, scripts or other subresources are only logged, and just a failed
            // main page cancels the sign-in.
            if (request.isForMainFrame() && listener != null) {
                listener.commitPendingFragment();
            }
        }
    }
}
