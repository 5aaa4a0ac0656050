/*
 * Picks the column class for a new Db2 column from the kinds of SQL its parent can generate.
 */
package com.quabevel.pro.db2.model.entities.builder;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.InsertSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.UpdateSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.model.datatype.Db2DataType;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.db2.model.entities.column.Db2Column;
import com.quabevel.pro.db2.model.entities.column.Db2ModifiableTableColumn;

final class Db2ColumnFactory {

    private Db2ColumnFactory() {
    }

    static Db2Column createColumn(final EntityHeader header, final int position, final Db2DataType dataType,
            final boolean isNullable, final String defaultValue, final Db2EntityWithColumns parent) {
        // Only a parent that implements all three of update, insert and rename SQL generation gets
        // a Db2ModifiableTableColumn. A parent missing any one of them, for example one with
        // insert but no rename, gets a plain Db2Column. The arguments are passed through unchanged
        // either way.
        if (parent instanceof UpdateSqlGenerator && parent instanceof InsertSqlGenerator
                && parent instanceof RenameSqlGenerator) {
            return new Db2ModifiableTableColumn(header, position, dataType,
                    isNullable, defaultValue, parent);
        } else {
            return new Db2Column(header, position, dataType, isNullable, defaultValue, parent);
        }
    }
}
