/*
 * Base info for Netezza objects with columns; it passes the header and table type to the shared
 * table info, and the view and materialized view infos extend it.
 */
package platforms.netezza.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseTableWithIdInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.TableType;

/**
 * Netezza entity with columns info
 */
public class NetezzaEntityWithColumnsInfo extends BaseTableWithIdInfo {
    public NetezzaEntityWithColumnsInfo(EntityWithIdHeader header, TableType tableType) {
        super(header, tableType);
    }
}
