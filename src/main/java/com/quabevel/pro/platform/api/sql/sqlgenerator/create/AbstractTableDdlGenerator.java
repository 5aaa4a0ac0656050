/*
 * Generates the full DDL for a table. It writes CREATE TABLE with its columns and constraints,
 * subclass table attributes and a semicolon, then comments. It then adds the DDL for the table's
 * primary keys, foreign keys, unique keys, check constraints and indexes, each read as child
 * objects of that category. shouldGenerateDdlForParent returns true here, so every child that
 * reports canCreate is included.
 */
package com.quabevel.pro.platform.api.sql.sqlgenerator.create;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.DbObjectWithColumns;
import com.quabevel.pro.platform.api.model.sqlgenerator.Creatable;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

public abstract class AbstractTableDdlGenerator<T extends DbObjectWithColumns, C extends Column>
    extends AbstractDbObjectWithColumnsDdlGenerator<T, C> {

    protected AbstractTableDdlGenerator(T objectWithColumns, MetadataReader metadataReader) {
        super(objectWithColumns, metadataReader);
    }

    @Override
    public String generate() {
        // Child statements come after the semicolon-terminated CREATE TABLE in this fixed order:
        // primary, foreign, unique, check, indexes. Overriding one step changes only that
        // category.
        var sb = new StringBuilder();
        appendCreate(sb);
        appendTableAttributes(sb);
        sb.append(';');
        appendComments(sb);
        appendPrimaryKey(sb);
        appendForeignKeys(sb);
        appendUniqueKeys(sb);
        appendCheckConstraints(sb);
        appendIndexes(sb);
        return sb.toString();
    }

    @Override
    protected boolean shouldGenerateDdlForParent(Creatable component) {
        return true;
    }

    @Override
    protected String getObjectType() {
        return "TABLE";
    }

    /**
     * Hook for text between the closing parenthesis and the semicolon; it writes nothing here.
     */
    protected void appendTableAttributes(StringBuilder sb) {
    }

    protected void appendPrimaryKey(StringBuilder sb) {
        appendCategory(sb, EntityCategory.PRIMARY_KEYS);
    }

    protected void appendForeignKeys(StringBuilder sb) {
        appendCategory(sb, EntityCategory.FOREIGN_KEYS);
    }

    protected void appendUniqueKeys(StringBuilder sb) {
        appendCategory(sb, EntityCategory.UNIQUE_KEYS);
    }

    protected void appendCheckConstraints(StringBuilder sb) {
        appendCategory(sb, EntityCategory.CHECK_CONSTRAINTS);
    }

    protected void appendIndexes(StringBuilder sb) {
        appendCategory(sb, EntityCategory.INDEXES);
    }

    /**
     * Hook for comment statements placed right after the table statement and before any key DDL;
     * it writes nothing here.
     */
    protected void appendComments(StringBuilder sb) {
    }
}
