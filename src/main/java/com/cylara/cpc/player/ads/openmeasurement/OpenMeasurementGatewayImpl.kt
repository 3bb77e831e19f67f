/*
 * Adapts the gateway contract onto the Open Measurement SDK for native video ads. initialize
 * activates the SDK and loads the service script once; createAdSession builds a session around the
 * view from rootViewProvider and keeps the session plus its ad and media event publishers in
 * fields. Every event method checks those fields, forwards to the SDK when a session is open, and
 * otherwise only logs a warning; every SDK exception is caught and logged, so nothing reaches the
 * player. finishAdSession clears the fields, and later events are then ignored until a new session
 * is created.
 */
package com.cylara.cpc.player.ads.openmeasurement

import android.content.Context
import android.view.View

import com.iab.omid.library.nbcuni1.Omid
import com.iab.omid.library.nbcuni1.adsession.AdEvents
import com.iab.omid.library.nbcuni1.adsession.AdSession
import com.iab.omid.library.nbcuni1.adsession.AdSessionConfiguration
import com.iab.omid.library.nbcuni1.adsession.CreativeType
import com.iab.omid.library.nbcuni1.adsession.FriendlyObstructionPurpose
import com.iab.omid.library.nbcuni1.adsession.ImpressionType
import com.iab.omid.library.nbcuni1.adsession.Owner
import com.iab.omid.library.nbcuni1.adsession.Partner
import com.iab.omid.library.nbcuni1.adsession.VerificationScriptResource
import com.iab.omid.library.nbcuni1.adsession.media.InteractionType
import com.iab.omid.library.nbcuni1.adsession.media.Position
import com.iab.omid.library.nbcuni1.adsession.media.VastProperties
import com.cylara.cpc.core.R
import com.cylara.cpc.player.ads.AdVerification
import com.cylara.lib.android.context.AppContextUtils
import com.cylara.lib.logger.Logger2

import java.net.URL

/**
 * The provider is called again on each use, so the view and context may change between sessions.
 */
