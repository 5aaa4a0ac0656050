/*
 * Autosave-style asset content update that collapses bursts of system saves into one history
 * entry. It applies the command to the stored asset, then reads the newest history entry for that
 * entity. A fresh revision authored as "system" is written unless the latest entry is itself a
 * system entry less than 120 seconds old. In that case the entity data and revision details are
 * overwritten in place. Either way the revision details record the calling user plus the
 * live-editing collaborators reported by the autosave context provider.
 */
package com.quabevel.pro.catalog.core.service.crud.content;

import com.quabevel.pro.catalog.api.AutosaveContextProvider;
import com.quabevel.pro.catalog.api.commands.AssetCommand;
import com.quabevel.pro.catalog.core.model.Asset;
import com.quabevel.pro.catalog.core.model.CatalogHistoryRepository;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.CatalogRevision;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.RevisionDetails;
import com.quabevel.pro.catalog.core.service.CatalogEntityService;
import com.quabevel.pro.catalog.core.service.EntityIdService;
import com.quabevel.pro.catalog.core.service.mappers.AssetMapper;

import jakarta.inject.Inject;

import java.time.Duration;
import java.time.Instant;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SystemUpdateAssetContentOperation implements UpdateAssetContentOperation {
    private static final Logger log = LoggerFactory.getLogger(SystemUpdateAssetContentOperation.class);

    /**
     * Author name written on every revision this operation creates, and the value compared against
     * when deciding whether to merge.
     */
    public static final String SYSTEM_AUTHOR = "system";
    /**
     * Merge window: a system entry at most this many seconds old is updated in place instead of
     * followed by a new record.
     */
    public static final long TIMESTAMP_MERGE_THRESHOLD_IN_SECONDS = 120;

    private final EntityIdService entityIdService;
    private final CatalogEntityService catalogEntityService;
    private final AssetMapper assetMapper;
    private final CatalogRepository catalogRepository;
    private final CatalogHistoryRepository catalogHistoryRepository;
    private final AutosaveContextProvider autosaveContextProvider;

    @Inject
    public SystemUpdateAssetContentOperation(
            final EntityIdService entityIdService,
            final CatalogEntityService catalogEntityService,
            final AssetMapper assetMapper,
            final CatalogRepository catalogRepository,
            final CatalogHistoryRepository catalogHistoryRepository,
            final AutosaveContextProvider autosaveContextProvider) {
        this.entityIdService = entityIdService;
        this.catalogEntityService = catalogEntityService;
        this.assetMapper = assetMapper;
        this.catalogRepository = catalogRepository;
        this.catalogHistoryRepository = catalogHistoryRepository;
        this.autosaveContextProvider = autosaveContextProvider;
    }

    @Override
    public Asset updateAssetContent(final String id, final long revisionId, final AssetCommand command, final String userId) {
        EntityId entityId = entityIdService.fromString(id);
        var asset = catalogEntityService.getExistingAssetById(entityId);

        var updatedAsset = assetMapper.updateAsset(asset, command);

        // The latest entry is dereferenced directly, so this path expects the asset to already
        // have at least one history entry.
        CatalogRevision latestEntityHistoryEntry = catalogHistoryRepository.getLatestEntityHistoryEntry(entityId);
        var details = getRevisionDetails(id, userId);

        // A recent system autosave is overwritten in place; otherwise a new revision is recorded
        if (shouldAddNewRecord(latestEntityHistoryEntry.author(), latestEntityHistoryEntry.timestamp())) {
            catalogRepository.saveEntity(SYSTEM_AUTHOR, null, details, updatedAsset);
        } else {
            // The in-place path updates rows instead of adding a revision. A count above one is
            // rejected, while zero or one passes.
            int affectedEntities = catalogRepository.updateEntityData(updatedAsset, details);
            if (affectedEntities > 1) {
                throw new IllegalArgumentException("Catalog entity with id '%s' matches multiple entities during update.".formatted(id));
            }
        }

        return updatedAsset;
    }

    /**
     * Collaborators are looked up by the raw id string passed to updateAssetContent, not the
     * parsed EntityId.
     */
    private RevisionDetails getRevisionDetails(final String entityId, final String userId) {
        List<String> collaboratorIds = autosaveContextProvider.getLiveEditingCollaborators(entityId);
        return RevisionDetails.autosave(userId, collaboratorIds);
    }

    /**
     * Returns true (new record) when the last author is anyone but "system", or when the gap
     * exceeds 120 seconds. For example, a system entry from 90 s ago gives false and is merged,
     * one from 150 s ago gives true, and a user-authored entry from 5 s ago also gives true.
     */
    private static boolean shouldAddNewRecord(final String author, final Instant timestamp) {
        long timeDelta = getTimeDifferenceInSeconds(timestamp);
        log.info("Trying to update asset content with author = '{}' and time delta = '{}sec'", author, timeDelta);
        return !author.equals(SYSTEM_AUTHOR) || timeDelta > TIMESTAMP_MERGE_THRESHOLD_IN_SECONDS;
    }

    private static long getTimeDifferenceInSeconds(final Instant timestamp) {
        // Math.abs makes the gap direction-free, so a timestamp slightly in the future counts by
        // its distance just like a past one.
        return Math.abs(Duration.between(Instant.now(), timestamp).getSeconds());
    }
}
