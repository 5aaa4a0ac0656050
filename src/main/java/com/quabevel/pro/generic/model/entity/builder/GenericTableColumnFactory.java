/*
 * Chooses the column class for an entity: a modifiable column when the entity can generate update,
 * insert and rename SQL, and a plain column otherwise.
 */
package com.quabevel.pro.generic.model.entity.builder;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.InsertSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.UpdateSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.pro.generic.model.entity.GenericColumn;
import com.quabevel.pro.generic.model.entity.GenericModifiableColumn;
import com.quabevel.pro.generic.model.entity.api.GenericEntityWithColumns;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

public final class GenericTableColumnFactory {
    private GenericTableColumnFactory() {
        //Disable
    }

    @SuppressWarnings("ConstantConditions")
    public static GenericColumn createTableColumn(final String name, final String unquotedName,
            final String description, final int position, final BaseDataType dataType, final boolean nullable,
            final String defaultValue, final GenericEntityWithColumns entity) {
        // All three interfaces are required, so an entity implementing UpdateSqlGenerator and
        // InsertSqlGenerator but not RenameSqlGenerator gets a plain GenericColumn. A null entity
        // fails every instanceof test and also gets a plain column.
        if (entity instanceof UpdateSqlGenerator && entity instanceof InsertSqlGenerator
                && entity instanceof RenameSqlGenerator) {
            return new GenericModifiableColumn(name, unquotedName, description, position, dataType, nullable,
                    defaultValue, entity);
        }

        return new GenericColumn(name, unquotedName, description, position, dataType, nullable, defaultValue, entity);
    }
}
