package com.quabevel.amp.platformplugin.model.entities.base.security;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntityWithId;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.USER_GROUPS;

/**
 * The type Abstract user group with id.
 */
public abstract class AbstractUserGroupWithId
        extends AbstractModelEntityWithId {

    /**
     * Instantiates a new Abstract user group with id.
     *
     * @param header the header
     * @param parent the parent
     */
    protected AbstractUserGroupWithId(final EntityWithIdHeader header,
                          final ModelEntity parent) {
        // Same rule as the header-only variant: the category is user groups, and a null
        // child-category list is passed on.
        super(USER_GROUPS, header, parent, null);
    }
}
