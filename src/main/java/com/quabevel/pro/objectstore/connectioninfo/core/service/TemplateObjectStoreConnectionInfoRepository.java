/*
 * Storage contract for object-store templates. It combines a generic template repository over
 * ObjectStoreConnectionTemplateInfo with a per-user properties repository over
 * TemplateObjectStoreConnectionInfo, and it adds a validity update keyed by template id.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.service;

import com.quabevel.pro.objectstore.connectioninfo.core.model.ObjectStoreConnectionTemplateInfo;
import com.quabevel.pro.objectstore.connectioninfo.core.model.TemplateObjectStoreConnectionInfo;
import com.quabevel.pro.template.api.repository.TemplateInfoRepository;
import com.quabevel.pro.template.api.repository.TemplateInfoWithUserPropertiesRepository;

/**
 * Both parent interfaces are generic in a different model type: template records for
 * administration, and connection views combined with user data.
 */
public interface TemplateObjectStoreConnectionInfoRepository extends
        TemplateInfoRepository<ObjectStoreConnectionTemplateInfo>,
        TemplateInfoWithUserPropertiesRepository<TemplateObjectStoreConnectionInfo> {

        /**
         * Update template validity state
         *
         * @param templateId
         * @param isValid
         */
        void updateTemplateValidity(String templateId, boolean isValid);
}
