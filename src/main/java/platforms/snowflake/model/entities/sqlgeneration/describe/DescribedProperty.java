/*
 * Holds one immutable property row taken from a DESCRIBE result: the parent property it belongs
 * to, its name, its declared type, its current value and its default value. DescribedProperties
 * groups these rows and renders them.
 */
package platforms.snowflake.model.entities.sqlgeneration.describe;

import java.beans.ConstructorProperties;
import java.util.Objects;

public class DescribedProperty {

  /**
   * "" means a top-level property and is also the value used when the result has no parent column.
   */
  private final String parentProperty;

  private final String property;

  /**
   * Selects formatting in DescribedProperties, where "String" and "List" are special and any other
   * type is written verbatim.
   */
  private final String type;

  private final String value;

  private final String defaultValue;

  /**
   * Uses Objects.equals, so a null value with a null default counts as default, while a null value
   * with any non-null default does not.
   */
  public boolean isDefaultValue() {
    return Objects.equals(value, defaultValue);
  }

  /**
   * Names the constructor arguments for frameworks that map them by name, in declaration order.
   */
  @ConstructorProperties({"parentProperty", "property", "type", "value", "defaultValue"})
  public DescribedProperty(
      final String parentProperty,
      final String property,
      final String type,
      final String value,
      final String defaultValue) {
    this.parentProperty = parentProperty;
    this.property = property;
    this.type = type;
    this.value = value;
    this.defaultValue = defaultValue;
  }

  public String getParentProperty() {
    return parentProperty;
  }

  public String getProperty() {
    return property;
  }

  public String getType() {
    return type;
  }

  public String getValue() {
    return value;
  }

  public String getDefaultValue() {
    return defaultValue;
  }
}
