package com.cylara.base.feature

/**
 * A screen that builds and owns a component its fragments can reuse.
 */
interface ComponentOwner {
    val component: Any
}
