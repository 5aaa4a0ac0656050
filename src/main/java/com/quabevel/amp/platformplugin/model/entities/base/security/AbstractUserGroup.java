package com.quabevel.amp.platformplugin.model.entities.base.security;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.USER_GROUPS;

/**
 * The type Abstract user group.
 */
public abstract class AbstractUserGroup
        extends AbstractModelEntity {

    /**
     * Instantiates a new Abstract user group.
     *
     * @param header the header
     * @param parent the parent
     */
    protected AbstractUserGroup(final EntityHeader header,
                          final ModelEntity parent) {
        // The category is fixed to user groups and a null child-category list is passed, so
        // subclasses cannot declare their own children.
        super(USER_GROUPS, header, parent, null);
    }
}
