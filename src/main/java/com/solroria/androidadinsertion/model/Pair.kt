package com.solroria.androidadinsertion.model

/** Two values of one type (a language's code and name). */
data class Pair<T>(val first: T, val second: T)
