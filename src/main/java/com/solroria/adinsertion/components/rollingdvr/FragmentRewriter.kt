/*
 * Rebuilds a line from its regex capture groups, taking selected groups from a reference line and
 * the rest from the line being rewritten. The constructor matches the reference line once and
 * throws RollingDVRException if indices are given and it does not match. rewrite returns its input
 * unchanged when indices is null or the input does not match.
 */
package com.solroria.adinsertion.components.rollingdvr

import java.util.regex.Matcher
import java.util.regex.Pattern

import timber.log.Timber

class FragmentRewriter (private val newLine: String, private val regexString: String, private val indices: List<Int>?){

    private val pattern: Pattern
    private val matcher: Matcher

    companion object {
        fun regexMatches(newLine: String, regexString: String) :Boolean{
            val pattern = Pattern.compile(regexString)
            val matcher = pattern.matcher(newLine)
            return matcher.matches()
        }
    }

    init {
        this.pattern = Pattern.compile(regexString)
        this.matcher = pattern.matcher(newLine)

        if (this.indices != null && !this.matcher.matches()) {
            throw RollingDVRException(FragmentSchemaErrors.REGEX_MISMATCH_ERROR.error)
        }
    }

    fun rewrite(oldLine: String): String {
        val matcher = pattern.matcher(oldLine)

        if (this.indices == null) {
            return oldLine
        }
        if (matcher.matches()) {
            val buff = StringBuilder()
            var i = 0
            for (group in 1..matcher.groupCount()) {
                // Indices are zero-based group positions in ascending order. With indices [1] and
                // three groups, group 2 comes from the reference line and groups 1 and 3 come from
                // oldLine.
                if (i < indices.size && group == indices[i] + 1) {
                    buff.append(this.matcher.group(group))
                    i++
                } else {
                    buff.append(matcher.group(group))
                }
            }
            return buff.toString()
        } else {
            Timber.w("Unable to rewrite inputted line. Inputted line == %s",  oldLine)
            return oldLine
        }
    }

}
