package com.solroria.adinsertion.leap

/** A LeapConfigBuilder that cannot give a Leap configuration (it has no event config). */
class LeapConfigException(message: String) : Exception(message)
