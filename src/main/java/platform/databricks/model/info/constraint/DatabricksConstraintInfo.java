/*
 * Describes a constraint read from metadata: its type, its header, type-specific properties and
 * the columns it covers.
 */
package platform.databricks.model.info.constraint;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import platform.databricks.enums.DatabricksConstraintType;

@Getter
@EqualsAndHashCode(callSuper = false)
public class DatabricksConstraintInfo extends BaseEntityInfo {
  private final DatabricksConstraintType type;
  private final List<DbObjectName> columnNames;
  private final DatabricksConstraintProperties constraintProperties;

  public DatabricksConstraintInfo(
      final DatabricksConstraintType type,
      final EntityHeader header,
      final DatabricksConstraintProperties constraintProperties,
      final List<DbObjectName> columnNames) {
    super(header);
    this.type = type;
    // Null or empty input becomes an empty immutable list; otherwise an immutable copy is taken,
    // which throws on null elements and ignores later changes to the caller's list.
    this.columnNames = columnNames == null || columnNames.isEmpty() ? List.of() : List.copyOf(columnNames);
    this.constraintProperties = constraintProperties;
  }
}
