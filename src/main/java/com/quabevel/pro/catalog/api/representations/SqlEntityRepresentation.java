/*
 * Carries an asset with text content for the catalog API: its content, platform, last execution
 * time and execution count, on top of the common asset fields. Unlike the scheduled event and
 * upload template classes, the caller chooses the asset type, while the entity type is fixed to
 * ASSET; the shorter constructor delegates with revision 0.
 */
package com.quabevel.pro.catalog.api.representations;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.time.Instant;

import javax.annotation.Nullable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public final class SqlEntityRepresentation extends AssetRepresentation {
    @Nullable
    private String content;
    @Nullable
    private String platform;

    @Nullable
    private Instant executedAt;

    private Long executedCount;

    public SqlEntityRepresentation(
            final String id,
            final String parentFolderId,
            final String name,
            @Nullable final String content,
            final AssetType type,
            @Nullable final String platform,
            @Nullable final Instant executedAt,
            final Long executedCount,
            final String owner,
            final long revisionId) {
        // Entity type is always ASSET; the asset type comes from the caller and is not checked
        // here.
        super(id, parentFolderId, name, EntityType.ASSET, owner, type, revisionId);
        this.content = content;
        this.platform = platform;
        this.executedAt = executedAt;
        this.executedCount = executedCount;
    }

    public SqlEntityRepresentation(
            final String id,
            final String parentFolderId,
            final String name,
            @Nullable final String content,
            final AssetType type,
            @Nullable final String platform,
            @Nullable final Instant executedAt,
            final Long executedCount,
            final String owner) {
        this(id, parentFolderId, name, content, type, platform, executedAt, executedCount, owner, 0L);
    }

    @Nullable
    public String getContent() {
        return this.content;
    }

    @Nullable
    public String getPlatform() {
        return this.platform;
    }

    @Nullable
    public Instant getExecutedAt() {
        return executedAt;
    }

    public Long getExecutedCount() {
        return executedCount;
    }

    public void setContent(@Nullable final String content) {
        this.content = content;
    }

    public void setPlatform(@Nullable final String platform) {
        this.platform = platform;
    }

    public void setExecutedAt(@Nullable final Instant executedAt) {
        this.executedAt = executedAt;
    }

    public void setExecutedCount(final Long executedCount) {
        this.executedCount = executedCount;
    }

    /**
     * Leaves every field of this class null, so each one is omitted from JSON until it is set.
     */
    public SqlEntityRepresentation() {
    }
}
