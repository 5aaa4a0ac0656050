/*
 * Holds the settings shared by the application configurations. Jackson binds them from YAML
 * through the annotated fields and setters, and Bean Validation checks them: publicUrl must be
 * non-empty, braveSearch present, the thread count positive, and the index and emulator blocks
 * valid. Subclasses choose the database by implementing getDataSource and getDbms.
 * getCopyOfDataSource lets a caller change a factory, such as the migration bundle's
 * single-connection one, without touching the configured instance.
 */
package com.quabevel.amppersonal.rest.config;

import com.quabevel.core.database.api.Dbms;
import com.quabevel.pro.externalfs.config.ObjectStoreEmulatorConfig;
import com.quabevel.pro.search.api.config.IndexConfig;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.dropwizard.core.Configuration;
import io.dropwizard.db.DataSourceFactory;
import io.dropwizard.util.Duration;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Positive;

public abstract class AbstractAppConfiguration extends Configuration {

    /**
     * Applies when the YAML omits lifecycleTimeout, because the setter is only called for keys
     * that are present.
     */
    public static final Duration DEFAULT_LIFECYCLE_TIMEOUT = Duration.minutes(5);

    @JsonProperty("encryptionKey")
    public String encryptionKey;
    @JsonProperty("nestedTransactionEnabled")
    public boolean nestedTransactionEnabled;
    @JsonProperty("releaseLockOnStartup")
    public boolean releaseLockOnStartup;
    @JsonProperty("lifecycleTimeout")
    public Duration lifecycleTimeout = DEFAULT_LIFECYCLE_TIMEOUT;
    @NotEmpty
    @JsonProperty("publicUrl")
    public String publicUrl;
    @NotNull
    @JsonProperty("braveSearch")
    public BraveSearchConfig braveSearch;

    /**
     * Neither the field nor the setter carries JsonProperty; Jackson binds it as property index
     * through setIndex.
     */
    @Valid
    private IndexConfig index;
    @Valid
    @JsonProperty("objectStoreEmulators")
    private ObjectStoreEmulatorConfig objectStoreEmulators;
    @JsonProperty("reporting")
    private ReportingConfig reportingConfig;
    /**
     * Positive accepts null, so the key may be omitted; 0 or a negative value fails validation.
     */
    @Positive
    @JsonProperty("dbCatalogBackgroundRefreshThreadCount")
    private Integer dbCatalogBackgroundRefreshThreadCount;

    public DataSourceFactory getCopyOfDataSource(DataSourceFactory dataSourceFactory, ObjectMapper objectMapper) {
        try {
            // Copies by converting the factory to a JSON tree and reading a new factory from it.
            // Only properties that Jackson both writes and reads carry over. A conversion failure
            // is turned into an IllegalStateException.
            return objectMapper.treeToValue(objectMapper.valueToTree(dataSourceFactory), DataSourceFactory.class);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException("Unable to create copy of data source factory", e);
        }
    }

    public abstract DataSourceFactory getDataSource();

    public abstract Dbms getDbms();

    /**
     * Bound from the braveSearch block. An omitted rateLimit becomes 0 because it is a primitive
     * int.
     */
    public record BraveSearchConfig(String subscriptionToken, int rateLimit) {
    }

    @JsonProperty("encryptionKey")
    public void setEncryptionKey(final String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    @JsonProperty("nestedTransactionEnabled")
    public void setNestedTransactionEnabled(final boolean nestedTransactionEnabled) {
        this.nestedTransactionEnabled = nestedTransactionEnabled;
    }

    @JsonProperty("releaseLockOnStartup")
    public void setReleaseLockOnStartup(final boolean releaseLockOnStartup) {
        this.releaseLockOnStartup = releaseLockOnStartup;
    }

    @JsonProperty("lifecycleTimeout")
    public void setLifecycleTimeout(final Duration lifecycleTimeout) {
        this.lifecycleTimeout = lifecycleTimeout;
    }

    @JsonProperty("publicUrl")
    public void setPublicUrl(final String publicUrl) {
        this.publicUrl = publicUrl;
    }

    @JsonProperty("braveSearch")
    public void setBraveSearch(final BraveSearchConfig braveSearch) {
        this.braveSearch = braveSearch;
    }

    public void setIndex(final IndexConfig index) {
        this.index = index;
    }

    @JsonProperty("objectStoreEmulators")
    public void setObjectStoreEmulators(final ObjectStoreEmulatorConfig objectStoreEmulators) {
        this.objectStoreEmulators = objectStoreEmulators;
    }

    @JsonProperty("reporting")
    public void setReportingConfig(final ReportingConfig reportingConfig) {
        this.reportingConfig = reportingConfig;
    }

    @JsonProperty("dbCatalogBackgroundRefreshThreadCount")
    public void setDbCatalogBackgroundRefreshThreadCount(final Integer dbCatalogBackgroundRefreshThreadCount) {
        this.dbCatalogBackgroundRefreshThreadCount = dbCatalogBackgroundRefreshThreadCount;
    }

    public String getEncryptionKey() {
        return this.encryptionKey;
    }

    public boolean isNestedTransactionEnabled() {
        return this.nestedTransactionEnabled;
    }

    public boolean isReleaseLockOnStartup() {
        return this.releaseLockOnStartup;
    }

    public Duration getLifecycleTimeout() {
        return this.lifecycleTimeout;
    }

    public String getPublicUrl() {
        return this.publicUrl;
    }

    public BraveSearchConfig getBraveSearch() {
        return this.braveSearch;
    }

    public IndexConfig getIndex() {
        return this.index;
    }

    public ObjectStoreEmulatorConfig getObjectStoreEmulators() {
        return this.objectStoreEmulators;
    }

    public ReportingConfig getReportingConfig() {
        return this.reportingConfig;
    }

    public Integer getDbCatalogBackgroundRefreshThreadCount() {
        return this.dbCatalogBackgroundRefreshThreadCount;
    }
}
