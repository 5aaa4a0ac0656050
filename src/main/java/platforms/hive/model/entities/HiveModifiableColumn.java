/*
 * Extends a Hive column with SQL generation for renaming, inserting and updating columns. Only
 * generateRename is defined in this class; it builds a CHANGE statement. The constructor passes
 * its arguments straight through to HiveColumn.
 */
package platforms.hive.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.columns.ColumnInsertSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.columns.ColumnUpdateSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.sqlgenerator.util.ColumnDdlUtils;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import platforms.hive.model.entities.api.HiveEntityWithColumns;

public class HiveModifiableColumn extends HiveColumn
    implements RenameSqlGenerator, ColumnInsertSqlGenerator, ColumnUpdateSqlGenerator {
    public HiveModifiableColumn(final EntityHeader header, final int position, final BaseDataType dataType,
        final boolean isNullable, final String defaultValue, final HiveEntityWithColumns parent) {
        super(header, position, dataType, isNullable, defaultValue, parent);
    }

    /**
     * Builds "ALTER TABLE <entity path> CHANGE <getName()> <column spec>;", where the column spec
     * comes from ColumnDdlUtils for this column. Example: for table t, column a, and a spec of "b
     * STRING", the result is "ALTER TABLE t CHANGE a b STRING;".
     */
    @Override
    public String generateRename() {
        return String.format(
            "ALTER TABLE %s CHANGE %s %s;",
            getEntity().getSqlPath(),
            getName(),
            ColumnDdlUtils.getColumnSpec(this));
    }
}
