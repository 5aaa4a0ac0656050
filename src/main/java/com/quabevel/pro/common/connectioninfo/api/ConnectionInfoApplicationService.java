/*
 * Contract for managing stored connections of one representation type T: listing, lookups by id or
 * name, create, update and remove, access checks, connection tests and building connection
 * strings. The getExisting lookups return T directly, while getById and getByName return an
 * Optional for the case where nothing is found.
 */
package com.quabevel.pro.common.connectioninfo.api;

import java.util.Collection;
import java.util.Optional;
import java.util.function.Supplier;

import javax.annotation.Nullable;

public interface ConnectionInfoApplicationService<T extends ConnectionInfoRepresentation> {

    Collection<T> getUserConnections();

    Collection<T> getPureConnections(String userEmail);

    T getExistingById(String id);

    T getExistingByIdInsideTransactional(String id);

    Optional<T> getById(String id);

    Optional<T> getByName(String name);

    T createConnection(T representation);

    T updateConnection(T source);

    boolean canView(String id);

    boolean removeConnection(String id);

    boolean testConnection(T source);

    boolean tryConnect(T source, T existing, Supplier<T> existingSupplier);

    ConnectionStringsRepresentation getConnectionStrings(T source, boolean mustMaskPassword);

    ConnectionStringsRepresentation getConnectionStrings(T source, @Nullable T existing, boolean mustMaskPassword);

}
