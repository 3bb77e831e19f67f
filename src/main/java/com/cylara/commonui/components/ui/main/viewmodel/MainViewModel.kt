/*
 * Chooses at most one Iterable in-app message and passes it to IterableSession.markShown. This
 * happens only when the user is signed in, the brand flag is on and in-app display is not paused.
 * The messages are scanned in order, and each candidate replaces the current choice if either of
 * two rules holds: a persistent message replaces a non-persistent one, or a message wins on
 * priority. Both rules parse the custom payload JSON into an IterableCustomPayload through Gson
 * every time they run.
 */
package com.cylara.commonui.components.ui.main.viewmodel

import com.google.gson.Gson
import com.iterable.iterableapi.IterableInAppMessage
import com.cylara.commonui.components.base.viewmodel.BaseViewModel
import com.cylara.commonui.components.ui.main.analytics.MainAnalytics
import com.cylara.commonui.components.ui.main.interactor.MainInteractor
import com.cylara.commonui.components.ui.main.router.MainRouter
import com.cylara.lib.logger.Logger2
import com.cylara.logic.dataaccess.config.ConfigManager
import com.cylara.logic.managers.SessionManager2
import com.cylara.logic.managers.iterable.IterableSession
import com.cylara.nbcapp.iterable.IterableCustomPayload
import org.json.JSONObject

class MainViewModel(mainInteractor: MainInteractor?, mainRouter: MainRouter?, analytics: MainAnalytics?)
    : BaseViewModel<MainRouter?, MainInteractor?, MainAnalytics?>(mainInteractor, mainRouter, analytics) {

    override fun onReset() {

    }

    override fun onStop() {

    }


    /**
     * Returns true only when a message was picked and marked. It returns false when the user is
     * signed out, the flag is off, display is paused or the list is empty.
     */
    fun handleInAppBlastMessages(): Boolean {
        Logger2.log(TAG, "[handleInAppBlastMessages] #iterable; no args")
        if(SessionManager2.isSignedIn()){
            val iterableBrandEnabled = ConfigManager.getInstance().iterableBrandEnabled
            if (iterableBrandEnabled && !IterableSession.isInAppDisplayPaused) {
                val messages: List<IterableInAppMessage> = IterableSession.messages
                Logger2.log(TAG, "[handleInAppBlastMessages] #iterable; messagesCount: %d messages: %s", messages.size, messages)
                var messageToShow: IterableInAppMessage? = null
                for (inAppMessage in messages) {
                    Logger2.log(TAG, "[handleInAppBlastMessages] #iterable; inAppMessage: %s, expires: %s, customsPlayload: %s ", inAppMessage, inAppMessage.expiresAt, inAppMessage.customPayload)
                    // The first message is taken unconditionally. Because the two rules are ORed,
                    // a lower priority value can still displace a persistent choice.
                    if (messageToShow == null || replacesPersistentMessage(messageToShow, inAppMessage) || hasHigherPriority(messageToShow, inAppMessage)) {
                        messageToShow = inAppMessage
                    }
                }
                if (messageToShow != null) {
                    Logger2.log(TAG, "[handleInAppBlastMessages] #iterable; messageToShow: %s, expires: %s, customsPlayload: %s ", messageToShow, messageToShow.expiresAt, messageToShow.customPayload)
                    IterableSession.markShown(messageToShow)
                    return true
                }
            }
        }
        Logger2.log(TAG, "[handleInAppBlastMessages] #iterable; messageToShow NONE, returning false")
        return false
    }

    /**
     * A smaller priority value wins. With current 2 and candidate 1, 2 > 1 gives true. On equal
     * values the message that expires earlier wins, so with both at 1, the one whose expiresAt is
     * earlier is kept.
     */
    private fun hasHigherPriority(currentMessage: IterableInAppMessage, message: IterableInAppMessage): Boolean {
        val currentPayload = getPayload(currentMessage.customPayload)
        val currentPriority = currentPayload.priority

        val messagePayload = getPayload(message.customPayload)
        val messagePriority = messagePayload.priority

        return when (currentPriority > messagePriority) {
            true -> true
            false -> when (currentPriority == messagePriority) {
                true -> message.expiresAt.before(currentMessage.expiresAt)
                false -> false
            }
        }
    }

    /**
     * A new Gson and a fresh parse are used on each call, so payloads are not cached between
     * comparisons.
     */
    private fun getPayload(customPayload: JSONObject): IterableCustomPayload {
        return Gson().fromJson(customPayload.toString(), IterableCustomPayload::class.java)
    }

    private fun replacesPersistentMessage(currentMessage: IterableInAppMessage, message: IterableInAppMessage): Boolean {
        val currentPayload = getPayload(currentMessage.customPayload)
        val currentIsPersistentMessage = currentPayload.isPersistentMessage

        val messagePayload = getPayload(message.customPayload)
        val messageIsPersistentMessage = messagePayload.isPersistentMessage
        // True only for a non-persistent current and a persistent candidate. Current false and
        // candidate true gives true; both persistent gives false.
        return !currentIsPersistentMessage && messageIsPersistentMessage
    }

    companion object {
        private const val TAG = "MainViewModel"
    }
}
