/*
 * Column of an entity with columns that can also produce INSERT and UPDATE SQL for itself, joining
 * the column contract with both generators.
 */
package com.quabevel.pro.ms.base.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.columns.ColumnInsertSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.columns.ColumnUpdateSqlGenerator;

public interface MsPlatformModifiableColumn extends Column<MsPlatformEntityWithColumns>, ColumnInsertSqlGenerator,
        ColumnUpdateSqlGenerator {
}
