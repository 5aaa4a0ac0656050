/*
 * Nested object mapping with a dynamic flag and its own named child mappings, which may themselves
 * be ObjectMapping, so objects can nest.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.schema.mapping;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Data;

@Data
public class ObjectMapping implements Mapping {

  private Boolean dynamic;
  private Map<String, Mapping> properties;

  /**
   * Replaces the Lombok getter so that a first read creates an empty ordered map instead of
   * returning null.
   */
  public Map<String, Mapping> getProperties() {
    if (properties == null) {
      properties = new LinkedHashMap<>();
    }
    return properties;
  }
}
