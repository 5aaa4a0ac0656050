/*
 * Supplies default rename and drop SQL for Postgres constraints, both built as ALTER TABLE
 * statements against the path from getTableSqlPathSource, which defaults to the owning entity.
 */
package com.quabevel.pro.postgres.base.old.model.entity.constraint;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.drop.DropSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

public interface PostgresPlatformConstraint extends ModelEntity, RenameSqlGenerator, DropSqlGenerator {

    /**
     * Subtypes may override this to address a different table, and both default statements below
     * go through it rather than getEntity.
     */
    default SqlPathSource getTableSqlPathSource() {
        return getEntity();
    }

    SqlPathSource getEntity();

    @Override
    default String generateRename() {
        return String.format("ALTER TABLE %s RENAME CONSTRAINT %s TO ;", getTableSqlPathSource().getSqlPath(), getName());
    }

    @Override
    default String generateDrop() {
        return String.format("ALTER TABLE %s DROP CONSTRAINT %s;", getTableSqlPathSource().getSqlPath(), getName());
    }
}
