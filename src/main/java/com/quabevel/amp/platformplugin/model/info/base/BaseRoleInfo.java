/*
 * Role description that adds an owner name and a default flag to the header data.
 */
package com.quabevel.amp.platformplugin.model.info.base;

public class BaseRoleInfo extends BaseEntityInfo {
    private final String owner;
    private final boolean isDefault;

    public BaseRoleInfo(final EntityHeader header, final String owner, final boolean isDefault) {
        super(header);
        this.owner = owner;
        this.isDefault = isDefault;
    }

    public String getOwner() {
        return owner;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
