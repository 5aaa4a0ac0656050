/*
 * Holds a synonym's header and base object name, passed straight to the parent.
 */
package com.quabevel.pro.ms.sql.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseSynonymWithIdInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;

public class MsSqlSynonymInfo extends BaseSynonymWithIdInfo {
    public MsSqlSynonymInfo(EntityWithIdHeader header, String baseObjectName) {
        super(header, baseObjectName);
    }
}
