/*
 * Table column that, beyond the base column, can be renamed and can take part in column insert and
 * update statements. Only rename is written here; insert and update come from their interfaces or
 * the base classes.
 */
package platforms.snowflake.model.entities.table;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.columns.ColumnInsertSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.columns.ColumnUpdateSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import platforms.snowflake.model.entities.api.SnowflakeEntityWithColumns;

public class SnowflakeTableModifiableColumn extends SnowflakeColumn implements RenameSqlGenerator, ColumnInsertSqlGenerator, ColumnUpdateSqlGenerator {

    public SnowflakeTableModifiableColumn(final EntityHeader header, final int position, final BaseDataType dataType, final boolean isNullable, final String defaultValue, final SnowflakeEntityWithColumns parent) {
        super(header, position, dataType, isNullable, defaultValue, parent);
    }

    @Override
    public String generateRename() {
        // The parent must implement SqlPathSource or the cast throws ClassCastException; the
        // statement combines the parent's full SQL path with the column's current name.
        return DefaultRenameSqlGenerator.generateRenameTableColumnSql(((SqlPathSource) getParent()).getSqlPath(), getName());
    }
}
