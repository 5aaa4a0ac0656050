/*
 * Removes protected connection properties before a connection is handed out, and puts stored
 * values back when an edited connection returns without them. Filtering builds new maps from a key
 * predicate driven by SecurityParameters. Restoring goes through addBack, which copies values for
 * a chosen parameter list from the existing properties into the new ones, unless the client listed
 * the field as updated. The representation and ConnectionInfo overloads only unwrap the properties
 * and set the result back on the new object.
 */
package com.quabevel.pro.common.connectioninfo.api;

import com.quabevel.pro.common.connectioninfo.api.model.ConnectionInfo;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.annotation.Nullable;

public final class ConnectionInfoSecurityUtils {

    /**
     * Changes the passed object in place and returns it; when there are no security parameters,
     * nothing is filtered.
     */
    public static ConnectionInfoRepresentation filterSecuredInfo(ConnectionInfoRepresentation connectionInfo,
                                                                 @Nullable SecurityParameters securityParameters) {
        if (securityParameters == null) {
            return connectionInfo;
        }

        connectionInfo.setConnectionProperties(filterSecuredInfo(
            connectionInfo.getConnectionProperties(), securityParameters));

        return connectionInfo;
    }

    /**
     * Keeps only the keys that SecurityParameters does not report as secured.
     */
    public static LinkedHashMap<String, Object> filterSecuredInfo(LinkedHashMap<String, Object> properties,
                                                                 SecurityParameters securityParameters) {
        return filterInfo(properties, parameter -> !securityParameters.isSecured(parameter));
    }

    /**
     * Drops every key for which isSecuredOrSensitive returns true.
     */
    public static LinkedHashMap<String, Object> filterSecuredOrSensitiveInfo(LinkedHashMap<String, Object> properties,
                                                                             SecurityParameters securityParameters) {
        return filterInfo(properties, parameter -> !securityParameters.isSecuredOrSensitive(parameter));
    }

    /**
     * Always returns a new map and never changes the input; insertion order is kept, and a null
     * map gives an empty one. For example, {host, password} with a filter that rejects "password"
     * yields {host}.
     */
    public static LinkedHashMap<String, Object> filterInfo(LinkedHashMap<String, Object> properties, Predicate<String> filter) {
        if (properties == null) {
            return new LinkedHashMap<>();
        }
        final LinkedHashMap<String, Object> result = new LinkedHashMap<>();

        for (Map.Entry<String, Object> entry : properties.entrySet()) {
            if (filter.test(entry.getKey())) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    /**
     * Restores secured values from the existing connection into the new one, except for fields
     * named in the new object's updated properties.
     */
    public static void addBackSecureFields(ConnectionInfoRepresentation newInfo,
                                           ConnectionInfoRepresentation existingInfo,
                                           SecurityParameters securityParameters) {

        newInfo.setConnectionProperties(addBackSecureFields(newInfo.getConnectionProperties(),
                existingInfo.getConnectionProperties(),
                newInfo.getUpdatedProperties(), securityParameters));
    }

    /**
     * Follows the same flow as addBackSecureFields, but over the parameters listed as unsecured on
     * copying connection strings.
     */
    public static void addBackUnsecuredOnCopyingConnectionStringFields(ConnectionInfoRepresentation newInfo,
                                                                       ConnectionInfoRepresentation existingInfo,
                                                                       SecurityParameters securityParameters) {

        newInfo.setConnectionProperties(addBackUnsecuredOnCopyingConnectionStringFields(
                newInfo.getConnectionProperties(),
                existingInfo.getConnectionProperties(),
                newInfo.getUpdatedProperties(), securityParameters));
    }

    /**
     * ConnectionInfo variant, in which the updated set is passed in explicitly rather than read
     * from the new object.
     */
    public static void addBackSecureFields(ConnectionInfo newInfo, ConnectionInfo existingInfo,
                                           Set<String> updatedProperties, SecurityParameters securityParameters) {
        newInfo.setConnectionProperties(addBackSecureFields(newInfo.getConnectionProperties(),
                existingInfo.getConnectionProperties(),
                updatedProperties, securityParameters));
    }

    public static void addBackSecureFields(ConnectionInfoRepresentation newInfo, ConnectionInfo existingInfo,
                                           SecurityParameters securityParameters) {
        newInfo.setConnectionProperties(addBackSecureFields(newInfo.getConnectionProperties(),
                existingInfo.getConnectionProperties(),
                newInfo.getUpdatedProperties(), securityParameters));
    }

    public static LinkedHashMap<String, Object> addBackSecureFields(LinkedHashMap<String, Object> newProperties,
                                                                   LinkedHashMap<String, Object> existingProperties,
                                                                   Set<String> updatedProperties, SecurityParameters securityParameters) {
        return addBack(newProperties, existingProperties, updatedProperties, securityParameters.getSecuredParameters());
    }

    public static LinkedHashMap<String, Object> addBackUnsecuredOnCopyingConnectionStringFields(
        LinkedHashMap<String, Object> newProperties,
        LinkedHashMap<String, Object> existingProperties,
        Set<String> updatedProperties, SecurityParameters securityParameters) {
        return addBack(newProperties, existingProperties, updatedProperties,
                        securityParameters.getUnsecuredOnCopyingConnectionStringParameters());
    }

    /**
     * Restores the combined list of secured and sensitive parameters.
     */
    public static LinkedHashMap<String, Object> addBackSecureAndSensitiveFields(LinkedHashMap<String, Object> newProperties,
                                                                   LinkedHashMap<String, Object> existingProperties,
                                                                   Set<String> updatedProperties, SecurityParameters securityParameters) {
        return addBack(newProperties, existingProperties, updatedProperties,
            securityParameters.getSecuredAndSensitiveParameters());
    }

    /**
     * Returns newProperties itself when it is non-null, so the caller's map is changed in place.
     * Example with parameters [password]: new {host=h}, existing {host=h0, password=p} and no
     * updates give {host=h, password=p}; if the updated set contains "password", the result stays
     * {host=h}.
     */
    private static LinkedHashMap<String, Object> addBack(LinkedHashMap<String, Object> newProperties, LinkedHashMap<String, Object> existingProperties,
                                                        Set<String> updatedProperties, Collection<String> parameters) {
        LinkedHashMap<String, Object> properties = newProperties == null ? new LinkedHashMap<>() : newProperties;

        // With no existing values, there is nothing to restore.
        if (existingProperties == null) {
            return properties;
        }

        for (String field : parameters) {
            // A null updated set counts as nothing updated, so every listed field is restored.
            if (updatedProperties != null && updatedProperties.contains(field)) {
                continue;
            }

            Object oldValue = existingProperties.get(field);
            // A field that is missing or null in the existing map leaves the new value untouched,
            // even when that value is null.
            if (oldValue != null) {
                properties.put(field, oldValue);
            }
        }
        return properties;
    }

    private ConnectionInfoSecurityUtils() {
    }

}
