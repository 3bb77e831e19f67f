/*
 * Carrier for a list of VMAP ad breaks; it has no behavior.
 */
package com.solroria.androidadinsertion.events

import com.solroria.androidadinsertion.model.vmap.VmapAdBreak
import java.util.ArrayList

class NonLinearAdsUpdated (val nonLinearVmap : ArrayList<VmapAdBreak>) {
}
