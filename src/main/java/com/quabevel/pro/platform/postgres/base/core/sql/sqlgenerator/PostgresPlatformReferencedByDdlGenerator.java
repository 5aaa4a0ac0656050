/*
 * Generates FOREIGN KEY DDL from a key object that sits under the table being referenced. The
 * getTableFqn and getColumns overrides point the base class at the referencing table and its
 * columns. REFERENCES names the key's own parent table and columns.
 */
package com.quabevel.pro.platform.postgres.base.core.sql.sqlgenerator;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.create.DdlUtils;
import com.quabevel.pro.platform.api.sql.sqlgenerator.create.ForeignKeyDdlUtils;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformReferencedBy;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.source.HasPostgresPlatformForeignKeyProperties;

import java.util.function.Function;

public class PostgresPlatformReferencedByDdlGenerator<K extends PostgresPlatformReferencedBy> extends AbstractPostgresPlatformKeyDdlGenerator<K> {

    public PostgresPlatformReferencedByDdlGenerator(K key, Function<DbObjectFqn, String> getTableSqlPath) {
        super(key, getTableSqlPath);
    }

    @Override
    protected void appendAddConstraint(StringBuilder sb) {
        super.appendAddConstraint(sb);
        // REFERENCES takes the table that owns this key object, which is its FQN parent, together
        // with the key's own column list.
        ForeignKeyDdlUtils.appendReferences(getTableSqlPath.apply(key.getFqn().getParentFqnOrThrow()),
                DdlUtils.getCommaSeparatedList(key.getColumns()), sb);

        PostgresPlatformConstraintDdlGeneratorUtils.appendMatchType((HasPostgresPlatformForeignKeyProperties) key, sb);

        ForeignKeyDdlUtils.appendActions(key.getProperties().getActions(), sb);
    }

    @Override
    protected String getConstraintKeyphrase() {
        return "FOREIGN KEY";
    }

    /**
     * The base appendComment also uses this table, so the COMMENT ON CONSTRAINT statement targets
     * the referencing table as well.
     */
    @Override
    protected DbObjectFqn getTableFqn() {
        return key.getReferencedByTableFqn();
    }

    @Override
    protected String getColumns() {
        return DdlUtils.getCommaSeparatedList(key.getReferencedByColumns());
    }
}
