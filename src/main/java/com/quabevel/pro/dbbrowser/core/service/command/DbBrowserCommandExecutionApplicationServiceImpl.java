/*
 * Runs a named platform command against a database connection given as a submitted representation,
 * a stored connection id, or a session. Each public entry point sets a log message prefixed with
 * the command key, resolves the connection info and calls the private
 * executeCommandForConnectionInfo. That method restores secure fields from a stored copy, may
 * derive overrides from it, builds a platform instance from the mapped connection parameters and
 * executes the command on it. Secure-field restoring and override derivation happen only when a
 * stored copy is passed.
 */
package com.quabevel.pro.dbbrowser.core.service.command;

import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoSecurityUtils;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoApplicationService;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.connectioninfo.api.TemplateInfoApplicationService;
import com.quabevel.pro.dbbrowser.api.DbBrowserCommandExecutionApplicationService;
import com.quabevel.pro.dbbrowser.core.mappers.ConnectionParametersMapper;
import com.quabevel.pro.execution.common.api.model.LocalExecutionSession;
import com.quabevel.pro.logging.api.Loggable;
import com.quabevel.pro.logging.api.LoggableContext;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.model.KeyValue;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbBrowserCommandExecutionApplicationServiceImpl implements DbBrowserCommandExecutionApplicationService {

    private static final Logger log = LoggerFactory.getLogger(DbBrowserCommandExecutionApplicationServiceImpl.class);

    private final DatabaseConnectionInfoApplicationService connectionInfoService;
    private final TemplateInfoApplicationService templateInfoService;
    private final PlatformRegistry platformRegistry;
    private final ConnectionParametersMapper connectionParametersMapper;

    @Inject
    public DbBrowserCommandExecutionApplicationServiceImpl(
            DatabaseConnectionInfoApplicationService connectionInfoService,
            TemplateInfoApplicationService templateInfoService,
            PlatformRegistry platformRegistry,
            ConnectionParametersMapper connectionParametersMapper) {

        this.connectionInfoService = connectionInfoService;
        this.templateInfoService = templateInfoService;
        this.platformRegistry = platformRegistry;
        this.connectionParametersMapper = connectionParametersMapper;
    }

    @Override
    @Loggable
    public Object executeCommandForConnectionInfo(String commandKey, DatabaseConnectionInfoRepresentation connectionInfo) {
        LoggableContext.setInfo(addCommandKeyPrefix(commandKey,
                "Execute command with connection parameters"));
        return executeCommandForConnectionInfo(commandKey,
                connectionInfo,
                connectionInfoService.getById(connectionInfo.getId()).orElse(null),
                Map.of());
    }

    @Override
    @Loggable
    public Object executeCommandForTemplateInfo(String commandKey, DatabaseConnectionInfoRepresentation templateInfo) {
        LoggableContext.setInfo(addCommandKeyPrefix(commandKey,
                "Execute command with template parameters"));
        return executeCommandForConnectionInfo(commandKey,
                templateInfo,
                templateInfoService.getTemplateById(templateInfo.getId()).orElse(null),
                Map.of());
    }

    @Override
    @Loggable
    public Object executeCommandForSession(String commandKey, String sessionId, String connectionId, Map<String, Object> connectionOverrides) {
        LoggableContext.setInfo(LocalExecutionSession.addSessionPrefix(sessionId, addCommandKeyPrefix(commandKey,
                "Execute command in session")));
        DatabaseConnectionInfoRepresentation connectionInfo = connectionInfoService.getExistingById(connectionId);
        return executeCommandForConnectionInfo(commandKey, connectionInfo, null, connectionOverrides);
    }

    @Override
    @Loggable
    public Object executeCommandForConnectionId(String commandKey,
                                                String connectionId,
                                                Map<String, Object> connectionOverrides) {
        LoggableContext.setInfo(addCommandKeyPrefix(commandKey,
                "Execute command with connection id and overrides"));
        DatabaseConnectionInfoRepresentation connectionInfo = connectionInfoService.getExistingById(connectionId);
        return executeCommandForConnectionInfo(commandKey, connectionInfo, null, connectionOverrides);
    }

    @SneakyThrows
    private Object executeCommandForConnectionInfo(String commandKey,
                                                   DatabaseConnectionInfoRepresentation connectionInfo,
                                                   DatabaseConnectionInfoRepresentation existingConnectionInfo,
                                                   Map<String, Object> connectionOverrides) {
        PlatformInfo platformInfo = platformRegistry.getExistingById(connectionInfo.getPlatform());
        addBackSecureFields(connectionInfo, existingConnectionInfo, platformInfo);
        // Overrides are derived only when a stored copy exists and the caller passed none; the two
        // representation entry points always pass an empty map, so for them this runs whenever the
        // stored copy is found.
        if (existingConnectionInfo != null && connectionOverrides.isEmpty()) {
            Collection<String> overrides = platformInfo.getAllOverridesToClearForCommand(commandKey);
            // For each key the platform clears for this command, the stored value is written back
            // into the submitted properties and the submitted value becomes an override: submitted
            // 30 and stored 10 give property 10 and override 30, while a key missing from the
            // submission is reset to 10 with no override. Null submitted values are dropped before
            // collecting because Collectors.toMap rejects null values.
            connectionOverrides = overrides.stream()
                    .map(override -> {
                        Object current = connectionInfo.getConnectionProperties().get(override);
                        Object old = existingConnectionInfo.getConnectionProperties().get(override);
                        if (old != null) {
                            connectionInfo.getConnectionProperties().put(override, old);
                        }
                        return new KeyValue(override, current);
                    })
                    .filter(kv -> kv.value() != null)
                    .collect(Collectors.toMap(kv -> (String) kv.key(), KeyValue::value));
        }
        // An unsaved connection without an id gets getNewId as its instance id; orElse evaluates
        // getNewId even when an id exists.
        CommonPlatformInstance platformInstance = platformInfo.createPlatformInstance(
                Optional.ofNullable(connectionInfo.getId())
                        .orElse(connectionInfo.getNewId()),
                connectionParametersMapper.map(connectionInfo));
        return platformInstance.executeCommand(commandKey, connectionOverrides);
    }

    /**
     * Copies secure fields back only when a stored copy exists, limited to the platform's security
     * parameters.
     */
    private static void addBackSecureFields(DatabaseConnectionInfoRepresentation connectionInfo,
                                            DatabaseConnectionInfoRepresentation existingConnectionInfo,
                                            PlatformInfo platformInfo) {
        if (existingConnectionInfo != null) {
            ConnectionInfoSecurityUtils.addBackSecureFields(
                    connectionInfo, existingConnectionInfo, platformInfo.getSecurityParameters());
        }
    }

    /**
     * Key refresh and info Execute command in session give Command refresh. Execute command in
     * session.
     */
    private static String addCommandKeyPrefix(String commandKey, String info) {
        return String.format("Command %s. %s", commandKey, info);
    }

}
