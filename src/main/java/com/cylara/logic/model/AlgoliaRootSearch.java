package com.cylara.logic.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a search's answer: its hits, how many hits and pages the query has in all, and the
 * query id that later clicks on its hits report.
 */
public class AlgoliaRootSearch {
    private List<AlgoliaHit> hits = new ArrayList<>();
    private int nbHits;
    private int nbPages;
    private int page;
    private String queryID;

    public List<AlgoliaHit> getHits() {
        return hits;
    }

    public int getNbHits() {
        return nbHits;
    }

    public int getNbPages() {
        return nbPages;
    }

    public int getPage() {
        return page;
    }

    public String getQueryId() {
        return queryID;
    }
}
