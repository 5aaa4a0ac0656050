package com.quabevel.amp.platformplugin.model.entities.base.security;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.USERS;

/**
 * The type Base user.
 */
public class BaseUser
        extends AbstractModelEntity {

    /**
     * Instantiates a new Base user.
     *
     * @param name                    the name
     * @param unquotedName            the unquoted name
     * @param description             the description
     * @param parent                  the parent
     * @param supportedChildCategories the supported child categories
     */
    public BaseUser(final String name, final String unquotedName, final String description,
                    final ModelEntity parent, final List<EntityCategory> supportedChildCategories) {
        // The three text values are wrapped into a header, then construction continues through the
        // header-based constructor.
        this(new EntityHeader(name, unquotedName, description), parent, supportedChildCategories);
    }

    /**
     * Instantiates a new Base user.
     *
     * @param header                  the header
     * @param parent                  the parent
     * @param supportedChildCategories the supported child categories
     */
    public BaseUser(final EntityHeader header,
                    final ModelEntity parent, final List<EntityCategory> supportedChildCategories) {
        // The child categories are passed to the superclass without any check, so each caller
        // decides what children a user may have.
        super(USERS, header, parent, supportedChildCategories);
    }
}
