package com.quabevel.pro.search.infrastructure.elasticsearch.schema.setting;

/**
 * Analyzer and Normalizer.
 *
 */
public interface Analyzer {
}
