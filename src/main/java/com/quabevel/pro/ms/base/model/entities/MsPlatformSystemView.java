package com.quabevel.pro.ms.base.model.entities;

import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractSystemView;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;

public class MsPlatformSystemView extends AbstractSystemView implements MsPlatformEntityWithColumns {
    public MsPlatformSystemView(EntityWithIdHeader header, AbstractMsPlatformSchema parent) {
        super(header, parent);

        // AbstractModelEntityWithId constructor is not updating the loaded flag to false if list of categories has been changed
        // but the system view has child elements hence we have to set the flag manually
        this.loaded = false;
    }

    @Override
    public EntityWithIdHeader getHeader() {
        return (EntityWithIdHeader) super.getHeader();
    }

    @Override
    public String getId() {
        return this.getHeader().getId();
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }
}
