/*
 * Models a referenced-by constraint whose table path comes from its foreign-key properties rather
 * than the owning entity, so the inherited rename and drop statements and
 * getReferencedByTableSqlPath all address that table; DDL goes through a dedicated generator.
 */
package com.quabevel.pro.postgres.base.old.model.entity.constraint;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.key.ReferencedBy;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.postgres.base.old.sqlscript.PostgresPlatformReferencedByDdlGenerator;

public interface PostgresPlatformReferencedBy<E extends EntityWithColumns, C extends EntityWithColumnsItem<E>>
    extends PostgresPlatformConstraint, PostgresPlatformForeignKeyPropertySource,
    ReferencedBy<E, C>, DdlSqlGenerator {
    @Override
    default String generateDdl() {
        return new PostgresPlatformReferencedByDdlGenerator<>(this).generate();
    }

    DbObjectName getSchemaName();

    @Override
    default String getReferencedByTableSqlPath() {
        return getTableSqlPathSource().getSqlPath();
    }

    /**
     * Overriding this redirects the shared rename and drop defaults, which is why the foreign-key
     * properties object must also act as a SqlPathSource.
     */
    @Override
    default SqlPathSource getTableSqlPathSource() {
        return getForeignKeyProperties();
    }

}
