/*
 * Synonym description that pairs header data with the name of its base object, stored as a plain
 * string.
 */
package com.quabevel.amp.platformplugin.model.info.base;

public class BaseSynonymInfo extends BaseEntityInfo {
    private final String baseObjectName;

    public BaseSynonymInfo(final EntityHeader header, final String baseObjectName) {
        super(header);

        this.baseObjectName = baseObjectName;
    }

    public String getBaseObjectName() {
        return baseObjectName;
    }
}
