/*
 * Keyword field mapping that fixes the type to DocumentFieldType.KEYWORD and adds an ignore-above
 * length and a normalizer name to what FieldMapping holds.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.schema.mapping;

import com.quabevel.pro.search.api.index.DocumentFieldType;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class KeywordFieldMapping extends FieldMapping {

  private final Integer ignoreAbove;
  private final String normalizer;

  public KeywordFieldMapping(final Boolean index, final Integer ignoreAbove, final String normalizer) {

    // Passes null where TextFieldMapping passes its analyzer, so keyword mappings built here never
    // carry one.
    super(DocumentFieldType.KEYWORD, null, index);
    this.ignoreAbove = ignoreAbove;
    this.normalizer = normalizer;
  }
}
