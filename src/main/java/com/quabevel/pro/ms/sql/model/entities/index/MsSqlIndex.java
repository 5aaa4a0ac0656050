/*
 * Models a SQL Server index as an entity that can render its own DDL. Construction passes every
 * argument straight to the shared base index. generateDdl hands this instance to a generic index
 * DDL generator. The full-text, spatial and XML subclasses override generateDdl to pick their own
 * generator but keep the base state.
 */
package com.quabevel.pro.ms.sql.model.entities.index;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.ms.base.enums.MsPlatformIndexType;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformIndex;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexOptions;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumn;
import com.quabevel.pro.ms.sql.model.entities.sqlgeneration.MsSqlEntityContentSqlGenerator;
import com.quabevel.pro.ms.sql.sqlscript.index.MsSqlIndexDdlGenerator;

public class MsSqlIndex extends AbstractMsPlatformIndex<MsSqlColumn> implements
        MsSqlEntityContentSqlGenerator, DdlSqlGenerator {
    public MsSqlIndex(EntityHeader header, MsPlatformIndexType indexType, MsSqlIndexColumnSet columns, MsPlatformIndexOptions options, MsPlatformEntityWithColumns parent) {
        super(header, indexType, columns, options, parent);
    }

    @Override
    public String getSpRenameType() {
        // No subclass shown here overrides this, so full-text, spatial and XML indexes all report
        // this same type.
        return "INDEX";
    }

    @Override
    public String generateDdl() {
        return new MsSqlIndexDdlGenerator<MsSqlIndex>(this).generate();
    }
}
