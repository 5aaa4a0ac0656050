/*
 * System view whose id is read from its header. The constructor requires an EntityWithIdHeader,
 * which lets getHeader narrow the type, and getId reads through that override.
 */
package com.quabevel.amp.platformplugin.model.entities.base.view;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.IdInfo;

public abstract class AbstractSystemViewWithId extends AbstractSystemView implements IdInfo {
    public AbstractSystemViewWithId(final EntityWithIdHeader header, final ModelEntity parent) {
        // Passes a null parent so the superclass links nothing; the parent is attached on the next
        // line instead.
        super(header, null);
        linkParent(this, parent);
    }

    @Override
    public EntityWithIdHeader getHeader() {
        // The cast holds as long as the stored header is the EntityWithIdHeader given to the
        // constructor.
        return (EntityWithIdHeader) super.getHeader();
    }

    @Override
    public String getId() {
        return getHeader().getId();
    }
}
