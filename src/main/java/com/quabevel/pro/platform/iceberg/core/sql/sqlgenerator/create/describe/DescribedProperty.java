/*
 * Immutable record of one described property: its parent group, name, type, current value and
 * default. isDefaultValue compares value with default and treats two nulls as equal.
 */
package com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.create.describe;

import java.beans.ConstructorProperties;
import java.util.Objects;

import lombok.Value;

@Value
public class DescribedProperty {
  String parentProperty;
  String property;
  String type;
  String value;
  String defaultValue;

  public boolean isDefaultValue() {
    return Objects.equals(value, defaultValue);
  }

  @ConstructorProperties({"parentProperty", "property", "type", "value", "defaultValue"})
  public DescribedProperty(String parentProperty, String property, String type, String value, String defaultValue) {
    this.parentProperty = parentProperty;
    this.property = property;
    this.type = type;
    this.value = value;
    this.defaultValue = defaultValue;
  }
}
