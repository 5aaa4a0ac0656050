/*
 * Column variant that can be changed by SQL. It inherits all data and the partition check from
 * GreenplumColumn and adds the rename, insert and update generator roles. Only rename is
 * implemented in this class.
 */
package com.quabevel.pro.greenplum.model.entities.tables;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.columns.ColumnInsertSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.columns.ColumnUpdateSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

public class GreenplumModifiableColumn extends GreenplumColumn
        implements RenameSqlGenerator, ColumnInsertSqlGenerator, ColumnUpdateSqlGenerator {
    public GreenplumModifiableColumn(EntityHeader header, int position, BaseDataType dataType, boolean isNullable,
                                     String defaultValue, GreenplumEntityWithColumns parent) {
        super(header, position, dataType, isNullable, defaultValue, parent);
    }

    @Override
    public String generateRename() {
        // Builds the statement from the SQL path of getEntity() and this column's current name.
        // Both must be set before calling.
        return DefaultRenameSqlGenerator.generateRenameTableColumnSql(getEntity().getSqlPath(), getName());
    }
}
