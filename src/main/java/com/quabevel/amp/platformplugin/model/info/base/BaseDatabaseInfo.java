/*
 * Database description that adds nothing to BaseEntityInfo; all of its data comes from the header.
 */
package com.quabevel.amp.platformplugin.model.info.base;

public class BaseDatabaseInfo extends BaseEntityInfo {
    public BaseDatabaseInfo(final EntityHeader header) {
        super(header);
    }
}
