package com.cylara.cpc.core.entitledmetadata;

/**
 * The analytics JSON of the entitled metadata; PlayerController keeps the reference and reads
 * none of it.
 */
public class CreateAnalyticJSON {
}
