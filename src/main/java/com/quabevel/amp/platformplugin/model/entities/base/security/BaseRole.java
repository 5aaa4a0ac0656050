package com.quabevel.amp.platformplugin.model.entities.base.security;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.Role;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.ROLES;

/**
 * The type Base role.
 */
public class BaseRole
        extends AbstractModelEntity
        implements Role {

    /**
     * This flag is set once in the constructor and never changes afterwards.
     */
    private final boolean isDefault;

    /**
     * Instantiates a new Base role.
     *
     * @param header    the header
     * @param isDefault the is default
     * @param parent    the parent
     */
    public BaseRole(final EntityHeader header,
                    final boolean isDefault,
                    final ModelEntity parent) {
        // The category is fixed to roles, and a null child-category list is passed on.
        super(ROLES, header, parent, null);
        this.isDefault = isDefault;
    }

    @Override
    public boolean isDefault() {
        return isDefault;
    }
}
