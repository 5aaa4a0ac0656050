/*
 * Shared base for PostgreSQL key-constraint DDL generators. It extends the generic constraint text
 * with index storage parameters, the index tablespace and deferrability. It writes the key's
 * description as a separate COMMENT ON CONSTRAINT statement. Subclasses supply the key phrase and
 * may add further clauses after calling up to this method.
 */
package com.quabevel.pro.platform.postgres.base.core.sql.sqlgenerator;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.create.AbstractKeyDdlGenerator;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformKey;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.source.HasPostgresPlatformConstraintProperties;

import java.util.function.Function;

abstract class AbstractPostgresPlatformKeyDdlGenerator<K extends HasPostgresPlatformConstraintProperties>
        extends AbstractKeyDdlGenerator<K> {

    protected AbstractPostgresPlatformKeyDdlGenerator(K key, Function<DbObjectFqn, String> getTableSqlPath) {
        super(key, getTableSqlPath);
    }

    @Override
    protected void appendAddConstraint(StringBuilder sb) {
        super.appendAddConstraint(sb);
        // The key is cast to PostgresPlatformKey even though the type bound names only the
        // properties interface, so a key that lacks that type throws ClassCastException here.
        // Index options are written before the deferrable clause.
        PostgresPlatformConstraintDdlGeneratorUtils.appendIndexProperties((PostgresPlatformKey) key, sb);
        PostgresPlatformConstraintDdlGeneratorUtils.appendDeferrable((PostgresPlatformKey) key, sb);
    }

    @Override
    protected void appendComment(StringBuilder sb) {
        // The comment targets the table from getTableFqn(), so a subclass that overrides that
        // method also moves the COMMENT ON statement.
        PostgresPlatformCommentSqlGenerator.appendConstraintCommentSql(sb, key.getProperties().getDescription(), key.getName(),
                getTableSqlPath.apply(getTableFqn()));
    }
}
