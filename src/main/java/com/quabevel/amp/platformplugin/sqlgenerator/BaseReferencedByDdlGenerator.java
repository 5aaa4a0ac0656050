/*
 * Generates foreign-key DDL from the referencing side. The table path and column list come from
 * the referencing table, while REFERENCES points at the key's own entity and columns. Formatting
 * of the references and actions is delegated to the static helpers of BaseForeignKeyDdlGenerator.
 */
package com.quabevel.amp.platformplugin.sqlgenerator;

import com.quabevel.amp.platformplugin.model.entities.api.key.ReferencedBy;

public class BaseReferencedByDdlGenerator<T extends ReferencedBy> extends AbstractKeyDdlGenerator<T> {

    public BaseReferencedByDdlGenerator(T key) {
        super(key);
    }

    @Override
    protected void appendAddConstraint(StringBuilder sb) {
        super.appendAddConstraint(sb);
        // Here the key's own entity path and columns become the referenced target.
        BaseForeignKeyDdlGenerator.appendReferences(key.getEntity().getSqlPath(), key.commaSeparatedColumns(), sb);
        appendConstraintCharacteristics(sb);
    }

    protected void appendConstraintCharacteristics(StringBuilder sb) {
        BaseForeignKeyDdlGenerator.appendActions(key.getActions(), sb);
    }

    @Override
    protected String getConstraintKeyphrase() {
        return "FOREIGN KEY";
    }

    @Override
    protected String getColumns() {
        return key.commaSeparatedReferencedByColumns();
    }

    @Override
    protected String getTableSqlPath() {
        return key.getReferencedByTableSqlPath();
    }
}
