/*
 * Catalog asset for an upload template: a required platform id, an optional connection id, a
 * sensitive-data flag and an optional bulk-load parameters object, each mapped to a catalog
 * attribute by annotation. Instances come from the full constructors, from the builder (which
 * always starts at revision 0) or from the no-argument constructor, which sets only the entity
 * type. Every constructor that takes values routes them through the setters. Because of that, the
 * platform id goes through the non-blank check when a template is created and again when updated
 * copies fields from another template.
 */
package com.quabevel.pro.catalog.core.model;

import com.quabevel.pro.application.copyunload.api.representations.BulkLoadParametersRepresentation;
import com.quabevel.pro.catalog.api.model.AttributeDataType;
import com.quabevel.pro.catalog.api.model.CatalogAttribute;
import com.quabevel.pro.catalog.api.model.CatalogEntity;
import com.quabevel.pro.catalog.api.representations.AssetType;
import com.quabevel.pro.catalog.api.representations.EntityType;
import com.quabevel.pro.catalog.core.service.AssetTypeDetector;
import com.quabevel.pro.validation.Validations;

import java.util.Optional;

import javax.annotation.Nullable;

@CatalogEntity(type = UploadTemplate.TYPE_NAME, version = "Hex6HJ9HuFGJs4wVppjx9mlxPThNqfWq+d8LglU64eQ=")
public final class UploadTemplate extends Asset {
    /**
     * Catalog type key; the class annotation refers to it, so both stay in step.
     */
    public static final String TYPE_NAME = "upload_template";

    private static final String PROPERTY_SCHEMA = "schema";

    /**
     * Written only through setPlatformId, so argument-taking constructors and updated always pass
     * it through the non-blank check. The no-argument constructor leaves it null.
     */
    @CatalogAttribute(name = "platform_id", type = AttributeDataType.DATETIME)
    private String platformId;
    /**
     * May be null; stored as given with no check.
     */
    @Nullable
    @CatalogAttribute(name = "connection_id", type = AttributeDataType.DATETIME)
    private String connectionId;
    @CatalogAttribute(name = "include_sensitive_data", type = AttributeDataType.BOOLEAN)
    private boolean includeSensitiveData;
    /**
     * May be null; the setter keeps the given object by reference rather than copying it.
     */
    @Nullable
    @CatalogAttribute(name = "template", type = AttributeDataType.OBJECT)
    private BulkLoadParametersRepresentation template;

    /**
     * Hands the shared entity fields to Asset with the asset type fixed to UPLOAD_TEMPLATE, then
     * applies the template fields through the setters so the platform id check is not bypassed.
     */
    public UploadTemplate(final EntityId id, final EntityId folderId, final String name,
                          final EntityType entityType, final String owner,
                          final String platformId, final String connectionId,
                          final boolean includeSensitiveData, final BulkLoadParametersRepresentation template,
                          final long revisionId) {
        super(id, folderId, name, entityType, owner, AssetType.UPLOAD_TEMPLATE, revisionId);
        setPlatformId(platformId);
        setConnectionId(connectionId);
        setIncludeSensitiveData(includeSensitiveData);
        setTemplate(template);
    }

    /**
     * Same as the full constructor with revision 0; the builder's build calls this one.
     */
    public UploadTemplate(final EntityId id, final EntityId folderId, final String name,
                          final EntityType entityType, final String owner,
                          final String platformId, final String connectionId,
                          final boolean includeSensitiveData, final BulkLoadParametersRepresentation template) {
        this(id, folderId, name, entityType, owner,
             platformId, connectionId, includeSensitiveData, template, 0);
    }

    /**
     * Sets only the entity type, leaving platformId null, connectionId and template null and
     * includeSensitiveData false until setters run.
     */
    public UploadTemplate() {
        super(EntityType.ASSET);
    }

    /**
     * Asset decides first whether an update applies; an empty Optional stays empty. Otherwise the
     * result is cast to UploadTemplate and the four template fields are copied from that onto it.
     * Whenever super returns a value, that must be an UploadTemplate, since it is cast without a
     * check.
     */
    @Override
    public Optional<Entity> updated(Entity that, AssetTypeDetector assetTypeDetector) {
        return super.updated(that, assetTypeDetector)
                .map(UploadTemplate.class::cast)
                .map(thiz -> {
                    var otherUploadTemplate = (UploadTemplate) that;

                    // Goes through setPlatformId, so the incoming platform id is checked again
                    // here.
                    thiz.setPlatformId(otherUploadTemplate.getPlatformId());
                    thiz.setConnectionId(otherUploadTemplate.getConnectionId());
                    thiz.setIncludeSensitiveData(otherUploadTemplate.isIncludeSensitiveData());
                    thiz.setTemplate(otherUploadTemplate.getTemplate());

                    return thiz;
                });
    }

