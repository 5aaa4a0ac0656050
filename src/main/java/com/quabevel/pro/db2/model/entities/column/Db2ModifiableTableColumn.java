/*
 * Db2 column whose rename SQL is built from the parent's SQL path and the column's current name.
 * Of the three generator interfaces it declares, only rename is overridden in this class.
 */
package com.quabevel.pro.db2.model.entities.column;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.columns.ColumnInsertSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.columns.ColumnUpdateSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.model.datatype.Db2DataType;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

/**
 * Table column that supports modification sql generation.
 */
public class Db2ModifiableTableColumn extends Db2Column
        implements RenameSqlGenerator, ColumnInsertSqlGenerator, ColumnUpdateSqlGenerator {

    public Db2ModifiableTableColumn(EntityHeader header, int position, Db2DataType dataType, boolean nullable, String defaultValue, Db2EntityWithColumns parent) {
        super(header, position, dataType, nullable, defaultValue, parent);
    }

    @Override
    public String generateRename() {
        // The parent must implement SqlPathSource, or the cast throws ClassCastException. getName
        // supplies the column's current name to the shared rename generator.
        return DefaultRenameSqlGenerator.generateRenameTableColumnSql(
                ((SqlPathSource) getParent()).getSqlPath(),
                getName());
    }
}
