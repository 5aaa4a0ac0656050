/*
 * Models a Postgres unique constraint as a unique key over an entity's columns; DDL goes through
 * the unique-key generator, and rename and drop come from the shared constraint defaults.
 */
package com.quabevel.pro.postgres.base.old.model.entity.constraint;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.key.UniqueKey;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.pro.postgres.base.old.sqlscript.PostgresPlatformUniqueKeyDdlGenerator;

public interface PostgresPlatformUniqueConstraint<E extends EntityWithColumns, C extends EntityWithColumnsItem<E>>
    extends PostgresPlatformConstraint, PostgresPlatformConstraintPropertySource,
    UniqueKey<E, C>, DdlSqlGenerator {
    @Override
    default String generateDdl() {
        // Each call builds a new generator around this constraint.
        return new PostgresPlatformUniqueKeyDdlGenerator<>(this).generate();
    }
}
