/*
 * Builds an ordered map of tracking fields for a connection. It looks up the connection and then
 * its driver through the two injected services, adding each field only when the lookup succeeds or
 * the value is non-blank. Connected product fields and the action are added after these, so keys
 * come out as platform, driver fields, product fields, action.
 */
package com.quabevel.pro.dbbrowser.core.mappers;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoApplicationService;
import com.quabevel.pro.driver.api.DriverApplicationService;

import jakarta.inject.Inject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class ConnectionTrackingFieldMapperImpl implements ConnectionTrackingFieldMapper {

    private static final String FIELD_PLATFORM = "platform";
    private static final String FIELD_DRIVER_FILES_TYPE = "driver_files_type";
    private static final String FIELD_DRIVER_NAME = "driver_name";
    private static final String FIELD_DRIVER_VERSION = "driver_version";
    private static final String FIELD_DRIVER_CLASS_NAME = "driver_class_name";
    private static final String FIELD_ACTION = "action";

    private final DatabaseConnectionInfoApplicationService connectionService;
    private final DriverApplicationService driverService;

    @Inject
    public ConnectionTrackingFieldMapperImpl(
            final DatabaseConnectionInfoApplicationService connectionService,
            final DriverApplicationService driverService
    ) {
        this.connectionService = connectionService;
        this.driverService = driverService;
    }

    @Override
    public Map<String, Object> toFields(final ConnectionTrackingFieldMapperParameters params) {
        // LinkedHashMap, so the map iterates in the order entries were put.
        final var trackingFields = new LinkedHashMap<String, Object>();

        appendConnectionFields(trackingFields, params.getConnectionId());

        // A null connected product adds nothing; otherwise the product writes its own entries into
        // the same map.
        Optional.ofNullable(params.getConnectedProduct())
                .ifPresent(connectedProduct -> connectedProduct.addToMap(trackingFields));

        // A blank action is left out entirely.
        if (!CommonStringUtils.isBlank(params.getAction())) {
            trackingFields.put(FIELD_ACTION, params.getAction());
        }
        return trackingFields;
    }

    private void appendConnectionFields(Map<String, Object> trackingFields, String connectionId) {
        // An unknown connection id adds no fields here, including no driver fields.
        connectionService.getById(connectionId)
                .ifPresent(connectionInfo -> {
                    trackingFields.put(FIELD_PLATFORM, connectionInfo.getPlatform());

                    // Without a driver id the driver lookup is skipped, so only the platform is
                    // recorded.
                    if (!CommonStringUtils.isBlank(connectionInfo.getDriverId())) {
                        driverService.getById(connectionInfo.getDriverId())
                                .ifPresent(driverInfo -> {
                                    trackingFields.put(FIELD_DRIVER_FILES_TYPE, driverInfo.getFilesMode());
                                    trackingFields.put(FIELD_DRIVER_NAME, driverInfo.getName());

                                    // The version is recorded only when the driver has a provided
                                    // driver; other drivers get name and files type but no
                                    // version.
                                    driverInfo.getProvidedDriver()
                                            .ifPresent(
                                                    providedDriver -> trackingFields
                                                            .put(FIELD_DRIVER_VERSION, providedDriver.getVersion())
                                            );

                                    if (!CommonStringUtils.isBlank(driverInfo.getClassName())) {
                                        trackingFields.put(FIELD_DRIVER_CLASS_NAME, driverInfo.getClassName());
                                    }
                                });
                    }
                });
    }
}
