/*
 * Groups the Databricks columns that a primary or foreign key covers, tied to their table or view;
 * all behaviour comes from BaseColumnSet.
 */
package platform.databricks.model.entity;

import com.quabevel.amp.platformplugin.model.entities.base.column.BaseColumnSet;

import java.util.List;

import platform.databricks.model.entity.api.DatabricksEntityWithColumns;

public class DatabricksColumnSet extends BaseColumnSet<DatabricksEntityWithColumns, DatabricksColumn> {

    public DatabricksColumnSet(List<DatabricksColumn> columns, DatabricksEntityWithColumns parent) {
        super(columns, parent);
    }
}
