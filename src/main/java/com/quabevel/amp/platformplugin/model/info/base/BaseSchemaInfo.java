/*
 * Schema description that adds nothing beyond the header data.
 */
package com.quabevel.amp.platformplugin.model.info.base;

public class BaseSchemaInfo extends BaseEntityInfo {
    public BaseSchemaInfo(final EntityHeader header) {
        super(header);
    }
}
