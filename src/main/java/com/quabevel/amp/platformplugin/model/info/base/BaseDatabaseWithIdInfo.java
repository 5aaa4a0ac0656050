/*
 * Database description with an id, which comes from its EntityWithIdHeader through
 * BaseEntityWithIdInfo.
 */
package com.quabevel.amp.platformplugin.model.info.base;

public class BaseDatabaseWithIdInfo extends BaseEntityWithIdInfo {
    public BaseDatabaseWithIdInfo(final EntityWithIdHeader header) {
        super(header);
    }
}
