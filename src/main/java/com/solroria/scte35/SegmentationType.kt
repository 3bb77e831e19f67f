/*
 * Maps segmentation_type_id numbers to named constants. SpliceDescriptor.Segmentation resolves its
 * raw id through withId, and an id that matches no constant is kept only as the raw number.
 */
package com.solroria.scte35

/** segmentation_type_id values of a segmentation descriptor. */
enum class SegmentationType(val id: Int) {
    ContentIdentification(0x01),
    ProgramStart(0x10),
    ProgramEnd(0x11),
    ProgramBreakaway(0x13),
    ChapterStart(0x20),
    ChapterEnd(0x21),
    BreakStart(0x22),
    BreakEnd(0x23),
    OpeningCreditStart(0x24),
    OpeningCreditEnd(0x25),
    ClosingCreditStart(0x26),
    ClosingCreditEnd(0x27),
    ProviderAdvertisementStart(0x30),
    ProviderAdvertisementEnd(0x31),
    DistributorAdvertisementStart(0x32),
    DistributorAdvertisementEnd(0x33),
    ProviderPlacementOpportunityStart(0x34),
    ProviderPlacementOpportunityEnd(0x35),
    DistributorPlacementOpportunityStart(0x36),
    DistributorPlacementOpportunityEnd(0x37),
    NetworkStart(0x50),
    NetworkEnd(0x51);

    companion object {
        /**
         * Linear search over the constants; an id not listed, such as 0x02, gives null.
         */
        fun withId(id: Int): SegmentationType? = values().firstOrNull { it.id == id }
    }
}
