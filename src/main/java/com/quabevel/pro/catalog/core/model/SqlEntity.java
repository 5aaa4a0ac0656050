/*
 * Stores a SQL text asset: its content and platform, plus how often and when it last ran. Change
 * detection through isDifferentTo considers content and platform on top of Asset's own check.
 * updated() copies all four fields from the incoming entity. Copying the asset with resetForCopy
 * clears the run history, and updateExecutionStats records each new run.
 */
package com.quabevel.pro.catalog.core.model;

import com.quabevel.pro.catalog.api.model.AttributeDataType;
import com.quabevel.pro.catalog.api.model.CatalogAttribute;
import com.quabevel.pro.catalog.api.model.CatalogEntity;
import com.quabevel.pro.catalog.api.model.CatalogEntityVersionBump;
import com.quabevel.pro.catalog.api.representations.AssetType;
import com.quabevel.pro.catalog.api.representations.EntityType;
import com.quabevel.pro.catalog.core.service.AssetTypeDetector;
import com.quabevel.pro.validation.Validations;

import java.time.Instant;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Lombok equals and hashCode compare only the four fields declared here and skip every Asset field
 * such as the id.
 */
@CatalogEntity(
        type = SqlEntity.TYPE_NAME,
        version = "PYP6lsrfBDejJ/EjgUlwaNgHo8R4LDRYiMVxU8nR+8k="
)
@CatalogEntityVersionBump("asset-type-migration")
@Getter
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = false)
public final class SqlEntity extends Asset implements TextualAsset {
    public static final String TYPE_NAME = "sql_entity";
    
    @CatalogAttribute(name = "content", type = AttributeDataType.STRING)
    private @Nullable String content;
    @CatalogAttribute(name = "platform", type = AttributeDataType.STRING)
    private @Nullable String platform;
    @CatalogAttribute(name = "executed_at", type = AttributeDataType.DATETIME)
    private @Nullable Instant executedAt;
    /**
     * A boxed Long that the no-arg constructor leaves null; any value assigned through
     * setExecutedCount first passes through Validations.checkPositiveOrZero.
     */
    @CatalogAttribute(name = "executed_count", type = AttributeDataType.INTEGER)
    private Long executedCount;

    /**
     * Unlike ScheduledEvent, the asset type comes from the caller, and revisionId goes to Asset.
     */
    @SuppressWarnings("squid:S107")
    public SqlEntity(final EntityId id, final EntityId folderId, final String name,
                     final EntityType entityType, final String owner, AssetType assetType,
                     final @Nullable String content, final @Nullable String platform, final @Nullable Instant executedAt,
                     final Long executedCount, final long revisionId) {
        super(id, folderId, name, entityType, owner, assetType, revisionId);
        setContent(content);
        setPlatform(platform);
        setExecutedAt(executedAt);
        setExecutedCount(executedCount);
    }

    @Builder(builderClassName = "SqlEntityBuilder")
    public SqlEntity(final EntityId id, final EntityId folderId, final String name, final EntityType entityType, final String owner, final AssetType assetType, final @Nullable String content, final @Nullable String platform, final @Nullable Instant executedAt, final Long executedCount) {
        // Builder path: the revision is fixed at 0.
        this(id, folderId, name, entityType, owner, assetType, content, platform, executedAt, executedCount, 0L);
    }

    public SqlEntity() {
        super(EntityType.ASSET);
    }

    /**
     * Run time and run count are ignored, so two entities differing only in execution stats are
     * not reported as different. The cast runs only when Asset's check returns false, and then
     * requires a SqlEntity.
     */
    @Override
    public boolean isDifferentTo(Entity that) {
        return super.isDifferentTo(that) ||
                !Objects.equals(this.getContent(), ((SqlEntity) that).getContent()) ||
                !Objects.equals(this.getPlatform(), ((SqlEntity) that).getPlatform());
    }

    /**
     * Unlike isDifferentTo, this copies the execution stats as well as content and platform.
     */
    @Override
    public Optional<Entity> updated(Entity that, AssetTypeDetector assetTypeDetector) {
        return super.updated(that, assetTypeDetector)
                .map(SqlEntity.class::cast)
                .map(thiz -> {
                    SqlEntity otherSqlEntity = (SqlEntity) that;
                    
                    thiz.setContent(otherSqlEntity.getContent());
                    thiz.setPlatform(otherSqlEntity.getPlatform());
                    thiz.setExecutedAt(otherSqlEntity.getExecutedAt());
                    thiz.setExecutedCount(otherSqlEntity.getExecutedCount());
                    
                    return thiz;
                });
    }

    @Override
    public void resetForCopy(EntityId newId, EntityId newParentFolderId, String user) {
        // Asset's reset runs first, then the run history restarts: count 0 and no last-run time.
        super.resetForCopy(newId, newParentFolderId, user);
        setExecutedCount(0L);
        setExecutedAt(null);
    }

    public void setExecutedCount(Long executedCount) {
        this.executedCount = Validations.checkPositiveOrZero(executedCount);
    }

    /**
     * Adds one run and records when it happened; for example, a count of 4 becomes 5 and
     * executedAt becomes the given instant. The count bypasses setExecutedCount, so it is not
     * passed to Validations here.
     */
    public void updateExecutionStats(Instant executedAt) {
        final var executedCount = this.executedCount;
        this.executedCount = this.executedCount + 1;
        this.executedAt = executedAt;
    }

    public static SqlEntityBuilder builder() {
        return new SqlEntityBuilder();
    }

    /**
     * Overrides an inherited setter and stores the text without copying or validating it; null is
     * allowed.
     */
    @Override
    public void setContent(@Nullable final String content) {
        this.content = content;
    }

    public void setPlatform(@Nullable final String platform) {
        this.platform = platform;
    }

    public void setExecutedAt(@Nullable final Instant executedAt) {
        this.executedAt = executedAt;
    }
}
