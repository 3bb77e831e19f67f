/*
 * Names five SCTE-35 ad categories, each carrying a string type, and maps either that string or a
 * segmentation type id back to its constant.
 */
package com.solroria.androidadinsertion.util

import com.solroria.scte35.SegmentationType

enum class ScteMessageAdType(val type: String) {
    AdBreak("adBreak"),
    ProviderAdvertisement("providerAdvertisement"),
    ProviderPlacementOpportunity("providerPlacementOpportunity"),
    DistributorAdvertisement("distributorAdvertisement"),
    DistributorPlacementOpportunity("distributorPlacementOpportunity");

    companion object {
        /**
         * Matching is exact and case-sensitive; any other string, including an empty one, gives
         * null.
         */
        fun withType(type: String): ScteMessageAdType? = when (type) {
            AdBreak.type -> AdBreak
            ProviderAdvertisement.type -> ProviderAdvertisement
            ProviderPlacementOpportunity.type -> ProviderPlacementOpportunity
            DistributorAdvertisement.type -> DistributorAdvertisement
            DistributorPlacementOpportunity.type -> DistributorPlacementOpportunity
            else -> null
        }

        /**
         * Start and end ids of a category map to the same constant, so the result does not say
         * whether a break begins or ends, and unlisted ids give null. Because each branch goes
         * through withType, the type strings must stay distinct, or the first listed constant
         * wins.
         */
        fun withId(id: Int): ScteMessageAdType? = when (id) {
            SegmentationType.BreakStart.id -> withType(AdBreak.type)
            SegmentationType.BreakEnd.id -> withType(AdBreak.type)
            SegmentationType.ProviderAdvertisementStart.id -> withType(ProviderAdvertisement.type)
            SegmentationType.ProviderAdvertisementEnd.id -> withType(ProviderAdvertisement.type)
            SegmentationType.DistributorAdvertisementStart.id -> withType(
                DistributorAdvertisement.type
            )
            SegmentationType.DistributorAdvertisementEnd.id -> withType(
                DistributorAdvertisement.type
            )
            SegmentationType.ProviderPlacementOpportunityStart.id -> withType(
                ProviderPlacementOpportunity.type
            )
            SegmentationType.ProviderPlacementOpportunityEnd.id -> withType(
                ProviderPlacementOpportunity.type
            )
            SegmentationType.DistributorPlacementOpportunityStart.id -> withType(
                DistributorPlacementOpportunity.type
            )
            SegmentationType.DistributorPlacementOpportunityEnd.id -> withType(
                DistributorPlacementOpportunity.type
            )
            else -> null
        }
    }
}
