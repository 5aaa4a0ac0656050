/*
 * Chooses the column class for a parent that holds columns. It returns a modifiable column when
 * the parent can generate update, insert and rename SQL, and a plain column otherwise.
 */
package platforms.snowflake.model.entities.builder;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.InsertSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.UpdateSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import platforms.snowflake.model.entities.api.SnowflakeEntityWithColumns;
import platforms.snowflake.model.entities.table.SnowflakeColumn;
import platforms.snowflake.model.entities.table.SnowflakeTableModifiableColumn;

public final class SnowflakeTableColumnFactory {

    private SnowflakeTableColumnFactory() {
    }

    public static SnowflakeColumn createTableColumn(EntityHeader header, int position, BaseDataType dataType,
                                                     boolean isNullable, String defaultValue, SnowflakeEntityWithColumns parent) {
        // All three interfaces are required. For example, a parent implementing only
        // InsertSqlGenerator and UpdateSqlGenerator still gets a plain SnowflakeColumn. Every
        // argument goes unchanged to whichever constructor is chosen.
        return parent instanceof UpdateSqlGenerator && parent instanceof InsertSqlGenerator && parent instanceof RenameSqlGenerator
                ? new SnowflakeTableModifiableColumn(header, position, dataType, isNullable, defaultValue, parent)
                : new SnowflakeColumn(header, position, dataType, isNullable, defaultValue, parent);
    }

}
