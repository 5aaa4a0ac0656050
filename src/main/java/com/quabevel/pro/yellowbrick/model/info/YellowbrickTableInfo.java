/*
 * Table metadata that passes the header and table type straight to the base table info, adding no
 * state of its own.
 */
package com.quabevel.pro.yellowbrick.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseTableInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.TableType;

public class YellowbrickTableInfo extends BaseTableInfo {

    public YellowbrickTableInfo(EntityHeader header, TableType tableType) {
        super(header, tableType);
    }
}
