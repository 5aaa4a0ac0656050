/*
 * Base schema properties with no values; the shared EMPTY_SCHEMA_PROPERTIES instance serves
 * schemas that have no options.
 */
package com.quabevel.pro.platform.redshift.core.model.schema;

import com.quabevel.pro.platform.commonapi.model.StringKeyValue;

import java.util.List;

public class RedshiftSchemaProperties {
  public static final RedshiftSchemaProperties EMPTY_SCHEMA_PROPERTIES = new RedshiftSchemaProperties();

  protected RedshiftSchemaProperties() {
  }

  public List<StringKeyValue> getValues() {
    return List.of();
  }

  public boolean isEmpty() {
    return true;
  }
}
