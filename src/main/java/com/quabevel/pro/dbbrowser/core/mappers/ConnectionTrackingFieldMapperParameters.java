/*
 * Immutable input for the tracking field mapper, built through the Lombok builder; any field left
 * unset stays null.
 */
package com.quabevel.pro.dbbrowser.core.mappers;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class ConnectionTrackingFieldMapperParameters {

    private final String connectionId;
    private final ConnectedProduct connectedProduct;
    private final String action;
}
