/*
 * Bundles what opening a save session needs: the save target, the transmission protocol metadata
 * and the tracking metrics. All three are required and read-only.
 */
package com.quabevel.pro.savedataset.api;

import java.beans.ConstructorProperties;

import javax.annotation.Nonnull;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor(onConstructor_ = {@ConstructorProperties({
        "savingTargetParameters", "transmissionProtocolMetadata", "trackingMetrics"
})})
@NoArgsConstructor(access = AccessLevel.PRIVATE, force = true)
public class StartSessionRepresentation {

    // SaveDatasetSession.start reads the table name and connection id from this field, so it must
    // be set before a session is started with it.
    @Nonnull
    @Getter
    private final SavedDatasetParametersRepresentation savingTargetParameters;
    @Nonnull
    @Getter
    private final TransmissionProtocolMetadataRepresentation transmissionProtocolMetadata;
    @Nonnull
    @Getter
    private final TrackingMetricsRepresentation trackingMetrics;
}
