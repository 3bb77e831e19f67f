/*
 * Trims an HLS playlist history to a window of the newest segments. flush walks the lines backward
 * and groups each .ts line with the tag lines above it into a fragment. It commits a fragment when
 * the next older .ts line appears, and only fragments without ad cue tags count toward the window.
 * When the window fills, or the input runs out with some cue fragments committed, the kept lines
 * are put back in forward order and the header is prepended. MEDIA-SEQUENCE,
 * DISCONTINUITY-SEQUENCE and PROGRAM-DATE-TIME are then advanced past the dropped lines.
 */
package com.solroria.adinsertion.components.rollingdvr

import timber.log.Timber

class RollingDvrFlusher(
    private var manifestHistory: String?,
    private var dvrWindow: Int
) :
    DvrFlusher {
  /**
   * Kept lines, collected newest first and reversed before output.
   */
  private lateinit var flushedHistory: ArrayList<String>
  /**
   * Starts as every history line, then becomes the dropped lines between the header and the kept
   * tail.
   */
  private lateinit var manifestHistoryList: ArrayList<String>
  private var headerSize: Int = 0

  override fun flush(): String? {
    var result = ""
    var fragment = ArrayList<String>()
    var count = 0
    var totalFragments = 0
    var isAd = false
    val removedHistory = ArrayList<String>()
    if(this.dvrWindow <= 0) {
      Timber.e("dvr window value cannot be any value below or equal to 0")
      return null
    }

    if (manifestHistory == null) {
      Timber.d("ManifestHistory is not present!")
      return null
    } else {
      manifestHistoryList = manifestHistory!!.split("\n").toCollection(ArrayList())
      flushedHistory = ArrayList(manifestHistoryList.size)
      for (x in manifestHistoryList.size - 1 downTo 0) {
        val index = manifestHistoryList.indexOf(manifestHistoryList[x])

        if (count == dvrWindow) {
          //add header
          flushedHistory.reverse()
          val keptSize = flushedHistory.size
          if (addHeaders(flushedHistory) == null) {
            Timber.e("Wasn't able to add headers")
          }
          // remove fragments from input history
          manifestHistoryList = ArrayList(manifestHistoryList.subList(flushedHistory.size - keptSize, manifestHistoryList.size - keptSize))
          //update headers if necessary
          val discCount = checkForDisc(manifestHistoryList)
          val newSn = calculateNewSn(manifestHistoryList)
          updateHeaders(newSn, discCount)
          for (f in flushedHistory) {
            result += "$f\n"
          }
          return result.trim()
        }
        val isFragment = manifestHistoryList[x].endsWith(".ts")
        // A .ts line while one is pending means the pending lines (the newer .ts plus the tags
        // above it) form a complete fragment. Cue fragments are kept but add 0 to count.
        if (isFragment && isAd) {
          // a new fragment starts, so the lines collected so far form a complete fragment
          if (index != (manifestHistoryList.size - 1)) {
            count += fragmentChecker(fragment)
            totalFragments++
            flushedHistory.addAll(fragment)
            fragment.clear()
            isAd = false
          }
        }
        if (manifestHistoryList[x].endsWith(".ts")) {
          fragment.add(manifestHistoryList[x])
          isAd = true
        } else {
          fragment.add(manifestHistoryList[x])
        }
      }
      // totalFragments counts only committed fragments. The oldest segment is never committed,
      // because no older .ts line closes it.
      if (dvrWindow > totalFragments) {
        Timber.e("DVR window is ${dvrWindow} : total fragments is ${totalFragments} : DVR window cannot be bigger than total fragments")
        return null
      }
      else if(count<totalFragments){
        Timber.d("Fragments received are smaller than DVR window! DVR flushing Window: %s || Total fragments received: %s",this.dvrWindow,count)
        // flush the fragments collected so far
        flushedHistory.reverse()
        val keptSize = flushedHistory.size
        if (addHeaders(flushedHistory) == null) {
          Timber.e("Wasn't able to add headers")
        }
        // remove fragments from input history
        manifestHistoryList = ArrayList(manifestHistoryList.subList(flushedHistory.size - keptSize, manifestHistoryList.size - keptSize))
        //update headers if necessary
        val discCount = checkForDisc(manifestHistoryList)
        val newSn = calculateNewSn(manifestHistoryList)
        updateHeaders(newSn, discCount)
        //final result
        for (f in flushedHistory) {
          result += "$f\n"
        }
        return result.trim()
      }
    }
    // Reached when count equals totalFragments but the window filled on the final line, before the
    // loop's top check could run.
    Timber.e("Unknown error preventing a flush of manifest history")
    return null
  }

  /**
   * flush never writes back the trimmed history, so callers pass each new history here.
   */
  fun update(manifestHistory:String?, dvrWindow:Int){
    this.manifestHistory = manifestHistory
    this.dvrWindow = dvrWindow
  }

  /**
   * Header lines are everything before the first line containing EXTINF. Returns null, leaving the
   * list and headerSize unchanged, when no such line exists.
   */
  private fun addHeaders(flushedList: ArrayList<String>): ArrayList<String>? {
    val headerList = ArrayList<String>()
    for (x in manifestHistoryList) {
      if (!x.contains("EXTINF")) {
        headerList.add(x)
      } else {
        flushedList.addAll(0, headerList)
        headerSize = headerList.size
        return flushedList
      }
    }
    return null
  }

  private fun checkForDisc(removedList: ArrayList<String>): Int {
    var count = 0
    for (n in removedList) {
      if (n.contains("DISCONTINUITY")) {
        count++
      }
    }
    return count
  }

  private fun calculateNewSn(removedList: ArrayList<String>): Int {
    var count = 0
    for (n in removedList) {
      if (n.endsWith(".ts")) {
        count++
      }
    }
    return count
  }

  /**
   * Adds newSn to the first digit run and replaces every digit run in the line with that sum, so
   * the line should carry one number. For example, MEDIA-SEQUENCE:10 with newSn 3 gives 13.
   */
  private fun updateSequenceNumber(line: String, newSn: Int): String? {
    val regex = Regex("(\\d+)")
    val oldUri = regex.find(line, 0)?.value
    var newLine: String?
    if (oldUri != null) {
      newLine = regex.replace(line, "${oldUri.toInt() + newSn}")
    } else {
      return null
    }
    return newLine
  }

  /**
   * Copies the first timestamp matched in ltcLine over every match in pdtLine. Returns null when
   * ltcLine has none.
   */
  private fun updatePDT(pdtLine: String, ltcLine:String): String? {
    // regex to find pdt
    val regex = Regex("(\\d+-\\d+-\\w+:\\d+:\\d+\\+\\d+:\\d+)")
    // target old pdt and replace with new pdt
    val oldUri = regex.find(ltcLine, 0)?.value
    var newLine: String?
    if (oldUri != null) {
      newLine = regex.replace(pdtLine, oldUri)
    } else {
      return null
    }
    return newLine
  }

  private fun updateDiscontinuity(line: String, discontinuityCount: Int): String? {
    val regex = Regex("(\\d+)")
    val oldUri = regex.find(line, 0)?.value
    var newLine: String?
    if (oldUri != null) {
      newLine = regex.replace(line, "${oldUri.toInt() + discontinuityCount}")
    } else {
      return null
    }
    return newLine
  }

  /**
   * Visits indices 0 through headerSize inclusive, so flushedHistory must hold more than
   * headerSize lines. Failed rewrites are only logged.
   */
  private fun updateHeaders(newSn: Int, discCount: Int) {
    var i = 0
    while (headerSize >= 0) {
      if (flushedHistory[i].contains("MEDIA-SEQUENCE")) {
        if (updateSequenceNumber(flushedHistory[i], newSn) != null) {
          flushedHistory[i] = updateSequenceNumber(flushedHistory[i], newSn)!!
        } else {
          Timber.e("Was not able to update Media Sequence Header Line")
        }
      }
      if (flushedHistory[i].contains("DISCONTINUITY-SEQUENCE")) {
        if (updateDiscontinuity(flushedHistory[i], discCount) != null) {
          flushedHistory[i] = updateDiscontinuity(flushedHistory[i], discCount)!!
        } else {
          Timber.e("Was not able to update Discontinuity Sequence Header Line")
        }
      }
      if (flushedHistory[i].contains("PROGRAM-DATE-TIME")) {
        // take the date-time from the first line after the headers
        if (updatePDT(flushedHistory[i], flushedHistory[headerSize]) != null) {
          flushedHistory[i] = updatePDT(flushedHistory[i], flushedHistory[headerSize])!!
        } else {
          Timber.e("was not able to update Program Date Time Header Line")
        }
      }
      if (i == headerSize) {
        break
      }
      i++
    }
  }

  /**
   * Returns 0 when any line carries an ad cue tag, so that fragment is kept without counting
   * toward the window.
   */
  private fun fragmentChecker(fragment: ArrayList<String>): Int {

    for (index in 0..fragment.lastIndex) {
      if (fragment[index].contains("EXT-X-CUE:TYPE=\"SpliceOut\"") || fragment[index].contains("EXT-X-CUE-OUT-CONT") ||
          fragment[index].contains("EXT-X-CUE-OUT")
          || fragment[index].contains("EXT-X-CUE-IN")
      ) {
        return 0
      }
    }
    return 1
  }
}
