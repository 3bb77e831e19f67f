package com.aldetia.tve.client.core.misc;

import rx.subjects.BehaviorSubject;

/**
 * An Rx event stream that takes something pushed and sends them along down a stream.
 */
public class RxEvent<T>
{
  /**
   * Events are accepted only when their runtime class equals this exactly; subclasses of T are
   * dropped.
   */
  private final Class<T> mClass;
  /**
   * BehaviorSubject replays the latest event to each new subscriber.
   */
  public final BehaviorSubject<T> mEventStream = BehaviorSubject.create();

  /**
   * Constructor for rx event.
   *
   * @param parameterClass a reference to the template class.
   */
  public RxEvent(Class<T> parameterClass)
  {
    mClass = parameterClass;
  }

  /**
   * Use this method to kick off events into the stream.
   *
   * @param event the event to kick.
   */
  public void onEvent(T event)
  {
    // A null event throws NullPointerException here.
    if (mClass.equals(event.getClass()))
    {
      mEventStream.onNext(event);
    }
  }
}
