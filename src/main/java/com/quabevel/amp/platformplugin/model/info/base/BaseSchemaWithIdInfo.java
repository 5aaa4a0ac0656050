/*
 * Schema description with an id, read from its EntityWithIdHeader.
 */
package com.quabevel.amp.platformplugin.model.info.base;

public class BaseSchemaWithIdInfo extends BaseEntityWithIdInfo {
    public BaseSchemaWithIdInfo(final EntityWithIdHeader header) {
        super(header);
    }
}
