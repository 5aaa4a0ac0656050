/*
 * Marker type for the values held in the Analysis filter map.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.schema.setting;

public interface Filter {
}
