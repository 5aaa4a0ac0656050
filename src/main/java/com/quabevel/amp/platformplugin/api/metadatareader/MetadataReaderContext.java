/*
 * Carries a platform instance and an abort source for metadata reading; Lombok makes it immutable
 * with getters and value equality.
 */
package com.quabevel.amp.platformplugin.api.metadatareader;

import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@AllArgsConstructor
@Getter
@EqualsAndHashCode
public class MetadataReaderContext<P extends CommonPlatformInstance> {
    private final P platformInstance;
    private final AbortedSource abortedSource;
}
