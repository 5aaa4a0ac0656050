/*
 * Foreign key variant that carries an id, built on AbstractKeyWithId with an EntityWithIdHeader,
 * and with ColumnType bounded to Column. The local column set, the target entity name, the target
 * column names paired by position with the local columns, and the actions work as in the id-less
 * foreign key. The actions field is not final, but nothing in this class reassigns it after
 * construction.
 */
package com.quabevel.amp.platformplugin.model.entities.base.constraint;

import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.key.ForeignKey;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseColumnSet;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;

import java.util.Collection;
import java.util.List;

public abstract class AbstractForeignKeyWithId<EntityType extends EntityWithColumns, ColumnType extends Column<EntityType>>
        extends AbstractKeyWithId<EntityType, ColumnType> implements ForeignKey<EntityType, ColumnType> {
    private final String joinedEntityName;
    private final List<String> joinedColumnNames;
    private ForeignKeyActions actions;

    public AbstractForeignKeyWithId(final EntityWithIdHeader header, final BaseColumnSet<EntityType, ColumnType> columns,
            final String joinedEntityName, final Collection<String> joinedColumnNames,
            final ForeignKeyActions actions) {
        // Category is fixed to FOREIGN_KEYS, and the owning entity comes from the column set's
        // parent.
        super(EntityCategory.FOREIGN_KEYS, header, columns);
        this.joinedEntityName = joinedEntityName;
        // Snapshot of the target names; a null collection or null element throws
        // NullPointerException.
        this.joinedColumnNames = List.copyOf(joinedColumnNames);
        this.actions = actions;
    }

    @Override
    public String getExistingColumnJoinedColumn(final int positionInKey) {
        // Entry i names the target of local column i; zero-based, and out-of-range positions throw
        // IndexOutOfBoundsException.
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
