package com.quabevel.amp.platformplugin.model.info.reader;

import com.quabevel.amp.platformplugin.LegacyPlatformInstance;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.metadatareader.MetadataReaderContextWithQuoterOutput;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Reader context for a refresh along a tree path (the objects from the root to the refreshed
 * node), with the manager of the background refreshes under it.
 */
@Getter
@EqualsAndHashCode(callSuper = false)
public class PathMetadataReaderContext<P extends LegacyPlatformInstance> extends MetadataReaderContextWithQuoterOutput<P> {
    private final List<Object> path;
    private final BackgroundRefresherManager refreshManager;

    public PathMetadataReaderContext(final P platformInstance, final AbortedSource abortedSource,
                                     final List<Object> path, final BackgroundRefresherManager refreshManager) {
        super(platformInstance, abortedSource);
        this.path = path;
        this.refreshManager = refreshManager;
    }
}
