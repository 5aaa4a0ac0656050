/*
 * Carries the definition text of a check constraint, read through a generated getter, with the
 * constructor annotated to name its single property.
 */
package platform.databricks.model.info.constraint;

import java.beans.ConstructorProperties;

import lombok.Getter;

@Getter
public class DatabricksCheckConstraintProperties implements DatabricksConstraintProperties {
  private String definition;

  @ConstructorProperties({"definition"})
  public DatabricksCheckConstraintProperties(final String definition) {
    this.definition = definition;
  }
}
