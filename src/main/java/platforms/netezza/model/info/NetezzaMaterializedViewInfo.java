/*
 * Info for a Netezza materialized view; it fixes the parent's table type to MATERIALIZED_VIEW and
 * also records a base table name, returned by its own getter.
 */
package platforms.netezza.model.info;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.TableType;

/**
 * Netezza materialized view info
 */
public class NetezzaMaterializedViewInfo extends NetezzaEntityWithColumnsInfo {

    private final DbObjectName baseTableName;

    public NetezzaMaterializedViewInfo(EntityWithIdHeader header, DbObjectName baseTableName) {
        super(header, TableType.MATERIALIZED_VIEW);
        this.baseTableName = baseTableName;
    }

    public DbObjectName getBaseTableName() {
        return baseTableName;
    }
}
