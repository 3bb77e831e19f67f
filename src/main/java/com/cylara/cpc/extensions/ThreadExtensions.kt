/*
 * Reads the frame at index 2 of the current thread's stack trace for its class name and line
 * number.
 */
package com.cylara.cpc.extensions

import kotlin.reflect.KClass

fun KClass<Thread>.currentLine() = Thread.currentThread().stackTrace[2].let { "${it.className} | ${it.lineNumber}" }
fun KClass<Thread>.className(): String = Thread.currentThread().stackTrace[2].className
fun KClass<Thread>.line() = Thread.currentThread().stackTrace[2].lineNumber.toString()
