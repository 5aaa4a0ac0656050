package com.quabevel.pro.ms.base.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.base.constraint.AbstractIndex;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.ms.base.enums.MsPlatformIndexType;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexOptions;

import java.util.List;

/**
 * MS platform index is an object which has columns: primary or secondary key, groups of unique keys
 * and index with and without include columns (clustered or non-clustered).
 * @param <ColumnType>  columns type
 */
public abstract class AbstractMsPlatformIndex<ColumnType extends Column<MsPlatformEntityWithColumns>> extends AbstractIndex<MsPlatformEntityWithColumns, ColumnType> {
    private final MsPlatformIndexOptions options;

    /**
     * The index takes the MS-specific column set so that included columns can be read back from
     * the stored set.
     */
    protected AbstractMsPlatformIndex(EntityHeader header, MsPlatformIndexType type,
                                      AbstractMsPlatformIndexColumnSet<ColumnType> columns, MsPlatformIndexOptions options,
                                      MsPlatformEntityWithColumns parent) {
        super(header, type, columns, parent);
        this.options = options;
    }

    /**
     * The cast holds because the constructor only accepts an AbstractMsPlatformIndexColumnSet.
     */
    @SuppressWarnings("unchecked")
    public List<ColumnType> getIncludedColumns() {
        return ((AbstractMsPlatformIndexColumnSet<ColumnType>) this.columnSet).getIncludedColumns();
    }

    /**
     * The cast holds as long as the constructor stays the only place the type is set, since it
     * accepts only MsPlatformIndexType.
     */
    @Override
    public MsPlatformIndexType getType() {
        return (MsPlatformIndexType) super.getType();
    }

    public MsPlatformIndexOptions getOptions() {
        return options;
    }
}
