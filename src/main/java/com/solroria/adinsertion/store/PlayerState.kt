package com.solroria.adinsertion.store

import android.content.Context
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.solroria.adinsertion.auth.NbcMultiCdnAuthResponse
import com.solroria.adinsertion.auth.NbcsAuthPayload
import com.solroria.adinsertion.events.PlayerStatus
import com.solroria.adinsertion.exoplayer.model.EventConfig
import com.solroria.adinsertion.store.models.ExoPlayerHlsSegmentData
import com.solroria.adinsertion.store.models.ExoPlayerTimeInfo
import com.solroria.androidadinsertion.model.AdOptions
import com.solroria.androidadinsertion.model.Pair
import com.solroria.androidadinsertion.model.PsshInfo
import com.solroria.androidadinsertion.model.adprovider.adsmodule.AdsModuleData
import com.solroria.androidadinsertion.model.ResolvedAdCue
import com.solroria.androidadinsertion.model.Resource
import com.solroria.androidadinsertion.model.VideoSource
import com.solroria.androidadinsertion.model.vast.Ad
import com.solroria.androidadinsertion.util.Optional
import com.solroria.androidadinsertion.util.ScteTagInfo
import com.solroria.androidadinsertion.util.Vector2Int
import com.solroria.scte35.SpliceInfoSection

/**
 * The state of one player, changed only by the store's actions. Values read before they are
 * defined are null (or the defaults below).
 */
class PlayerState {
    var context: Context? = null
    var resource: Resource = Resource()
    var adOptions: AdOptions = AdOptions()
    var eventConfig: EventConfig? = null
    var activeVideoSource: VideoSource? = null
    var uuid: String? = null
    var playerStatus: PlayerStatus = PlayerStatus.UNINITIALIZED
    var contentSize: Vector2Int? = null
    var contentPlayerInfo: ExoPlayerTimeInfo = ExoPlayerTimeInfo()
    var segmentData: ExoPlayerHlsSegmentData? = null
    var contentHlsMediaPlaylist: Optional<HlsMediaPlaylist> = Optional.ofNull()
    var duration: Long = 0
    var currentBuffer: Long = 0
    var timeBuffering: Long = 0
    var bufferCounter: Int = 0
    var avgFrameRate: Float = 0f
    var cdn: String? = null
    var usePrimaryCdnSource: Boolean = true
    var shouldRestart: Boolean = false
    var psshInfo: PsshInfo? = null
    var adsModuleData: AdsModuleData? = null
    var availableAudioLangPairs: ArrayList<Pair<String>> = ArrayList()
    var availableCCLangPairs: ArrayList<Pair<String>> = ArrayList()
    var multiCdnAuthResponse: NbcMultiCdnAuthResponse? = null
    var nbcsAuthPayload: NbcsAuthPayload? = null

    /** Ids of the resolved cues whose ad events were sent, and the start times whose ads were requested. */
    var emittedAdEvents: Set<String> = emptySet()
    var loadAdRequestSendMap: Map<Long, Boolean> = emptyMap()

    /** SCTE-35 messages of the playlist, and the last one that started. */
    var splices: List<ScteTagInfo> = emptyList()
    var splice: SpliceInfoSection? = null

    /** Resolved cues and the VAST ads of the stream by ad id. */
    var prerollAdCue: Optional<ResolvedAdCue> = Optional.ofNull()
    var resolvedAdCues: Array<ResolvedAdCue> = emptyArray()
    var vastAdMap: Map<String, Ad>? = null

    var ccLang: String? = null
        private set

    fun setCCLang(lang: String) {
        ccLang = lang
    }

    fun resetBufferCounter() {
        bufferCounter = 0
    }
}
