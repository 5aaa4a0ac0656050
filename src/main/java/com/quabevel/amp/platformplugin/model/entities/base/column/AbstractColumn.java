/*
 * Base for table columns, built as typed entities of the TABLE_COLUMNS category with position,
 * data type, nullability, default value and owning entity, and with no supported child categories.
 * The key and index membership checks share one pattern: ask the parent's children for every
 * entity of one constraint category, then test whether any of them lists this column. Nothing is
 * cached, so each check reflects the parent's current children and rescans them on every call.
 * Subclasses decide partition membership.
 */
package com.quabevel.amp.platformplugin.model.entities.base.column;

import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.api.Index;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.key.ForeignKey;
import com.quabevel.amp.platformplugin.model.entities.api.key.PrimaryKey;
import com.quabevel.amp.platformplugin.model.entities.api.key.UniqueKey;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.columns.ColumnSelectSqlGenerator;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

public abstract class AbstractColumn<EntityType extends EntityWithColumns>
        extends AbstractTypedEntity
        implements Column<EntityType>, ColumnSelectSqlGenerator {
    protected AbstractColumn(final String name,
                             final String unquotedName,
                             final String description,
                             final int position,
                             final BaseDataType dataType,
                             final boolean isNullable,
                             final String defaultValue,
                             final EntityType parent) {
        // Packs name, unquoted name and description into an EntityHeader and delegates, so both
        // constructors end in the same super call.
        this(new EntityHeader(name, unquotedName, description), position, dataType, isNullable, defaultValue, parent);
    }

    protected AbstractColumn(final EntityHeader header,
                             final int position,
                             final BaseDataType dataType,
                             final boolean isNullable,
                             final String defaultValue,
                             final EntityType parent) {
        // Category is fixed to TABLE_COLUMNS here, and null goes in as the supported child
        // category list.
        super(EntityCategory.TABLE_COLUMNS, header, position, dataType, isNullable, defaultValue, parent, null);
    }

    public abstract boolean isPartitionColumn();

    public boolean isPrimaryKeyColumn() {
        // Relies on contains, so membership uses the column's equals; a column anywhere in any
        // primary key counts. The cast assumes every child in PRIMARY_KEYS implements PrimaryKey,
        // or a ClassCastException follows.
        return getParent().getChildren().getEntities(EntityCategory.PRIMARY_KEYS, false).stream()
                .anyMatch(k -> ((PrimaryKey) k).getColumns().contains(this));
    }

    public boolean isForeignKeyColumn() {
        // Same scan as the primary key check, over FOREIGN_KEYS; only the local column side of
        // each foreign key is tested.
        return getParent().getChildren().getEntities(EntityCategory.FOREIGN_KEYS, false).stream()
                .anyMatch(k -> ((ForeignKey) k).getColumns().contains(this));
    }

    public boolean isIndexColumn() {
        // Same scan over INDEXES, so a column in any index of the parent, whatever its order type,
        // counts.
        return getParent().getChildren().getEntities(EntityCategory.INDEXES, false).stream()
                .anyMatch(k -> ((Index) k).getColumns().contains(this));
    }

    public boolean isUniqueColumn() {
        // Same scan over UNIQUE_KEYS; a column that is only part of a multi-column unique key
        // still reports true.
        return getParent().getChildren().getEntities(EntityCategory.UNIQUE_KEYS, false).stream()
                .anyMatch(k -> ((UniqueKey) k).getColumns().contains(this));
    }
}
