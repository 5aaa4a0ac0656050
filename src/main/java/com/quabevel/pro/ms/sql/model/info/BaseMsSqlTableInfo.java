/*
 * Adds no state of its own to the platform table info. It serves as the shared parent of regular
 * and file table infos.
 */
package com.quabevel.pro.ms.sql.model.info;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.info.MsPlatformTableInfo;
import com.quabevel.pro.platform.commonapi.model.TableType;

public class BaseMsSqlTableInfo extends MsPlatformTableInfo {

    /**
     * Passes all four values through unchanged; file tables pass null for ddl.
     */
    public BaseMsSqlTableInfo(EntityWithIdHeader header, TableType type, String schemaId, String ddl) {
        super(header, type, schemaId, ddl);
    }
}
