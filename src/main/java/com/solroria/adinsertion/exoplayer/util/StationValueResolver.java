package com.solroria.adinsertion.exoplayer.util;

import com.solroria.adinsertion.exoplayer.datasources.affiliates.Affiliate;
import com.solroria.adinsertion.exoplayer.datasources.dma.Dma;

import java.util.List;

/** The station code of the viewer's DMA: the code of the affiliate serving that DMA. */
public final class StationValueResolver {
    private StationValueResolver() {
    }

    public static String resolveCode(Dma dma, List<Affiliate> affiliates) {
        for (Affiliate affiliate : affiliates) {
            if (affiliate.getDma() != null && affiliate.getDma().equals(dma.getCode())) {
                return affiliate.getStationCode();
            }
        }
        throw new IllegalArgumentException("No affiliate serves DMA " + dma.getCode());
    }
}
