/*
 * Static helper that builds the rename statement for a warehouse through the shared default rename
 * generator.
 */
package platforms.snowflake.model.entities.sqlgeneration.rename;

import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

public final class SnowflakeRenameSqlGenerator {

    private static final String ENTITY_TYPE_WAREHOUSE = "WAREHOUSE";

    /**
     * Private constructor: the class only holds static methods.
     */
    private SnowflakeRenameSqlGenerator() {
    }

    /**
     * Passes the fixed WAREHOUSE keyword with the given entity text; DefaultRenameSqlGenerator
     * decides the statement's form.
     */
    public static String generateRenameWarehouseSql(String entity) {
        return DefaultRenameSqlGenerator.generateRename(ENTITY_TYPE_WAREHOUSE, entity);
    }
}
