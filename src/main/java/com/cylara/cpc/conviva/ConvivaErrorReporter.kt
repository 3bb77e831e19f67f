/*
 * Wraps an observer error and its optional details into a CloudpathError marked as live content
 * and broadcasts it as a CPErrorObserver event.
 */
package com.cylara.cpc.conviva

import android.content.Context
import com.cylara.cpc.cloudpathshared.CloudpathError
import com.cylara.cpc.cloudpathshared.CloudpathShared

fun reportLiveConvivaError(
    context: Context?,
    error: CloudpathShared.CPErrorObserver,
    message: String? = null,
    codeLine: String? = null,
    errorSourceCode: String? = null,
    location: String? = null,
    guid: String? = null
) {
    // The arguments are positional, so their order must match CloudpathError's constructor.
    val errorMsg = CloudpathError(
        error,
        message,
        codeLine,
        errorSourceCode,
        location,
        guid,
        CloudpathShared.CPErrorContentType.Live
    )

    // Passes both the raw error and its wrapped form.
    CloudpathShared.sendBroadcastWithEvent(
        context,
        CloudpathShared.CPEventType.CPErrorObserver,
        error,
        errorMsg
    )
}
