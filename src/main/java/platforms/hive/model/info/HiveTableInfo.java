/*
 * Extends the base table info (entity header and table type) with one Hive table metadata object,
 * which is fixed at construction and only read afterwards; it is stored without a null check.
 */
package platforms.hive.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseTableInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.TableType;

import platforms.hive.model.info.table.HiveTableMetadata;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class HiveTableInfo extends BaseTableInfo {
    private final HiveTableMetadata metadata;

    public HiveTableInfo(EntityHeader header, TableType type, HiveTableMetadata metadata) {
        super(header, type);
        this.metadata = metadata;
    }

    public HiveTableMetadata getMetadata() {
        return metadata;
    }
}
