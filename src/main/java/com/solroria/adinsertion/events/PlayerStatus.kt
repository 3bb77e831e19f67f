package com.solroria.adinsertion.events

/** The status a player reports through PlayerStatusEvent. */
enum class PlayerStatus {
    UNINITIALIZED,
    INITIALIZING,
    INITIALIZED,
    READY,
    BUFFERING,
    PLAYING,
    PAUSED,
    SEEKING,
    COMPLETE,
    ERRORED,
    FATALLYERRORED,
    TERMINATED
}
