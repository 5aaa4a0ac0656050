/*
 * Models a Postgres exclude constraint; it reuses the check-key contract for its entity and
 * columns but renders DDL through its own exclude generator, while rename and drop come from the
 * shared constraint defaults.
 */
package com.quabevel.pro.postgres.base.old.model.entity.constraint;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.key.CheckKey;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.pro.postgres.base.old.sqlscript.PostgresPlatformExcludeConstraintDdlGenerator;

public interface PostgresPlatformExcludeConstraint<E extends EntityWithColumns, C extends EntityWithColumnsItem<E>>
    extends PostgresPlatformConstraint, PostgresPlatformConstraintPropertySource, CheckKey<E, C>, DdlSqlGenerator {
    @Override
    default String generateDdl() {
        // Each call builds a new generator around this constraint.
        return new PostgresPlatformExcludeConstraintDdlGenerator<>(this).generate();
    }
}
