/*
 * Models a Postgres check constraint as a check key over an entity's columns that also renders its
 * own DDL; rename and drop statements come from the shared constraint defaults.
 */
package com.quabevel.pro.postgres.base.old.model.entity.constraint;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.key.CheckKey;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.pro.postgres.base.old.sqlscript.PostgresPlatformCheckConstraintDdlGenerator;

public interface PostgresPlatformCheckConstraint<E extends EntityWithColumns, C extends EntityWithColumnsItem<E>>
    extends PostgresPlatformConstraint, PostgresPlatformConstraintPropertySource,
    CheckKey<E, C>, DdlSqlGenerator {

    @Override
    default String generateDdl() {
        // Each call builds a new generator around this constraint, so nothing is cached between
        // calls.
        return new PostgresPlatformCheckConstraintDdlGenerator<>(this).generate();
    }
}
