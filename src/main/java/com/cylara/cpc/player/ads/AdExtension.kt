package com.cylara.cpc.player.ads

/**
 * Data one ad carries for one analytics vendor, looked up by its class.
 */
interface AdExtension
