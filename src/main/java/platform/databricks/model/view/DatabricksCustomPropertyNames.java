/*
 * Holds display labels for custom properties as constants; the private constructor prevents
 * instantiation.
 */
package platform.databricks.model.view;

public final class DatabricksCustomPropertyNames {
  // Uncategorized custom property names.
  public static final String UI_REFERENCED_CATALOG = "Referenced catalog";
  public static final String UI_CONSTRAINTS_AND_CHARACTERISTICS = "Constraints and Characteristics";

  private DatabricksCustomPropertyNames() {
  }
}
