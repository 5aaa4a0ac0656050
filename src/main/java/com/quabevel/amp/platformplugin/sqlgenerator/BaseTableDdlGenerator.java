/*
 * Produces CREATE TABLE DDL for an entity with columns, followed by the DDL of its child objects.
 * generate() writes the inherited CREATE part, runs an attribute hook, closes the statement with a
 * semicolon, then appends each child category in a fixed order: primary key, foreign keys, unique
 * keys, check constraints, indexes. The temporary flag switches the keyword to TEMPORARY TABLE and
 * names the table by its plain name instead of its SQL path.
 */
package com.quabevel.amp.platformplugin.sqlgenerator;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

public class BaseTableDdlGenerator<T extends EntityWithColumns> extends AbstractEntityWithColumnsDdlGenerator<T> {
    private static final String TEMPORARY_TABLE = "TEMPORARY TABLE";
    private final boolean isTemporary;

    protected BaseTableDdlGenerator(T entity) {
        this(entity, false);
    }

    protected BaseTableDdlGenerator(T entity, boolean isTemporary) {
        super(entity);
        this.isTemporary = isTemporary;
    }

    protected boolean isTemporary() {
        return isTemporary;
    }

    @Override
    public String generate() {
        StringBuilder sb = new StringBuilder();
        appendCreate(sb);

        appendTableAttributes(sb);
        // The semicolon ends the CREATE statement before the child categories, which are written
        // as separate statements after it.
        sb.append(';');

        // The order here is fixed; overriding one of these methods changes only that section of
        // the output.
        appendPrimaryKey(sb);
        appendForeignKeys(sb);
        appendUniqueKeys(sb);
        appendCheckConstraints(sb);
        appendIndexes(sb);

        return sb.toString();
    }

    @Override
    protected boolean shouldGenerateDdlForParent(final ModelEntity entity) {
        return true;
    }

    @Override
    protected String getEntityType() {
        return isTemporary ? TEMPORARY_TABLE : "TABLE";
    }

    @Override
    protected void appendEntityName(StringBuilder sb) {
        // Temporary tables use the bare name; regular tables use the full SQL path.
        sb.append(isTemporary ? getEntity().getName() : getEntity().getSqlPath());
    }

    /**
     * Empty hook; subclasses may write table options after the CREATE part and before the
     * semicolon.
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

}
