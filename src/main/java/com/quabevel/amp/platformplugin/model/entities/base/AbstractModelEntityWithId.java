/*
 * Base for entities built with an EntityWithIdHeader. It passes a null parent to the base
 * constructor and links the real parent afterwards, so the entity joins its parent's children only
 * after its own child collection exists.
 */
package com.quabevel.amp.platformplugin.model.entities.base;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.info.api.EntityWithIdHeaderSource;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

/**********************************************
 * Base abstract class for database model item handling
 * as EntityBean with Id information
 */
public abstract class AbstractModelEntityWithId extends AbstractModelEntity implements EntityWithIdHeaderSource {

    protected AbstractModelEntityWithId(EntityCategory category,
                                        EntityWithIdHeader header,
                                        ModelEntity parent,
                                        List<EntityCategory> supportedChildCategories) {
        // Null here stops the base constructor from linking; the next line links once base
        // construction has finished.
        super(category, header, null, supportedChildCategories);
        linkParent(this, parent);
    }
}
