/*
 * Top-level holder of named property mappings; the map is created on first read and keeps
 * insertion order, so callers can add entries without setup.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.schema.mapping;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class Mappings {

  private Map<String, Mapping> properties;

  public Map<String, Mapping> getProperties() {

    if (properties == null) {
      properties = new LinkedHashMap<>();
    }
    return properties;
  }
}
