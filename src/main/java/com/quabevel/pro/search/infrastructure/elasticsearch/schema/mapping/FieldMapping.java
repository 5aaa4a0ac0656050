package com.quabevel.pro.search.infrastructure.elasticsearch.schema.mapping;

import com.quabevel.pro.search.api.index.DocumentFieldType;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * A document field mapping: its type, analyzer, whether it is indexed, and its sub fields (the
 * "fields" map, created on first add, so it stays absent when there are none).
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class FieldMapping extends BaseFieldMapping {
  private final Boolean index;
  private Map<String, BaseFieldMapping> fields;

  public FieldMapping(final DocumentFieldType type, final String analyzer, final Boolean index) {
    super(type, analyzer);
    this.index = index;
  }

  public void addField(final String name, final BaseFieldMapping field) {
    if (fields == null) {
      fields = new LinkedHashMap<>();
    }
    fields.put(name, field);
  }
}
