/*
 * Reader context that carries connection parameters and no entity, pairing them with a legacy
 * platform instance and an abort source.
 */
package com.quabevel.amp.platformplugin.model.info.reader;

import com.quabevel.amp.platformplugin.LegacyPlatformInstance;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.metadatareader.MetadataReaderContextWithQuoterOutput;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode(callSuper = false)
public class StartUpMetadataReaderContext extends MetadataReaderContextWithQuoterOutput {
    private final ConnectionParameters connectionParameters;

    public StartUpMetadataReaderContext(
            final LegacyPlatformInstance platformInstance,
            final AbortedSource abortedSource,
            final ConnectionParameters connectionParameters) {
        super(platformInstance, abortedSource);
        this.connectionParameters = connectionParameters;
    }
}
