/*
 * Generates foreign-key constraint DDL through the base referenced-by generator and adds
 * Postgres-specific text at three hook points. The deferrability clause follows the base
 * add-constraint text. The match type comes before the base constraint characteristics. The
 * comment is replaced by a constraint comment built from the key's own data.
 */
package com.quabevel.pro.postgres.base.old.sqlscript;

import com.quabevel.amp.platformplugin.sqlgenerator.BaseReferencedByDdlGenerator;
import com.quabevel.pro.postgres.base.old.model.entity.constraint.PostgresPlatformForeignKeyPropertySource;
import com.quabevel.pro.postgres.base.old.model.entity.constraint.PostgresPlatformReferencedBy;

public class PostgresPlatformReferencedByDdlGenerator<T extends PostgresPlatformReferencedBy>
        extends BaseReferencedByDdlGenerator<T> {

    public PostgresPlatformReferencedByDdlGenerator(final T key) {
        super(key);
    }

    /**
     * super runs first so that the deferrable clause follows the text the base class writes.
     */
    @Override
    protected void appendAddConstraint(final StringBuilder sb) {
        super.appendAddConstraint(sb);
        PostgresPlatformConstraintDdlGeneratorUtils.appendDeferrable(key, sb);
    }

    /**
     * The key must also implement PostgresPlatformForeignKeyPropertySource, or the cast throws
     * ClassCastException. The match type is written before the characteristics the base class
     * adds.
     */
    @Override
    protected void appendConstraintCharacteristics(StringBuilder sb) {
        PostgresPlatformConstraintDdlGeneratorUtils.appendMatchType((PostgresPlatformForeignKeyPropertySource) key, sb);
        super.appendConstraintCharacteristics(sb);
    }

    /**
     * super is not called, so the only comment emitted is built from the description, the
     * constraint name and getReferencedByTableSqlPath.
     */
    @Override
    protected void appendComment(final StringBuilder sb) {
        PostgresPlatformCommentSqlGenerator.appendConstraintCommentSql(sb, key.getDescription(), key.getName(),
                                                                       key.getReferencedByTableSqlPath());
    }
}
