/*
 * Implements PeacockAnalytics by reading fields from an EndcardAnalytics object and passing them,
 * with the application context, to overloads of AnalyticsTracker.track. Each method first looks up
 * the current activity through the feature's activity provider; when there is none, nothing is
 * tracked. A null analytics object still produces a tracking call, with every content field sent
 * as null.
 */
package com.cylara.commonui.components.ui.peacock.analytics

import android.content.Context
import com.cylara.base.feature.BaseFeature
import com.cylara.commonui.analytics.AnalyticsTracker
import com.cylara.data.model.api.bff.EndcardAnalytics

class PeacockAnalyticsImpl(context: Context) : BaseFeature(context), PeacockAnalytics {

  override fun trackEvent(ctaTitle: String?, analytics: EndcardAnalytics?) {
    // The activity's application context is passed on, not the activity, so the tracker never
    // receives the activity itself.
    getActivityProvider(this)?.activity?.let { activity ->
      val application: Context = activity.application
      val series = analytics?.series
      val brandTitle = analytics?.brand?.title
      AnalyticsTracker.track(
          application, ctaTitle, series, analytics?.seasonNumber, brandTitle, null)
    }
  }

  override fun trackDetailedEvent(
      destination: String?, destinationType: String?, ctaTitle: String?, analytics: EndcardAnalytics?) {
    getActivityProvider(this)?.activity?.let { activity ->
      val application: Context = activity.application
      val brandTitle = analytics?.brand?.title
      val series = analytics?.series
      val seasonNumber = analytics?.seasonNumber
      val title = analytics?.title
      val episodeNumber = analytics?.episodeNumber
      val mpxGuid = analytics?.mpxGuid
      val programmingType = analytics?.programmingType
      // Duration is the only field given a default here: when analytics or its duration is null, 0
      // is sent.
      val duration = analytics?.duration ?: 0
      val genre = analytics?.genre
      val locked = analytics?.locked

      AnalyticsTracker.track(
          application, destination, destinationType, ctaTitle, brandTitle, series, seasonNumber,
          title, episodeNumber, mpxGuid, programmingType, duration, genre, locked)
    }
  }

  override fun trackCtaEvent(
      destination: String?, destinationType: String?, entityTitle: String?, analytics: EndcardAnalytics?) {
    getActivityProvider(this)?.activity?.let { activity ->
      val application: Context = activity.application
      val brandTitle = analytics?.brand?.title
      // Uses the seven-argument overload, where entityTitle takes the fourth slot that holds
      // ctaTitle in the detailed call, and no episode-level fields are sent.
      AnalyticsTracker.track(
          application,
          destination,
          destinationType,
          entityTitle,
          brandTitle,
          analytics?.series,
          analytics?.seasonNumber)
    }
  }
}
