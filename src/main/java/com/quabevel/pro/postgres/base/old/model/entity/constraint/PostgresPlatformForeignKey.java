/*
 * Models a Postgres foreign key whose constraint properties are its foreign-key properties, by way
 * of PostgresPlatformForeignKeyPropertySource. Its DDL comes from a dedicated generator that
 * receives the key itself.
 */
package com.quabevel.pro.postgres.base.old.model.entity.constraint;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.key.ForeignKey;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.postgres.base.old.sqlscript.PostgresPlatformForeignKeyDdlGenerator;

public interface PostgresPlatformForeignKey<E extends EntityWithColumns, C extends EntityWithColumnsItem<E>>
    extends PostgresPlatformConstraint, PostgresPlatformForeignKeyPropertySource,
    ForeignKey<E, C>, DdlSqlGenerator {
    /**
     * Schema name of the key, kept apart from the table path that the inherited rename and drop
     * statements use.
     */
    DbObjectName getSchemaName();

    @Override
    default String generateDdl() {
        return new PostgresPlatformForeignKeyDdlGenerator<>(this).generate();
    }
}
