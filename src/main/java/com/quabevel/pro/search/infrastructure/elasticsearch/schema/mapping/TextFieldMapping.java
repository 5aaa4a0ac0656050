/*
 * Text field mapping that fixes the type to DocumentFieldType.TEXT, passes the index analyzer up
 * to FieldMapping, and keeps a separate search analyzer and prefix settings.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.schema.mapping;

import com.quabevel.pro.search.api.index.DocumentFieldType;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class TextFieldMapping extends FieldMapping {

  private final String searchAnalyzer;
  /**
   * Nothing in the constructor rejects null here, so a mapping may be built without prefix
   * settings.
   */
  private final IndexPrefixes indexPrefixes;

  public TextFieldMapping(final Boolean index, final String analyzer, final String searchAnalyzer,
                          final IndexPrefixes indexPrefixes) {

    super(DocumentFieldType.TEXT, analyzer, index);
    this.searchAnalyzer = searchAnalyzer;
    this.indexPrefixes = indexPrefixes;
  }
}
