/*
 * Copies object store connection data field by field between the domain model and its API
 * representation, in both directions. Each method returns null for a null source. The property map
 * and the updated-property set go into fresh LinkedHashMap and LinkedHashSet instances, so a
 * result never holds the source's container. When a source container is null, its setter is
 * skipped. The two-argument variant differs by taking its id from a separate argument instead of
 * from the representation.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.mapper;

import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreConnectionInfoRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.core.model.ObjectStoreConnectionInfo;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Registered as a named singleton for Jakarta injection; the class has no fields, so one instance
 * can serve all callers.
 */
@Singleton
@Named
public class ObjectStoreConnectionInfoMapperImpl implements ObjectStoreConnectionInfoMapper {

    @Override
    public ObjectStoreConnectionInfo map(ObjectStoreConnectionInfoRepresentation connectionInfo) {
        // A null source maps to null rather than to an empty object, so callers must null-check
        // the result.
        if (connectionInfo == null) {
            return null;
        }

        ObjectStoreConnectionInfo objectStoreConnectionInfo = new ObjectStoreConnectionInfo();

        LinkedHashMap<String, Object> linkedHashMap = connectionInfo.getConnectionProperties();
        // The copy is shallow: the new map has the same key order and the same value objects.
        // Adding or removing keys on one side does not affect the other.
        if (linkedHashMap != null) {
            objectStoreConnectionInfo.setConnectionProperties(new LinkedHashMap<String, Object>(linkedHashMap));
        }
        // The representation's id is carried over as is, unlike the two-argument map, which never
        // reads it.
        objectStoreConnectionInfo.setId(connectionInfo.getId());
        objectStoreConnectionInfo.setPlatform(connectionInfo.getPlatform());
        objectStoreConnectionInfo.setName(connectionInfo.getName());
        objectStoreConnectionInfo.setConnectionColor(connectionInfo.getConnectionColor());
        objectStoreConnectionInfo.setCreatedBy(connectionInfo.getCreatedBy());
        objectStoreConnectionInfo.setCreatedAt(connectionInfo.getCreatedAt());
        objectStoreConnectionInfo.setUpdatedBy(connectionInfo.getUpdatedBy());
        objectStoreConnectionInfo.setUpdatedAt(connectionInfo.getUpdatedAt());
        objectStoreConnectionInfo.setType(connectionInfo.getType());
        objectStoreConnectionInfo.setConnectionValid(connectionInfo.isConnectionValid());
        Set<String> set = connectionInfo.getUpdatedProperties();
        // The new LinkedHashSet keeps the source's iteration order; a null set leaves the updated
        // properties unset instead of empty.
        if (set != null) {
            objectStoreConnectionInfo.setUpdatedProperties(new LinkedHashSet<String>(set));
        }

        return objectStoreConnectionInfo;
    }

    @Override
    public ObjectStoreConnectionInfoRepresentation map(ObjectStoreConnectionInfo connectionInfo) {
        if (connectionInfo == null) {
            return null;
        }

        ObjectStoreConnectionInfoRepresentation objectStoreConnectionInfoRepresentation =
                new ObjectStoreConnectionInfoRepresentation();

        objectStoreConnectionInfoRepresentation.setId(connectionInfo.getId());
        objectStoreConnectionInfoRepresentation.setPlatform(connectionInfo.getPlatform());
        objectStoreConnectionInfoRepresentation.setName(connectionInfo.getName());

        // Same shallow-copy rule as the other direction: editing the returned representation's map
        // does not touch the domain object's map.
        LinkedHashMap<String, Object> linkedHashMap = connectionInfo.getConnectionProperties();
        if (linkedHashMap != null) {
            objectStoreConnectionInfoRepresentation.setConnectionProperties(
                    new LinkedHashMap<String, Object>(linkedHashMap));
        }
        objectStoreConnectionInfoRepresentation.setConnectionColor(connectionInfo.getConnectionColor());
        objectStoreConnectionInfoRepresentation.setType(connectionInfo.getType());
        objectStoreConnectionInfoRepresentation.setCreatedBy(connectionInfo.getCreatedBy());
        objectStoreConnectionInfoRepresentation.setCreatedAt(connectionInfo.getCreatedAt());
        objectStoreConnectionInfoRepresentation.setUpdatedBy(connectionInfo.getUpdatedBy());
        objectStoreConnectionInfoRepresentation.setUpdatedAt(connectionInfo.getUpdatedAt());
        Set<String> set = connectionInfo.getUpdatedProperties();
        if (set != null) {
            objectStoreConnectionInfoRepresentation.setUpdatedProperties(new LinkedHashSet<String>(set));
        }
        objectStoreConnectionInfoRepresentation.setConnectionValid(connectionInfo.isConnectionValid());

        return objectStoreConnectionInfoRepresentation;
    }

    @Override
    public ObjectStoreConnectionInfo map(String infoId, ObjectStoreConnectionInfoRepresentation connectionInfoRepresentation) {
        // Returns null only when both arguments are null. With only infoId present, the result is
        // an otherwise empty object carrying that id; for example, map("a1", null) gives id "a1"
        // and every other field unset.
        if (infoId == null && connectionInfoRepresentation == null) {
            return null;
        }

        ObjectStoreConnectionInfo objectStoreConnectionInfo = new ObjectStoreConnectionInfo();

        // Every read from the representation sits inside this guard, so a null representation does
        // not throw.
        if (connectionInfoRepresentation != null) {
            LinkedHashMap<String, Object> linkedHashMap = connectionInfoRepresentation.getConnectionProperties();
            if (linkedHashMap != null) {
                objectStoreConnectionInfo.setConnectionProperties(new LinkedHashMap<String, Object>(linkedHashMap));
            }
            objectStoreConnectionInfo.setPlatform(connectionInfoRepresentation.getPlatform());
            objectStoreConnectionInfo.setName(connectionInfoRepresentation.getName());
            objectStoreConnectionInfo.setConnectionColor(connectionInfoRepresentation.getConnectionColor());
            objectStoreConnectionInfo.setCreatedBy(connectionInfoRepresentation.getCreatedBy());
            objectStoreConnectionInfo.setCreatedAt(connectionInfoRepresentation.getCreatedAt());
            objectStoreConnectionInfo.setUpdatedBy(connectionInfoRepresentation.getUpdatedBy());
            objectStoreConnectionInfo.setUpdatedAt(connectionInfoRepresentation.getUpdatedAt());
            objectStoreConnectionInfo.setType(connectionInfoRepresentation.getType());
            objectStoreConnectionInfo.setConnectionValid(connectionInfoRepresentation.isConnectionValid());
            Set<String> set = connectionInfoRepresentation.getUpdatedProperties();
            if (set != null) {
                objectStoreConnectionInfo.setUpdatedProperties(new LinkedHashSet<String>(set));
            }
        }

        // The id is set last and only from infoId. For example, map("a1", rep with id "b2") yields
        // id "a1", and a null infoId yields a null id even when rep has one.
        objectStoreConnectionInfo.setId(infoId);

        return objectStoreConnectionInfo;
    }
}
