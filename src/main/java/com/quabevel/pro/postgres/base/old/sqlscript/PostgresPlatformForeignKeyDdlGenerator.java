/*
 * Generates foreign key DDL for Postgres. It adds a MATCH clause before the inherited constraint
 * characteristics, a DEFERRABLE clause after the base ADD CONSTRAINT text, and a COMMENT ON
 * CONSTRAINT statement.
 */
package com.quabevel.pro.postgres.base.old.sqlscript;

import com.quabevel.amp.platformplugin.sqlgenerator.BaseForeignKeyDdlGenerator;
import com.quabevel.pro.postgres.base.old.model.entity.constraint.PostgresPlatformForeignKey;
import com.quabevel.pro.postgres.base.old.model.entity.constraint.PostgresPlatformForeignKeyPropertySource;

public class PostgresPlatformForeignKeyDdlGenerator<T extends PostgresPlatformForeignKey> extends BaseForeignKeyDdlGenerator<T> {

    public PostgresPlatformForeignKeyDdlGenerator(T key) {
        super(key);
    }

    @Override
    protected void appendAddConstraint(StringBuilder sb) {
        // The DEFERRABLE clause is appended only after the base text is complete.
        super.appendAddConstraint(sb);
        PostgresPlatformConstraintDdlGeneratorUtils.appendDeferrable(key, sb);
    }

    @Override
    protected void appendConstraintCharacteristics(StringBuilder sb) {
        // MATCH is written before the base characteristics. The key must implement the foreign key
        // property source interface.
        PostgresPlatformConstraintDdlGeneratorUtils.appendMatchType((PostgresPlatformForeignKeyPropertySource) key, sb);
        super.appendConstraintCharacteristics(sb);
    }

    @Override
    protected void appendComment(StringBuilder sb) {
        // This is skipped when the description is blank; otherwise it targets the constraint on
        // its owning entity's SQL path.
        PostgresPlatformCommentSqlGenerator.appendConstraintCommentSql(sb, key.getDescription(), key.getName(),
                key.getEntity().getSqlPath());
    }
}
