/*
 * Carries the settings of one refresh: the path of the entity being refreshed, an optional
 * background refresher manager and executor, the force flag, the reading mode, whether to notify,
 * and which categories were refreshed. Lombok generates getters for all fields and setters for the
 * non-final ones.
 */
package com.quabevel.amp.platformplugin.model;

import com.quabevel.amp.platformplugin.enums.MetadataReadingMode;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import lombok.Getter;
import lombok.Setter;

import java.beans.ConstructorProperties;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;

@Getter
@Setter
public class RefreshContext {

    private final List<Object> path;
    private final BackgroundRefresherManager refresherManager;
    private final boolean forceRefresh;
    private final ExecutorService backgroundRefreshExecutor;
    private MetadataReadingMode mode = MetadataReadingMode.STANDARD;
    private boolean notificationNeeded = true;

    /**
     * Always held as an immutable list, never null, through both setters below.
     */
    private Collection<EntityCategory> refreshedCategories = List.of();

    /**
     * An indexing context has no refresher manager or executor and is not forced; the path
     * elements are copied with List.of, which rejects nulls.
     */
    public static RefreshContext forIndexing(Object... path) {
        RefreshContext result = new RefreshContext(List.of(path), null, false, null);
        result.setMode(MetadataReadingMode.INDEXING);
        return result;
    }

    public boolean isIndexing() {
        return mode == MetadataReadingMode.INDEXING;
    }

    public void setRefreshedCategories(final EntityCategory... categories) {
        // A null or empty array becomes an empty list; List.of rejects null elements.
        if (categories == null || categories.length == 0) {
            this.refreshedCategories = List.of();
        } else {
            this.refreshedCategories = List.of(categories);
        }
    }

    public void setRefreshedCategories(final Collection<EntityCategory> categories) {
        // A null collection becomes an empty list; otherwise List.copyOf takes an immutable copy.
        this.refreshedCategories = categories == null ? List.of() : List.copyOf(categories);
    }

    @ConstructorProperties({"path", "refresherManager", "forceRefresh", "backgroundRefreshExecutor"})
    public RefreshContext(final List<Object> path, final BackgroundRefresherManager refresherManager,
            final boolean forceRefresh, final ExecutorService backgroundRefreshExecutor) {
        // The path is stored as given, not copied.
        this.path = path;
        this.refresherManager = refresherManager;
        this.forceRefresh = forceRefresh;
        this.backgroundRefreshExecutor = backgroundRefreshExecutor;
    }
}
