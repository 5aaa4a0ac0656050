/*
 * Marker type for the values held in the property maps of Mappings and ObjectMapping.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.schema.mapping;

public interface Mapping {
}
