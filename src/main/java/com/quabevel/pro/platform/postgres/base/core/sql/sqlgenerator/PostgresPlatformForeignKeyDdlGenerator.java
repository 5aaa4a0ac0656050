/*
 * Generates PostgreSQL FOREIGN KEY constraint DDL for a key stored on its own referencing table.
 * After the shared constraint text, it appends the REFERENCES target, the MATCH type and the
 * referential actions, in that order.
 */
package com.quabevel.pro.platform.postgres.base.core.sql.sqlgenerator;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.create.DdlUtils;
import com.quabevel.pro.platform.api.sql.sqlgenerator.create.ForeignKeyDdlUtils;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformForeignKey;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.source.HasPostgresPlatformForeignKeyProperties;

import java.util.function.Function;

public class PostgresPlatformForeignKeyDdlGenerator<K extends PostgresPlatformForeignKey> extends AbstractPostgresPlatformKeyDdlGenerator<K> {

    public PostgresPlatformForeignKeyDdlGenerator(K key, Function<DbObjectFqn, String> getTableSqlPath) {
        super(key, getTableSqlPath);
    }

    @Override
    protected void appendAddConstraint(StringBuilder sb) {
        super.appendAddConstraint(sb);
        // The referenced table's FQN goes through the same path function used for the owning
        // table, and the referenced columns are joined into one comma-separated list.
        ForeignKeyDdlUtils.appendReferences(getTableSqlPath.apply(key.getReferencedTableFqn()),
                DdlUtils.getCommaSeparatedList(key.getReferencedColumns()), sb);

        PostgresPlatformConstraintDdlGeneratorUtils.appendMatchType((HasPostgresPlatformForeignKeyProperties) key, sb);

        ForeignKeyDdlUtils.appendActions(key.getProperties().getActions(), sb);
    }

    @Override
    protected String getConstraintKeyphrase() {
        return "FOREIGN KEY";
    }
}
