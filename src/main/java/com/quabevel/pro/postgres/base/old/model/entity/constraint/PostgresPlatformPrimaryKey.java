/*
 * Models a Postgres primary key as a keyed set of an entity's columns that also renders its own
 * DDL, with rename and drop coming from the shared constraint defaults.
 */
package com.quabevel.pro.postgres.base.old.model.entity.constraint;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.key.PrimaryKey;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.pro.postgres.base.old.sqlscript.PostgresPlatformPrimaryKeyDdlGenerator;

public interface PostgresPlatformPrimaryKey<E extends EntityWithColumns, C extends EntityWithColumnsItem<E>>
    extends PostgresPlatformConstraint, PostgresPlatformConstraintPropertySource,
    PrimaryKey<E, C>, DdlSqlGenerator {
    @Override
    default String generateDdl() {
        // Each call builds a new generator around this key.
        return new PostgresPlatformPrimaryKeyDdlGenerator<>(this).generate();
    }
}