class OpenMeasurementGatewayImpl(
    private val rootViewProvider: () -> View?,
) : OpenMeasurementGateway {
    /**
     * Set together with adSession and cleared with it in finishAdSession; createAdSession returns
     * it and the logs use it.
     */
    private var adSessionId: String? = null
    private var adSession: AdSession? = null
    /**
     * adEvents and mediaEvents are non-null only while a session is open, and each event method
     * uses that as its gate.
     */
    private var adEvents: AdEvents? = null
    private var mediaEvents: com.iab.omid.library.nbcuni1.adsession.media.MediaEvents? = null
    /**
     * Holds the SDK service script read in initialize; the isNotEmpty check there keeps it from
     * being read a second time.
     */
    private var omidJs = ""
    /**
     * The last list passed to attachFriendlyObstructions, kept so it can be applied to any later
     * session.
     */
    private var friendlyObstructions = listOf<View>()

    /**
     * Throws IllegalStateException when the provider has no view; callers reach this through
     * initialize and createAdSession.
     */
    private fun getContext(): Context = rootViewProvider()?.context?.applicationContext ?: throw IllegalStateException("context must not be null")

    override fun initialize() {
        Logger2.debug(TAG, "[initialize] #ads; no args")

        // Activation runs on every call, even when the script is already cached.
        Omid.activate(getContext())

        if (omidJs.isNotEmpty()) {
            Logger2.debug(TAG, "[initialize] #ads; skip 'omidJs' initialization")
            return
        }

        // use closes the raw resource stream even if reading fails.
        omidJs = getContext().resources.openRawResource(R.raw.omsdk_v1).use { stream -> stream.reader().readText() }
    }

    override fun attachFriendlyObstructions(friendlyViews: List<Any>) {
        Logger2.debug(TAG, "[attachFriendlyObstructions] #ads; friendlyViews: %s", friendlyViews)
        // filterIsInstance drops anything that is not a View, so an empty or all-non-View list
        // just stores an empty list.
        val obstructions = friendlyViews.filterIsInstance<View>()
        // kept so that a session created later gets them too
        friendlyObstructions = obstructions
        if (adSession == null) {
            Logger2.warn(TAG, "[attachFriendlyObstructions] #ads; rejected (adSession is null)")
            return
        }

        // Views attached before this call stay on the open session, because nothing here removes
        // them; the new list is added on top.
        addFriendlyObstructions(adSession!!, obstructions)
    }

    override fun createAdSession(
        partnerName: String,
        contentUrl: String,
        adVerifications: List<AdVerification>,
    ): String? {
        Logger2.debug(TAG, "[createAdSession] #ads; partnerName: %s, contentUrl: %s, adVerifications: %s", partnerName, contentUrl, adVerifications)
        return try {
            // Any malformed jsUrl makes URL() throw, which abandons the whole session and returns
            // null through the catch below.
            val omidVerificationScriptResources =
                adVerifications.map {
                    createVerificationScriptResource(
                        it.jsUrl,
                        it.vendorKey,
                        it.params,
                    )
                }
            // Reports the app's version name to the SDK as the integration version.
            val partner = Partner.createPartner(partnerName, AppContextUtils.getVersionName(getContext()))
            // Video creative whose impression counts when rendering begins; both owners are
            // NATIVE, so this app sends impression and media events itself, and false leaves
            // verification scripts unisolated.
            val adSessionContext =
                AdSessionConfiguration.createAdSessionConfiguration(
                    CreativeType.VIDEO,
                    ImpressionType.BEGIN_TO_RENDER,
                    Owner.NATIVE,
                    Owner.NATIVE,
                    false,
                )
            val verificationScriptContext = ""
            val context =
                com.iab.omid.library.nbcuni1.adsession.AdSessionContext.createNativeAdSessionContext(
                    partner,
                    omidJs,
                    omidVerificationScriptResources,
                    contentUrl,
                    verificationScriptContext,
                )

            val rootView = rootViewProvider()
            // Replaces any session held in the field; that previous session is not finished here.
            adSession = AdSession.createAdSession(adSessionContext, context)
            // The event publishers are created before start() below, which the SDK requires for
            // them to be attached to this session.
            mediaEvents = com.iab.omid.library.nbcuni1.adsession.media.MediaEvents.createMediaEvents(adSession)
            adEvents = AdEvents.createAdEvents(adSession)
            adSession?.apply {
                registerAdView(rootView)
                start()
                // Applies obstructions attached before the session existed.
                addFriendlyObstructions(this, friendlyObstructions)
            }

            adSessionId = adSession?.adSessionId
            Logger2.info(TAG, "[createAdSession] #ads; adSessionId: %s, rootView: %s", adSessionId, rootView)

            adSessionId
        } catch (e: Throwable) {
            // Catching Throwable lets an SDK failure just skip measurement for this ad; the caller
            // receives null.
            Logger2.error(TAG, e, "[createAdSession] #ads; failed: %s", e)
            null
        }
    }

    override fun finishAdSession() {
        try {
            Logger2.debug(TAG, "[finishAdSession] #ads; adSessionId: %s", adSessionId)
            // The fields are cleared only after finish returns, so if finish throws they keep
            // pointing at the old session.
            adSession?.finish()
            adSession = null
            adSessionId = null
            adEvents = null
            mediaEvents = null
        } catch (e: Throwable) {
            Logger2.error(TAG, e, "[finishAdSession] #ads; failed: %s", e)
        }
    }

    override fun loaded(adInstanceStartTimeInSeconds: Float) {
        try {
            if (adEvents == null) {
                Logger2.warn(TAG, "[loaded] #ads; rejected (adEvents is null)")
                return
            }

            Logger2.debug(TAG, "[loaded] #ads; adInstanceStartTimeInSeconds: %s", adInstanceStartTimeInSeconds)
            // Marks the ad as non-skippable and not autoplay; the position depends only on whether
            // the start time is exactly zero, so 0F gives PREROLL and 30.5F gives MIDROLL. There
            // is no postroll case.
            adEvents?.loaded(
                VastProperties.createVastPropertiesForNonSkippableMedia(
                    false,
                    if (adInstanceStartTimeInSeconds == 0F) {
                        Position.PREROLL
                    } else {
                        Position.MIDROLL
                    },
                ),
            )
        } catch (e: Throwable) {
            Logger2.error(TAG, e, "[loaded] #ads; failed: %s", e)
        }
    }

    /**
     * Reports one impression to the SDK through adEvents; like every event method, it does nothing
     * without an open session.
     */
    override fun impressionOccurred() {
        try {
            if (adEvents == null) {
                Logger2.warn(TAG, "[impressionOccurred] #ads; rejected (adEvents is null)")
                return
            }

            Logger2.debug(TAG, "[impressionOccurred] #ads; no args")
            adEvents?.impressionOccurred()
        } catch (e: Throwable) {
            Logger2.error(TAG, e, "[impressionOccurred] #ads; failed: %s", e)
        }
    }

    /**
     * Duration and volume pass to the SDK unchanged; the media events below assume this call came
     * first.
     */
    override fun start(durationInSeconds: Float, initialVolume: Float) {
        try {
            if (mediaEvents == null) {
                Logger2.warn(TAG, "[start] #ads; rejected (mediaEvents is null)")
                return
            }

            Logger2.debug(TAG, "[start] durationInSeconds: %s, initialVolume: %s", durationInSeconds, initialVolume)
            mediaEvents?.start(durationInSeconds, initialVolume)
        } catch (e: Throwable) {
            Logger2.error(TAG, e, "[start] #ads; failed: %s", e)
        }
    }

    /**
     * The quartile and complete methods below carry no progress data; each only forwards the
     * milestone when the player reaches it.
     */
    override fun firstQuartile() {
        try {
            if (mediaEvents == null) {
                Logger2.warn(TAG, "[firstQuartile] #ads; rejected (mediaEvents is null)")
                return
            }

            Logger2.debug(TAG, "[firstQuartile] #ads; no args")
            mediaEvents?.firstQuartile()
        } catch (e: Throwable) {
            Logger2.error(TAG, e, "[firstQuartile] #ads; failed: %s", e)
        }
    }

    override fun midpoint() {
        try {
            if (mediaEvents == null) {
                Logger2.warn(TAG, "[midpoint] #ads; rejected (mediaEvents is null)")
                return
            }

            Logger2.debug(TAG, "[midpoint] #ads; no args")
            mediaEvents?.midpoint()
        } catch (e: Throwable) {
            Logger2.error(TAG, e, "[midpoint] #ads; failed: %s", e)
        }
    }

    override fun thirdQuartile() {
        try {
            if (mediaEvents == null) {
                Logger2.warn(TAG, "[thirdQuartile] #ads; rejected (mediaEvents is null)")
                return
            }

            Logger2.debug(TAG, "[thirdQuartile] #ads; no args")
            mediaEvents?.thirdQuartile()
        } catch (e: Throwable) {
            Logger2.error(TAG, e, "[thirdQuartile] #ads; failed: %s", e)
        }
    }

    override fun complete() {
        try {
            if (mediaEvents == null) {
                Logger2.warn(TAG, "[complete] #ads; rejected (mediaEvents is null)")
                return
            }

            Logger2.debug(TAG, "[complete] #ads; no args")
            mediaEvents?.complete()
        } catch (e: Throwable) {
            Logger2.error(TAG, e, "[complete] #ads; failed: %s", e)
        }
    }

    /**
     * pause/resume and bufferStart/bufferFinish are meant to be called in pairs, but nothing here
     * tracks or enforces that pairing.
     */
    override fun pause() {
        try {
            if (mediaEvents == null) {
                Logger2.warn(TAG, "[pause] #ads; rejected (mediaEvents is null)")
                return
            }

            Logger2.debug(TAG, "[pause] #ads; no args")
            mediaEvents?.pause()
        } catch (e: Throwable) {
            Logger2.error(TAG, e, "[pause] #ads; failed: %s", e)
        }
    }

    override fun resume() {
        try {
            if (mediaEvents == null) {
                Logger2.warn(TAG, "[resume] #ads; rejected (mediaEvents is null)")
                return
            }

            Logger2.debug(TAG, "[resume] #ads; no args")
            mediaEvents?.resume()
        } catch (e: Throwable) {
            Logger2.error(TAG, e, "[resume] #ads; failed: %s", e)
        }
    }

    override fun bufferStart() {
        try {
            if (mediaEvents == null) {
                Logger2.warn(TAG, "[bufferStart] #ads; rejected (mediaEvents is null)")
                return
            }

            Logger2.debug(TAG, "[bufferStart] #ads; no args")
            mediaEvents?.bufferStart()
        } catch (e: Throwable) {
            Logger2.error(TAG, e, "[bufferStart] #ads; failed: %s", e)
        }
    }

    override fun bufferFinish() {
        try {
            if (mediaEvents == null) {
                Logger2.warn(TAG, "[bufferFinish] #ads; rejected (mediaEvents is null)")
                return
            }

            Logger2.debug(TAG, "[bufferFinish] #ads; no args")
            mediaEvents?.bufferFinish()
        } catch (e: Throwable) {
            Logger2.error(TAG, e, "[bufferFinish] #ads; failed: %s", e)
        }
    }

    /**
     * Forwarded as-is even though loaded declares the ad non-skippable.
     */
    override fun skipped() {
        try {
            if (mediaEvents == null) {
                Logger2.warn(TAG, "[skipped] #ads; rejected (mediaEvents is null)")
                return
            }

            Logger2.debug(TAG, "[skipped] #ads; no args")
            mediaEvents?.skipped()
        } catch (e: Throwable) {
            Logger2.error(TAG, e, "[skipped] #ads; failed: %s", e)
        }
    }

    /**
     * Uses the same null-session gate as the other media events.
     */
    override fun adUserInteraction(type: OpenMeasurementGateway.UserInteraction) {
        try {
            if (mediaEvents == null) {
                Logger2.warn(TAG, "[adUserInteraction] #ads; rejected (mediaEvents is null)")
                return
            }

            Logger2.debug(TAG, "[adUserInteraction] #ads; type: %s", type)
            // The when has no else branch, so adding a constant to UserInteraction fails to
            // compile until it is mapped here.
            mediaEvents?.adUserInteraction(
                when (type) {
                    OpenMeasurementGateway.UserInteraction.CLICK -> InteractionType.CLICK
                    OpenMeasurementGateway.UserInteraction.INVITATION_ACCEPTED -> InteractionType.INVITATION_ACCEPTED
                },
            )
        } catch (e: Throwable) {
            Logger2.error(TAG, e, "[skipped] #ads; failed: %s", e)
        }
    }

    override fun volumeChange(volume: Float) {
        try {
            if (mediaEvents == null) {
                Logger2.warn(TAG, "[volumeChange] #ads; rejected (mediaEvents is null)")
                return
            }

            Logger2.debug(TAG, "[volumeChange] #ads; volume: %s", volume)
            mediaEvents?.volumeChange(volume)
        } catch (e: Throwable) {
            Logger2.error(TAG, e, "[volumeChange] #ads; failed: %s", e)
        }
    }

    /**
     * Lets the SDK know the player's size or mode changed.
     */
    override fun playerStateChange(playerState: OpenMeasurementGateway.PlayerState) {
        try {
            if (mediaEvents == null) {
                Logger2.warn(TAG, "[playerStateChange] #ads; rejected (mediaEvents is null)")
                return
            }

            Logger2.debug(TAG, "[playerStateChange] #ads; playerState: %s", playerState)
            // Maps each gateway state to the SDK state of the same name; like the interaction
            // mapping, a new enum constant forces an update here.
            mediaEvents?.playerStateChange(
                when (playerState) {
                    OpenMeasurementGateway.PlayerState.MINIMIZED -> com.iab.omid.library.nbcuni1.adsession.media.PlayerState.MINIMIZED
                    OpenMeasurementGateway.PlayerState.COLLAPSED -> com.iab.omid.library.nbcuni1.adsession.media.PlayerState.COLLAPSED
                    OpenMeasurementGateway.PlayerState.NORMAL -> com.iab.omid.library.nbcuni1.adsession.media.PlayerState.NORMAL
                    OpenMeasurementGateway.PlayerState.EXPANDED -> com.iab.omid.library.nbcuni1.adsession.media.PlayerState.EXPANDED
                    OpenMeasurementGateway.PlayerState.FULLSCREEN -> com.iab.omid.library.nbcuni1.adsession.media.PlayerState.FULLSCREEN
                },
            )
        } catch (e: Throwable) {
            Logger2.error(TAG, e, "[playerStateChange] #ads; failed: %s", e)
        }
    }

    /**
     * Uses the parameterised form only when both vendorKey and params are non-empty; for example
     * vendorKey "v" with empty params falls through and loses the vendor key.
     */
    private fun createVerificationScriptResource(
        url: String,
        vendorKey: String,
        params: String,
    ): VerificationScriptResource =
        if (vendorKey.isNotEmpty() && params.isNotEmpty()) {
            VerificationScriptResource.createVerificationScriptResourceWithParameters(vendorKey, URL(url), params)
        } else {
            VerificationScriptResource.createVerificationScriptResourceWithoutParameters(URL(url))
        }

    /**
     * Used both by attachFriendlyObstructions on an open session and by createAdSession when it
     * starts a new one.
     */
    private fun addFriendlyObstructions(
        adSession: AdSession,
        friendlyObstructions: List<View>,
    ) {
        Logger2.debug(TAG, "[addFriendlyObstructions] #ads; friendlyObstructions: %s", friendlyObstructions)
        for (obstruction in friendlyObstructions) {
            Logger2.info(TAG, "[addFriendlyObstructions] #ads; friendlyObstruction: %s", obstruction)
            // Each view is registered with purpose NOT_VISIBLE and no reason text, so the SDK does
            // not count it as hiding the ad.
            adSession.addFriendlyObstruction(obstruction, FriendlyObstructionPurpose.NOT_VISIBLE, null)
        }
    }

    private companion object {
        private val TAG = "OpenMeasurementGateway"
    }
}
