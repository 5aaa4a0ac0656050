/*
 * Holds one PostgreSQL index's type, owning table name, per-column entries and wider properties,
 * on top of the header handled by BaseEntityWithIdInfo. Column entries are not constructor
 * arguments; only an empty list for them is created.
 */
package com.quabevel.pro.postgres.base.old.model.info.index;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityWithIdInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.postgres.base.old.model.entity.index.PostgresIndexType;
import lombok.Getter;

import java.util.ArrayList;
import java.util.List;

@Getter
public class PostgresPlatformIndexInfo extends BaseEntityWithIdInfo {
    private final PostgresIndexType type;
    private final String tableName;
    private final List<PostgresPlatformIndexItemInfo> indexColumnInfos;
    private final PostgresPlatformIndexProperties properties;

    public PostgresPlatformIndexInfo(final EntityWithIdHeader header,
                                     final PostgresIndexType type,
                                     final String tableName,
                                     final int indexColumnsCount,
                                     final PostgresPlatformIndexProperties properties) {
        super(header);
        this.type = type;
        this.tableName = tableName;
        // The count only sizes the list and is clamped at zero because ArrayList rejects a
        // negative capacity, so -1 gives capacity 0; the getter returns this mutable list for
        // filling.
        this.indexColumnInfos = new ArrayList<>(Math.max(indexColumnsCount, 0));
        this.properties = properties;
    }
}
