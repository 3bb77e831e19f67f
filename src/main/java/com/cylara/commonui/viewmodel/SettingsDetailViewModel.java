/*
 * Loads the HTML of one settings page for data binding. When the address is not null, the
 * constructor starts the download: fetch runs on the RxJava io scheduler, and its result comes
 * back on the main thread to setHtmlContent, which tells bound views that htmlContent changed. Any
 * failure, including a non-2xx status, is logged with the address, and htmlContent stays null. A
 * null address never starts a request.
 */
package com.cylara.commonui.viewmodel;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.cylara.commonapp.di.app.AppComponentProvider;
import com.cylara.commonui.BR;
import com.cylara.lib.logger.Logger2;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The web content of a settings page: the HTML at the page's address, fetched once; null until it
 * has arrived (or when it could not be fetched).
 */
public class SettingsDetailViewModel extends BaseObservable {
    private final String url;
    private String htmlContent;

    public SettingsDetailViewModel(Context context, String url) {
        this.url = url;
        if (url != null) {
            // The application context must implement AppComponentProvider, or this cast throws
            // before any request starts.
            OkHttpClient client = ((AppComponentProvider) context.getApplicationContext()).getCommonAppComponent().httpClient();
            Single.fromCallable(() -> fetch(client, url))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::setHtmlContent,
                            e -> Logger2.error("SettingsDetailViewModel", "[fetch] url: %s, error: %s", url, e));
        }
    }

    /**
     * This call blocks, so it runs only on the io thread. Try-with-resources closes the response
     * on every path, including the throw below.
     */
    private static String fetch(OkHttpClient client, String url) throws Exception {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx reply becomes an error instead of content. A 404, for example, logs "HTTP
            // 404", and the page's error body is never shown.
            if (!response.isSuccessful()) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }

    @Bindable
    public String getUrl() {
        return url;
    }

    @Bindable
    public String getHtmlContent() {
        return htmlContent;
    }

    /**
     * This runs on the main thread because of observeOn. notifyPropertyChanged makes bound views
     * read getHtmlContent again.
     */
    private void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
        notifyPropertyChanged(BR.htmlContent);
    }
}
