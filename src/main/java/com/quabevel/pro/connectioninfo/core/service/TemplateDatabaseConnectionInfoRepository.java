/*
 * Stores database connection templates, combining generic template storage for
 * DatabaseConnectionTemplateInfo with per-user template views of TemplateDatabaseConnectionInfo.
 * It also maps a driver id to the ids of templates that use that driver.
 */
package com.quabevel.pro.connectioninfo.core.service;

import com.quabevel.pro.connectioninfo.core.model.DatabaseConnectionTemplateInfo;
import com.quabevel.pro.connectioninfo.core.model.TemplateDatabaseConnectionInfo;
import com.quabevel.pro.template.api.repository.TemplateInfoRepository;
import com.quabevel.pro.template.api.repository.TemplateInfoWithUserPropertiesRepository;

import java.util.Collection;

public interface TemplateDatabaseConnectionInfoRepository
        extends TemplateInfoRepository<DatabaseConnectionTemplateInfo>,
        TemplateInfoWithUserPropertiesRepository<TemplateDatabaseConnectionInfo> {

    Collection<String> getTemplateIdsForDriverId(String driverId);
}
