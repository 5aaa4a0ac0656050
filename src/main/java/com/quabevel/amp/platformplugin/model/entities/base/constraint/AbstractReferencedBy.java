package com.quabevel.amp.platformplugin.model.entities.base.constraint;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.key.ReferencedBy;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseColumnSet;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;

import java.util.Collection;
import java.util.List;

/**
 * Base for a key that records which columns of another entity join with this key's columns. The
 * referencing entity's name and its column names are stored in order, so position i in the key
 * lines up with position i in the joined entity's column list.
 */
@SuppressWarnings("squid:MaximumInheritanceDepth")
public abstract class AbstractReferencedBy<EntityType extends EntityWithColumns, ColumnType extends EntityWithColumnsItem<EntityType>>
        extends AbstractKeyWithId<EntityType, ColumnType> implements ReferencedBy<EntityType, ColumnType> {
    // The name of the entity joined through this key.
    private final String referencedByEntityName;

    // An ordered list of the names of the columns this key joins with in the joined entity.
    private final List<String> referencedByColumnNames;

    // The foreign key actions associated with this key.
    private ForeignKeyActions actions;

    /**
     * Create an abstract model entity for a referenced by.
     * @param header entity header.
     * @param columns columns.
     * @param joinedEntityName the name of the entity this key is used to join with.
     * @param referencedByColumnNames the names of the columns this key joins with in the joined entity.
     * @param actions the foreign key actions associated with this key.
     */
    public AbstractReferencedBy(
            final EntityWithIdHeader header,
            final BaseColumnSet<EntityType, ColumnType> columns,
            final String joinedEntityName,
            final Collection<String> referencedByColumnNames,
            final ForeignKeyActions actions) {
        // The category is always REFERENCED_BY, whatever the concrete subclass is.
        super(EntityCategory.REFERENCED_BY, header, columns);
        referencedByEntityName = joinedEntityName;
        // List.copyOf takes a snapshot, so later changes to the caller's collection are not seen
        // here and the getter hands back a list that cannot be modified. It throws
        // NullPointerException if the collection or any name in it is null.
        this.referencedByColumnNames = List.copyOf(referencedByColumnNames);
        this.actions = actions;
    }

    /**
     * Get a column name in the referenced by key's column list by position.
     * @param positionInKey index of the column in the key.
     * @return the column name.
     */
    @Override
    public String getExistingColumnReferencedByColumn(final int positionInKey) {
        // Throws IndexOutOfBoundsException when the position is negative or not less than the
        // number of referenced column names.
        return referencedByColumnNames.get(positionInKey);
    }

    @Override
    public String toString() {
        // Adds the id to the base text so that two keys with the same name can still be told
        // apart.
        return String.format("%s %s", super.toString(), getId());
    }

    /**
     * Get the name of the entity joined through this key.
     * @return the name of the entity.
     */
    @Override
    public String getReferencedByEntityName() {
        return referencedByEntityName;
    }

    /**
     * Get the names of the columns this key joins with in the joined entity.
     * @return an ordered list of the names of the columns.
     */
    @Override
    public List<String> getReferencedByColumnNames() {
        return referencedByColumnNames;
    }

    /**
     * Get the foreign key actions associated with this key.
     * @return the actions.
     */
    @Override
    public ForeignKeyActions getActions() {
        return actions;
    }
}
