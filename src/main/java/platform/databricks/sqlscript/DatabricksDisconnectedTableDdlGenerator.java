/*
 * Adapts the shared base table DDL generator to Databricks tables; the one-argument constructor
 * delegates to the two-argument one with the temporary flag set to false.
 */
package platform.databricks.sqlscript;

import com.quabevel.amp.platformplugin.sqlgenerator.BaseTableDdlGenerator;

import platform.databricks.model.entity.DatabricksTable;

public class DatabricksDisconnectedTableDdlGenerator extends BaseTableDdlGenerator<DatabricksTable> {

    public DatabricksDisconnectedTableDdlGenerator(DatabricksTable table) {
        this(table, false);
    }

    public DatabricksDisconnectedTableDdlGenerator(DatabricksTable table, boolean isTemporaryTable) {
        super(table, isTemporaryTable);
    }
}
