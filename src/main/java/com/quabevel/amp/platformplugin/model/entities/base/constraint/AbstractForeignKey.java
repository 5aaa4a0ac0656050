/*
 * Base for foreign keys. The local side is the column set handled by AbstractKey under the
 * FOREIGN_KEYS category. The referenced side is the target entity's name, the target column names
 * and the referential actions. The names pair with the local columns by position, so entry i names
 * the column that local column i points to. The two lengths are not compared here.
 */
package com.quabevel.amp.platformplugin.model.entities.base.constraint;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.key.ForeignKey;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseColumnSet;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;

import java.util.Collection;
import java.util.List;

public abstract class AbstractForeignKey<EntityType extends EntityWithColumns,
        ColumnType extends EntityWithColumnsItem<EntityType>>
        extends AbstractKey<EntityType, ColumnType>
        implements ForeignKey<EntityType, ColumnType> {
    private static final List<EntityCategory> CHILD_CATEGORIES = List.of();

    private final String joinedEntityName;
    private final List<String> joinedColumnNames;
    private final ForeignKeyActions actions;

    public AbstractForeignKey(final EntityHeader header,
                              final BaseColumnSet<EntityType, ColumnType> columns,
                              final String joinedEntityName,
                              final Collection<String> joinedColumnNames,
                              final ForeignKeyActions actions) {
        super(EntityCategory.FOREIGN_KEYS, header, columns);
        this.joinedEntityName = joinedEntityName;
        // List.copyOf snapshots the names: later changes to the caller's collection are not seen,
        // and a null collection or null name throws NullPointerException.
        this.joinedColumnNames = List.copyOf(joinedColumnNames);
        this.actions = actions;
    }

    @Override
    public String getExistingColumnJoinedColumn(final int positionInKey) {
        // Positional pairing: with local columns (a, b) and joined names (x, y), position 1 yields
        // "y". An index outside the joined list throws IndexOutOfBoundsException.
        return this.joinedColumnNames.get(positionInKey);
    }

    @Override
    public String getJoinedEntityName() {
        return this.joinedEntityName;
    }

    @Override
    public List<String> getJoinedColumnNames() {
        return this.joinedColumnNames;
    }

    @Override
    public ForeignKeyActions getActions() {
        return this.actions;
    }
}
