/*
 * Represents a synonym on the id-header base: it uses the SYNONYMS category and declares no child
 * categories. The target object's name is kept as an unresolved string.
 */
package com.quabevel.amp.platformplugin.model.entities.base;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.Synonym;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

/**********************************************
 * Base class for database synonym item handling
 * as EntityBean with Id information
 */
public class BaseSynonymWithId extends AbstractModelEntityWithId implements Synonym {

    private final String baseObjectName;

    /**
     * Protected, so instances come from subclasses or from this package.
     */
    protected BaseSynonymWithId(EntityWithIdHeader header, String baseObjectName, ModelEntity parent) {
        super(EntityCategory.SYNONYMS, header, parent, null);
        this.baseObjectName = baseObjectName;
    }

    @Override
    public String getBaseObjectName() {
        return this.baseObjectName;
    }

}
