/*
 * Adds a mutable quoter field, exposed by a Lombok getter and setter, to the base reader context.
 */
package com.quabevel.pro.platform.commonapi.metadatareader;

import com.quabevel.amp.platformplugin.api.metadatareader.MetadataReaderContext;
import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/** Metadata reader context that also carries an SQL quoter. */
@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
public class MetadataReaderContextWithQuoterOutput<P extends CommonPlatformInstance>
        extends MetadataReaderContext<P> {
    /**
     * Null until setQuoter is called. With callSuper = false, equals and hashCode compare only
     * this field, so contexts that differ just in inherited state are equal.
     */
    private SqlQuoter quoter;

    public MetadataReaderContextWithQuoterOutput(
            final P platformInstance, final AbortedSource abortedSource) {
        super(platformInstance, abortedSource);
    }
}
