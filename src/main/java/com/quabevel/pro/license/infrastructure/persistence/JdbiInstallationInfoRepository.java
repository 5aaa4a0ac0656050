/*
 * Jdbi SQL Object repository for installation info. Each result row is mapped to an
 * InstallationInfo bean by matching column names to property names.
 */
package com.quabevel.pro.license.infrastructure.persistence;

import com.quabevel.pro.jdbi.api.dbms.DbmsSpecific;
import com.quabevel.pro.license.core.domain.model.InstallationInfo;
import com.quabevel.pro.license.core.domain.model.InstallationInfoRepository;

import java.util.Optional;

import org.jdbi.v3.sqlobject.config.RegisterBeanMapper;
import org.jdbi.v3.sqlobject.customizer.BindBean;
import org.jdbi.v3.sqlobject.statement.SqlQuery;
import org.jdbi.v3.sqlobject.statement.SqlUpdate;

@RegisterBeanMapper(InstallationInfo.class)
public interface JdbiInstallationInfoRepository extends InstallationInfoRepository {

    /**
     * The newest row by created_at wins. Older rows stay in the table, and an empty table yields
     * an empty Optional.
     */
    @SqlQuery("SELECT * FROM installation_info ORDER BY created_at DESC LIMIT 1")
    Optional<InstallationInfo> getInstallationInfo();

    @DbmsSpecific
    @SqlUpdate("saveInstallationInfo")
    void saveInstallationInfo(@BindBean final InstallationInfo installationInfo);

    /**
     * Clears every row, not only the one that getInstallationInfo returns.
     */
    @SqlUpdate("DELETE FROM installation_info")
    void removeInstallationInfo();
}
