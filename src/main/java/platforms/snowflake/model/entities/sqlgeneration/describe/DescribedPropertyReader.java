/*
 * Runs a DESCRIBE-style query through a DataProvider and turns each result row into a
 * DescribedProperty. It checks whether the result has a parent_property column and sets the parent
 * to "" for every row when that column is absent. That "" is the key DescribedProperties uses for
 * top-level properties.
 */
package platforms.snowflake.model.entities.sqlgeneration.describe;

import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class DescribedPropertyReader {

  private static final String COLUMN_PARENT_PROPERTY = "parent_property";
  private static final String COLUMN_PROPERTY = "property";
  private static final String COLUMN_TYPE = "property_type";
  private static final String COLUMN_VALUE = "property_value";
  private static final String COLUMN_DEFAULT_VALUE = "property_default";

  public Collection<DescribedProperty> describeProperties(
      final String sql, final DataProvider provider) {
    // The null second argument is passed straight to the provider. An absent result set gives an
    // empty collection rather than an error.
    final Optional<ProviderResultSet> resultSet = provider.getSingleProviderResult(sql, null).getResultSet();
    // Checked once per result rather than per row, and it defaults to false when there is no
    // result set.
    final Boolean isParentPropertySupported =
        resultSet.map(rs -> rs.hasColumn(COLUMN_PARENT_PROPERTY)).orElse(false);

    return resultSet
        .map(ProviderResultSet::getData)
        .orElseGet(List::of)
        .stream()
        .map(r -> toDescribedProperty(r, isParentPropertySupported))
        .collect(Collectors.toList());
  }

  private static DescribedProperty toDescribedProperty(
      final ProviderResultSet.ProviderResultRow row, final boolean isParentPropertySupported) {
    // Every column is cast to String, so a column whose value is not a String throws
    // ClassCastException.
    return new DescribedProperty(
        isParentPropertySupported ? (String) row.getByName(COLUMN_PARENT_PROPERTY) : "",
        (String) row.getByName(COLUMN_PROPERTY),
        (String) row.getByName(COLUMN_TYPE),
        (String) row.getByName(COLUMN_VALUE),
        (String) row.getByName(COLUMN_DEFAULT_VALUE));
  }
}
