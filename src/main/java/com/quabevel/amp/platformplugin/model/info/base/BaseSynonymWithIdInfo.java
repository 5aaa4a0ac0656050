/*
 * Id-bearing synonym description; the base object name is a plain string, and equality goes by id.
 */
package com.quabevel.amp.platformplugin.model.info.base;

public class BaseSynonymWithIdInfo extends BaseEntityWithIdInfo {
    private final String baseObjectName;

    public BaseSynonymWithIdInfo(final EntityWithIdHeader header, final String baseObjectName) {
        super(header);
        this.baseObjectName = baseObjectName;
    }

    public String getBaseObjectName() {
        return baseObjectName;
    }
}
