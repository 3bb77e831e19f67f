/*
 * Keeps one notification stream alive for the active video source and turns its notifications into
 * store actions. After init, each change of the active source disposes the previous stream and its
 * subscription. Then, if the source has a pid, it opens a new stream and dispatches each new
 * notification. Both current disposables are also held in compositeDisposable, so dispose ends
 * them together.
 */
package com.solroria.adinsertion.components;

import com.solroria.adinsertion.exoplayer.datasources.DataSourcesStream;
import com.solroria.adinsertion.exoplayer.datasources.notifications.Notification;
import com.solroria.adinsertion.store.PlayerState;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.adinsertion.store.actions.NotificationReceivedAction;
import com.solroria.androidadinsertion.model.VideoSource;
import com.solroria.androidadinsertion.util.DisposableUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiPredicate;

import okhttp3.OkHttpClient;

public class DataSourcesStreamManager implements Disposable {

  private final CompositeDisposable compositeDisposable = new CompositeDisposable();
  private final PlayerStateStore store;
  private final OkHttpClient okHttpClient;

  @SuppressWarnings("FieldCanBeLocal")
  private DataSourcesStream existingStream;

  /**
   * Subscription to the current stream's notifications, kept so it can be ended when the source
   * changes.
   */
  private Disposable currentStreamNotifications;

  public DataSourcesStreamManager(PlayerStateStore store, OkHttpClient okHttpClient) {
    this.store = store;
    this.okHttpClient = okHttpClient;
  }

  public DataSourcesStreamManager init() {
    this.compositeDisposable.add(store.updatesTo(PlayerState::getActiveVideoSource)
        .subscribe(this::onActiveSourceDefined));
    return this;
  }

  private void onActiveSourceDefined(VideoSource source) {
    if (existingStream != null) {
      existingStream.dispose();
      compositeDisposable.remove(existingStream);
    }

    if (currentStreamNotifications != null) {
      currentStreamNotifications.dispose();
      compositeDisposable.remove(currentStreamNotifications);
    }

    // Without a pid, the old stream is ended and no new one is opened; a pid that is not a decimal
    // integer makes parseInt throw NumberFormatException.
    if (source.getPid() != null) {
      existingStream = new DataSourcesStream(Integer.parseInt(source.getPid()),
          store.getOnce().getLeapResponse(), okHttpClient, store);
      compositeDisposable.add(existingStream);

      // Each emission is a collection that is flattened into single notifications; consecutive
      // items with the same id are reduced to one, but an id that comes back after a different one
      // is dispatched again.
      currentStreamNotifications = existingStream.notifications$
          .flatMap(Observable::fromIterable)
          .distinctUntilChanged(new BiPredicate<Notification, Notification>() {
            @Override
            public boolean test(Notification previous, Notification current) throws Exception {
              return previous.getId().equals(current.getId());
            }
          })
          .subscribe(this::onNotification);

      compositeDisposable.add(currentStreamNotifications);
    }
  }

  private void onNotification(final Notification notification) {
    store.dispatch(new NotificationReceivedAction(notification));
  }

  @Override
  public void dispose() {
    DisposableUtils.dispose(compositeDisposable);
  }

  @Override
  public boolean isDisposed() {
    return compositeDisposable.isDisposed();
  }
}
