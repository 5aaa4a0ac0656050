/*
 * Immutable holder for the attributes of one database data type, such as its name, SQL type code,
 * precision, prefix and suffix, scale range and radix. Every field is a boxed type, so any
 * attribute can be null. Lombok @Data adds getters, equals, hashCode and toString over all sixteen
 * fields.
 */
package com.quabevel.amp.platformplugin.model.info.jdbc;

import java.beans.ConstructorProperties;
import lombok.Data;

@Data
public class JdbcBaseTypeInfo {
  private final String name;
  private final Integer sqlType;
  private final Integer precision;
  private final String prefix;
  private final String suffix;
  private final String createParams;
  private final Boolean nullable;
  private final Boolean caseSensitive;
  /**
   * Kept as the raw short value, not decoded into an enum or flags.
   */
  private final Short searchableFlag;
  private final Boolean unsignedAttribute;
  private final Boolean fixedPrecisionScale;
  private final Boolean autoIncrement;
  private final String localTypeName;
  private final Short minimumScale;
  private final Short maximumScale;
  private final Integer precisionRadix;

  /**
   * Lists the property names in parameter order so bean-aware tools such as Jackson can build
   * instances through this constructor; reordering the parameters without updating this list
   * breaks that mapping.
   */
  @ConstructorProperties({
      "name", "sqlType", "precision", "prefix", "suffix", "createParams", "nullable",
      "caseSensitive", "searchableFlag", "unsignedAttribute", "fixedPrecisionScale",
      "autoIncrement", "localTypeName", "minimumScale", "maximumScale", "precisionRadix"
  })
  public JdbcBaseTypeInfo(final String name, final Integer sqlType, final Integer precision,
      final String prefix, final String suffix, final String createParams, final Boolean nullable,
      final Boolean caseSensitive, final Short searchableFlag, final Boolean unsignedAttribute,
      final Boolean fixedPrecisionScale, final Boolean autoIncrement, final String localTypeName,
      final Short minimumScale, final Short maximumScale, final Integer precisionRadix) {
    this.name = name;
    this.sqlType = sqlType;
    this.precision = precision;
    this.prefix = prefix;
    this.suffix = suffix;
    this.createParams = createParams;
    this.nullable = nullable;
    this.caseSensitive = caseSensitive;
    this.searchableFlag = searchableFlag;
    this.unsignedAttribute = unsignedAttribute;
    this.fixedPrecisionScale = fixedPrecisionScale;
    this.autoIncrement = autoIncrement;
    this.localTypeName = localTypeName;
    this.minimumScale = minimumScale;
    this.maximumScale = maximumScale;
    this.precisionRadix = precisionRadix;
  }
}
