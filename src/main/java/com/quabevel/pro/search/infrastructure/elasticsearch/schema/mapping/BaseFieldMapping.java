package com.quabevel.pro.search.infrastructure.elasticsearch.schema.mapping;

import com.quabevel.pro.search.api.index.DocumentFieldType;

import lombok.Data;

/**
 * A field mapping with only its type and analyzer; used as a sub field of another field.
 */
@Data
public class BaseFieldMapping implements Mapping {
  private final DocumentFieldType type;
  private final String analyzer;

  public BaseFieldMapping(final DocumentFieldType type, final String analyzer) {
    this.type = type;
    this.analyzer = analyzer;
  }
}
