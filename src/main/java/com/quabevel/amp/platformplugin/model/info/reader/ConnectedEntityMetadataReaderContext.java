/*
 * Extends an entity reader context with a DataProvider, so code that needs a live connection can
 * obtain a platform-level connected context carrying the same instance, abort source and quoter.
 */
package com.quabevel.amp.platformplugin.model.info.reader;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import lombok.Getter;

@Getter
public class ConnectedEntityMetadataReaderContext<E extends ModelEntity> extends EntityMetadataReaderContext<E> {
    private final DataProvider provider;

    /**
     * The base context's entity, name, platform instance, abort source and quoter are copied
     * through the superclass copy constructor.
     */
    public ConnectedEntityMetadataReaderContext(
            final EntityMetadataReaderContext<E> baseContext,
            final DataProvider provider) {
        super(baseContext);
        this.provider = provider;
    }

    /**
     * Builds a new context on each call; P and D are chosen by the caller and unchecked, so a
     * wrong choice only fails later where the result is used as that type.
     */
    @SuppressWarnings("unchecked")
    public <P extends CommonPlatformInstance, D extends DataProvider>
            ConnectedMetadataReaderContextWithQuoter<P, D> getConnectedMetadataReaderContext() {
        return new ConnectedMetadataReaderContextWithQuoter<>((P) getPlatformInstance(), getAbortedSource(), getQuoter(),
                (D) getProvider());
    }
}
