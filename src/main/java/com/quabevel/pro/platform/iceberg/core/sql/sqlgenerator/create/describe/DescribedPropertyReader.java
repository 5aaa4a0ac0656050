/*
 * Runs a describe query through a DataProvider and turns each result row into a DescribedProperty
 * by reading a fixed set of column names.
 */
package com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.create.describe;

import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.Collection;
import java.util.stream.Collectors;

public class DescribedPropertyReader {

  private static final String COLUMN_PARENT_PROPERTY = "parent_property";
  private static final String COLUMN_PROPERTY = "property";
  private static final String COLUMN_TYPE = "property_type";
  private static final String COLUMN_VALUE = "property_value";
  private static final String COLUMN_DEFAULT_VALUE = "property_default";

  public Collection<DescribedProperty> describeProperties(String sql, DataProvider provider) {
    return provider.getSingleResultRows(sql, null).stream()
        .map(DescribedPropertyReader::toDescribedProperty)
        .collect(Collectors.toList());
  }

  private static DescribedProperty toDescribedProperty(ProviderResultSet.ProviderResultRow row) {
    // The parent column is read inside Try, so a missing parent_property column or any failure
    // reading it yields "", which DescribedProperties treats as the top level. The other columns
    // are cast directly, so a failure there propagates to the caller.
    var parentProperty =
        Try.of(() -> (String) row.getByName(COLUMN_PARENT_PROPERTY)).getOrElse("");
    return new DescribedProperty(
        parentProperty,
        (String) row.getByName(COLUMN_PROPERTY),
        (String) row.getByName(COLUMN_TYPE),
        (String) row.getByName(COLUMN_VALUE),
        (String) row.getByName(COLUMN_DEFAULT_VALUE));
  }
}
