/*
 * Builds one warehouse column from its parts. When the parent entity can generate insert or update
 * SQL, the result is the modifiable column subclass; otherwise it is the plain column class. Both
 * receive the same eight arguments unchanged.
 */
package com.quabevel.pro.ms.fabric.warehouse.model.entities.builders;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.InsertSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.UpdateSqlGenerator;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.MsFabricWarehouseColumn;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.MsFabricWarehouseModifiableColumn;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

public final class MsFabricWarehouseColumnFactory {

    /**
     * The private constructor means the class cannot be instantiated, so it is only used through
     * its static method.
     */
    private MsFabricWarehouseColumnFactory() {
    }

    public static MsFabricWarehouseColumn createColumn(final EntityHeader header,
                                                       final int position,
                                                       final String typeSchemaName,
                                                       final BaseDataType dataType,
                                                       final boolean isNullable,
                                                       final String defaultValue,
                                                       final String defaultConstraintName,
                                                       final MsPlatformEntityWithColumns parent) {

        // The check uses the parent's runtime type. A parent implementing either generator
        // interface, or both, gets a modifiable column, and any other parent, including null,
        // falls through to the plain column.
        if (parent instanceof UpdateSqlGenerator || parent instanceof InsertSqlGenerator) {

            return new MsFabricWarehouseModifiableColumn(header,
                    position,
                    typeSchemaName,
                    dataType,
                    isNullable,
                    defaultValue,
                    defaultConstraintName,
                    parent);
        }

        // The parent is passed into the constructor as well, so the column is tied to the entity
        // given by the caller.
        return new MsFabricWarehouseColumn(
                header,
                position,
                typeSchemaName,
                dataType,
                isNullable,
                defaultValue,
                defaultConstraintName,
                parent
        );
    }

}
