/*
 * Config-load outcome: a type string plus a Throwable when loading failed.
 */
package com.aldetia.tve.client.core.model.config;

public class AppConfigEvent
{
  public final static String APP_CONFIG_COMPLETED = "app_config_completed";
  public final static String APP_CONFIG_ERROR = "app_config_error";

  private Throwable mThrowableError;

  //the constants above are to be used to set the event type.
  private String mEvent;

  /**
   * Always marks the event as APP_CONFIG_ERROR.
   */
  public AppConfigEvent(Throwable throwable)
  {
    mEvent = AppConfigEvent.APP_CONFIG_ERROR;
    mThrowableError = throwable;
  }

  /**
   * Accepts any string without checking it; the throwable stays null.
   */
  public AppConfigEvent(String event)
  {
    mEvent = event;
  }


  public Throwable getThrowableError()
  {
    return mThrowableError;
  }

  public String getEvent()
  {
    return mEvent;
  }
}