    public void setPlatformId(String platformId) {
        this.platformId = Validations.checkNonBlank(platformId, "Platform must be specified for Upload Template");
    }

    /**
     * Returns a fresh builder each call; see UploadTemplateBuilder for how its values reach the
     * constructor.
     */
    public static UploadTemplateBuilder builder() {
        return new UploadTemplateBuilder();
    }

    public String getPlatformId() {
        return platformId;
    }

    @Nullable
    public String getConnectionId() {
        return connectionId;
    }

    public boolean isIncludeSensitiveData() {
        return includeSensitiveData;
    }

    @Nullable
    public com.quabevel.pro.application.copyunload.api.representations.BulkLoadParametersRepresentation getTemplate() {
        return template;
    }

    public void setConnectionId(@Nullable final String connectionId) {
        this.connectionId = connectionId;
    }

    public void setIncludeSensitiveData(final boolean includeSensitiveData) {
        this.includeSensitiveData = includeSensitiveData;
    }

    public void setTemplate(@Nullable final com.quabevel.pro.application.copyunload.api.representations.BulkLoadParametersRepresentation template) {
        this.template = template;
    }

    /**
     * Includes the parent's string form and the whole template object, so output grows with the
     * template's own toString.
     */
    @java.lang.Override
    public String toString() {
        return "UploadTemplate(super=" + super.toString() + ", platformId=" + this.getPlatformId() + ", connectionId=" + this.getConnectionId() + ", includeSensitiveData=" + this.isIncludeSensitiveData() + ", template=" + this.getTemplate() + ")";
    }

    /**
     * Collects values with no checks of its own; validation happens only when build calls the
     * constructor's setters. Fields never set reach the constructor as null, or false for the
     * flag. Since there is no revision setter, every built template has revision 0.
     */
    public static class UploadTemplateBuilder {
        private EntityId id;
        private EntityId folderId;
        private String name;
        private EntityType entityType;
        private String owner;
        private String platformId;
        private String connectionId;
        private boolean includeSensitiveData;
        private com.quabevel.pro.application.copyunload.api.representations.BulkLoadParametersRepresentation template;

        /**
         * Package-private, so code outside this package gets builders only through
         * UploadTemplate.builder().
         */
        UploadTemplateBuilder() {
        }

        public UploadTemplate.UploadTemplateBuilder id(final EntityId id) {
            this.id = id;
            return this;
        }

        public UploadTemplate.UploadTemplateBuilder folderId(final EntityId folderId) {
            this.folderId = folderId;
            return this;
        }

        public UploadTemplate.UploadTemplateBuilder name(final String name) {
            this.name = name;
            return this;
        }

        public UploadTemplate.UploadTemplateBuilder entityType(final EntityType entityType) {
            this.entityType = entityType;
            return this;
        }

        public UploadTemplate.UploadTemplateBuilder owner(final String owner) {
            this.owner = owner;
            return this;
        }

        public UploadTemplate.UploadTemplateBuilder platformId(final String platformId) {
            this.platformId = platformId;
            return this;
        }

        public UploadTemplate.UploadTemplateBuilder connectionId(final String connectionId) {
            this.connectionId = connectionId;
            return this;
        }

        public UploadTemplate.UploadTemplateBuilder includeSensitiveData(final boolean includeSensitiveData) {
            this.includeSensitiveData = includeSensitiveData;
            return this;
        }

        public UploadTemplate.UploadTemplateBuilder template(final com.quabevel.pro.application.copyunload.api.representations.BulkLoadParametersRepresentation template) {
            this.template = template;
            return this;
        }

        /**
         * Each call creates a new UploadTemplate from the current values, so one builder can
         * produce several templates. A missing or blank platform id meets the constructor's
         * non-blank check here, not in the setter methods above.
         */
        public UploadTemplate build() {
            return new UploadTemplate(id, folderId, name, entityType, owner, platformId, connectionId, includeSensitiveData, template);
        }

        @java.lang.Override
        public String toString() {
            return "UploadTemplate.UploadTemplateBuilder(id=" + this.id + ", folderId=" + this.folderId + ", name=" + this.name + ", entityType=" + this.entityType + ", owner=" + this.owner + ", platformId=" + this.platformId + ", connectionId=" + this.connectionId + ", includeSensitiveData=" + this.includeSensitiveData + ", template=" + this.template + ")";
        }
    }
}
