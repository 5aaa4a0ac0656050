/*
 * Sets up the application for an embedded H2 database file in the application data directory, with
 * the password taken from SecurityUtil's key storage. The constructor sets these defaults before
 * Jackson binds the YAML. JsonMerge makes a dataSource block in the YAML update that prepared
 * factory instead of replacing it, so keys left unset keep these defaults.
 */
package com.quabevel.amppersonal.rest.config;

import com.quabevel.amppersonal.rest.util.SecurityUtil;
import com.quabevel.core.database.api.Dbms;
import com.quabevel.pro.common.utils.AppFolder;
import com.fasterxml.jackson.annotation.JsonMerge;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.dropwizard.db.DataSourceFactory;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

public class ProAppConfiguration extends AbstractAppConfiguration {

    @JsonMerge
    @Valid
    @NotNull
    private DataSourceFactory dataSource = new DataSourceFactory();
    @JsonProperty("ensureDatabaseReady")
    private boolean ensureDatabaseReady;
    @NotNull
    @NotEmpty
    @JsonProperty("distributionType")
    private String distributionType;

    public ProAppConfiguration() {
        var dsf = dataSource;
        dsf.setDriverClass(Dbms.H2.getDriverClassName());
        // FILE_LOCK=FILE makes H2 lock the database file, so another process holding it open
        // produces the in-use error that ProInvariantBundle handles.
        dsf.setUrl(String.format("jdbc:h2:file:%s/quabevel_pro.db;FILE_LOCK=FILE", AppFolder.getApplicationDataDir()));
        dsf.setPassword(SecurityUtil.getDbEncryptionPasswordFromKeyStorage());
    }

    @Override
    public Dbms getDbms() {
        return Dbms.H2;
    }

    @Override
    public DataSourceFactory getDataSource() {
        return dataSource;
    }

    public boolean isEnsureDatabaseReady() {
        return ensureDatabaseReady;
    }

    public String getDistributionType() {
        return distributionType;
    }

    public void setDataSource(final DataSourceFactory dataSource) {
        this.dataSource = dataSource;
    }

    @JsonProperty("ensureDatabaseReady")
    public void setEnsureDatabaseReady(final boolean ensureDatabaseReady) {
        this.ensureDatabaseReady = ensureDatabaseReady;
    }

    @JsonProperty("distributionType")
    public void setDistributionType(final String distributionType) {
        this.distributionType = distributionType;
    }
}
