/*
 * Holds the key/value options of an external schema. It overrides the base class so that isEmpty
 * and getValues report the supplied list instead of the always-empty defaults.
 */
package com.quabevel.pro.platform.redshift.core.model.schema;

import com.quabevel.pro.platform.commonapi.model.StringKeyValue;

import java.beans.ConstructorProperties;
import java.util.List;

public class RedshiftExternalSchemaProperties extends RedshiftSchemaProperties {
  private final List<StringKeyValue> values;

  @Override
  public boolean isEmpty() {
    return values.isEmpty();
  }

  @ConstructorProperties({"values"})
  public RedshiftExternalSchemaProperties(final List<StringKeyValue> values) {
    this.values = values;
  }

  @Override
  public List<StringKeyValue> getValues() {
    return this.values;
  }
}
