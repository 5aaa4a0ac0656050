/*
 * Represents a synonym in the SYNONYMS category, with no child categories. It records the name of
 * the object it refers to as a plain string, without resolving it to an entity.
 */
package com.quabevel.amp.platformplugin.model.entities.base;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.Synonym;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

public class BaseSynonym extends AbstractModelEntity implements Synonym {

    private final String baseObjectName;

    /**
     * Protected, so instances come from subclasses or from this package.
     */
    protected BaseSynonym(EntityHeader header, String baseObjectName, ModelEntity parent) {
        super(EntityCategory.SYNONYMS, header, parent, null);
        this.baseObjectName = baseObjectName;
    }

    @Override
    public String getBaseObjectName() {
        return this.baseObjectName;
    }
}
