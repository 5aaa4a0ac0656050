/*
 * Base DDL generator for Postgres keys: it adds index storage, tablespace and deferrable clauses
 * to the inherited ADD CONSTRAINT text, and writes a COMMENT ON CONSTRAINT statement.
 */
package com.quabevel.pro.postgres.base.old.sqlscript;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.Key;
import com.quabevel.amp.platformplugin.sqlgenerator.AbstractKeyDdlGenerator;

abstract class AbstractPostgresPlatformKeyDdlGenerator<T extends Key> extends AbstractKeyDdlGenerator<T> {

    public AbstractPostgresPlatformKeyDdlGenerator(T key) {
        super(key);
    }

    @Override
    protected void appendAddConstraint(StringBuilder sb) {
        // Order matters: the base constraint text comes first, then the WITH and USING INDEX
        // TABLESPACE parts, and the DEFERRABLE clause last.
        super.appendAddConstraint(sb);
        PostgresPlatformConstraintDdlGeneratorUtils.appendIndexProperties(key, sb);
        PostgresPlatformConstraintDdlGeneratorUtils.appendDeferrable(key, sb);
    }

    @Override
    protected void appendComment(StringBuilder sb) {
        // The comment targets the constraint by name on its owning entity's SQL path, and is
        // skipped when the description is blank.
        PostgresPlatformCommentSqlGenerator.appendConstraintCommentSql(sb, key.getDescription(), key.getName(),
                key.getEntity().getSqlPath());
    }
}
