/*
 * Carries the entity being read and the database object name to read it under, on top of the
 * platform instance, abort source and quoter output held by the superclass. The name can be taken
 * from the entity or given separately, and the copy constructor lets subclasses start from an
 * existing context.
 */
package com.quabevel.amp.platformplugin.model.info.reader;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.metadatareader.MetadataReaderContextWithQuoterOutput;

import lombok.Getter;

@Getter
public class EntityMetadataReaderContext<E extends ModelEntity> extends MetadataReaderContextWithQuoterOutput {
    private final E entity;
    private final DbObjectName dbObjectName;

    public EntityMetadataReaderContext(
            final E entity,
            final CommonPlatformInstance platformInstance,
            final AbortedSource abortedSource) {
        // Calls entity.getDbObjectName(), so entity must not be null here.
        this(entity, entity.getDbObjectName(), platformInstance, abortedSource);
    }

    /**
     * The name may differ from the entity's own name.
     */
    public EntityMetadataReaderContext(
            final E entity,
            final DbObjectName dbObjectName,
            final CommonPlatformInstance platformInstance,
            final AbortedSource abortedSource) {
        super(platformInstance, abortedSource);
        this.entity = entity;
        this.dbObjectName = dbObjectName;
    }

    /**
     * The quoter is not a constructor argument, so it is copied separately afterwards; without
     * this line the copy would not carry the original's quoter.
     */
    protected EntityMetadataReaderContext(EntityMetadataReaderContext<E> other) {
        this(other.getEntity(), other.getDbObjectName(), other.getPlatformInstance(), other.getAbortedSource());
        setQuoter(other.getQuoter());
    }
}
