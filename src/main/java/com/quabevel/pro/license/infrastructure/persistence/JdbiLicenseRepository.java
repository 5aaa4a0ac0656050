/*
 * Jdbi SQL Object repository that stores the license as a bean. Rows are mapped to License by
 * matching column names to property names.
 */
package com.quabevel.pro.license.infrastructure.persistence;

import com.quabevel.pro.jdbi.api.dbms.DbmsSpecific;
import com.quabevel.pro.license.core.domain.model.License;
import com.quabevel.pro.license.core.domain.model.LicenseRepository;

import java.util.Optional;

import org.jdbi.v3.sqlobject.config.RegisterBeanMapper;
import org.jdbi.v3.sqlobject.customizer.BindBean;
import org.jdbi.v3.sqlobject.statement.SqlQuery;
import org.jdbi.v3.sqlobject.statement.SqlUpdate;

@RegisterBeanMapper(License.class)
public interface JdbiLicenseRepository extends LicenseRepository {

    /**
     * There is no ORDER BY, so with several rows the database decides which one comes back. An
     * empty table gives an empty Optional.
     */
    @SqlQuery("SELECT * FROM license LIMIT 1")
    Optional<License> getLicense();

    @DbmsSpecific
    @SqlUpdate("saveLicense")
    void saveLicense(@BindBean final License license);

    @SqlUpdate("DELETE FROM license")
    void removeLicense();
}
