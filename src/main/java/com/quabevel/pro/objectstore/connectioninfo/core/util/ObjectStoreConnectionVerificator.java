/*
 * Checks an incoming object-store connection against the stored one by comparing its name and its
 * connection properties through the generic connection verificator. Instances are built only by
 * the two static entry points. One entry point takes a caller-given predicate for sensitive or
 * secure property names, and the other supplies null in its place.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.util;

import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreConnectionInfoRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.core.model.ObjectStoreConnectionInfo;
import com.quabevel.pro.template.api.verificator.AbstractConnectionVerificator;

import java.util.function.Predicate;

public final class ObjectStoreConnectionVerificator extends
        AbstractConnectionVerificator<ObjectStoreConnectionInfoRepresentation, ObjectStoreConnectionInfo> {

    private ObjectStoreConnectionVerificator(Predicate<String> isSensitiveOrSecure) {
        super(isSensitiveOrSecure);
    }

    /**
     * Builds a one-off verificator around the given predicate and runs the base verify on the
     * pair. Each call gets its own instance, so no predicate carries over between calls.
     */
    public static void verifyOnlySensitiveParametersAreModified(ObjectStoreConnectionInfoRepresentation newConnection,
                                                        ObjectStoreConnectionInfo existingConnection,
                                                        Predicate<String> isSensitiveOrSecure) {
        ObjectStoreConnectionVerificator verificator = new ObjectStoreConnectionVerificator(isSensitiveOrSecure);
        verificator.verify(newConnection, existingConnection);
    }

    public static void verifyOnlyAllowedParameterIsModified(ObjectStoreConnectionInfoRepresentation newConnection,
                                                     ObjectStoreConnectionInfo existingConnection) {
        // Passes null where the other entry point passes a predicate, so the base class is
        // constructed without a caller-supplied test.
        ObjectStoreConnectionVerificator verificator = new ObjectStoreConnectionVerificator(null);
        verificator.verify(newConnection, existingConnection);
    }

    @Override
    protected void verifyConnection(ObjectStoreConnectionInfoRepresentation n, ObjectStoreConnectionInfo o) {
        verify(n.getName(), o.getName(), "name");
        // Properties are compared using the inherited sensitiveCheck instead of a field label like
        // the one used for the name above.
        verify(n.getConnectionProperties(), o.getConnectionProperties(), sensitiveCheck);
    }
}
