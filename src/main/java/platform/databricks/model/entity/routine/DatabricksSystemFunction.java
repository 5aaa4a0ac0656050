/*
 * Represents a built-in scalar function placed directly under a server. It carries its descriptive
 * properties and declares no child categories.
 */
package platform.databricks.model.entity.routine;

import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

import platform.databricks.model.entity.DatabricksServer;
import platform.databricks.model.info.routine.DatabricksSystemFunctionInfoProperties;

public class DatabricksSystemFunction extends AbstractModelEntity {
  /**
   * Empty immutable list, shared by every instance and passed to the base constructor.
   */
  public static final List<EntityCategory> CHILD_CATEGORIES = List.of();

  private final DatabricksSystemFunctionInfoProperties functionProperties;

  public DatabricksSystemFunction(
      final EntityHeader header,
      final DatabricksSystemFunctionInfoProperties properties,
      final DatabricksServer parent) {
    // The category is fixed here, so every instance is filed under SYSTEM_SCALAR_FUNCTIONS
    // whatever the header says.
    super(EntityCategory.SYSTEM_SCALAR_FUNCTIONS, header, parent, CHILD_CATEGORIES);
    this.functionProperties = properties;
  }

  public DatabricksSystemFunctionInfoProperties getFunctionProperties() {
    return this.functionProperties;
  }
}
