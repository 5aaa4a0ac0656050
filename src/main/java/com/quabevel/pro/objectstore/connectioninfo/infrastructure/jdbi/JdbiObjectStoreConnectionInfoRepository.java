/*
 * Stores object store connection records in the object_store_connection_info table through Jdbi
 * SQL object methods, where Jdbi generates each annotated statement and the registered factories
 * and mappers convert connection types and encrypted blobs and map rows onto
 * ObjectStoreConnectionInfo beans. addConnection is the only method with a body: it calls
 * insertConnection and turns both a false result and a JdbiException into PersistenceException.
 * The listing by connections, the id and name lookups and the duplicate-name check only match rows
 * of type 1, while findAllByUserId, removeConnection and removeAllByUserId ignore type. Names are
 * compared case-insensitively, and insert and update keep key_name as the upper-cased name.
 */
package com.quabevel.pro.objectstore.connectioninfo.infrastructure.jdbi;

import com.quabevel.pro.common.connectioninfo.core.persistence.mapper.ConnectionTypeArgumentFactory;
import com.quabevel.pro.common.connectioninfo.core.persistence.mapper.ConnectionTypeColumnMapper;
import com.quabevel.pro.jdbi.core.encryption.EncryptedBlobArgumentFactory;
import com.quabevel.pro.jdbi.core.encryption.EncryptedBlobColumnMapperFactory;
import com.quabevel.pro.objectstore.connectioninfo.core.jdbi.ObjectStoreConnectionInfoRepository;
import com.quabevel.pro.objectstore.connectioninfo.core.model.ObjectStoreConnectionInfo;
import com.quabevel.pro.user.api.exceptions.PersistenceException;

import java.util.Collection;
import java.util.Optional;

import org.jdbi.v3.core.JdbiException;
import org.jdbi.v3.sqlobject.config.RegisterArgumentFactories;
import org.jdbi.v3.sqlobject.config.RegisterArgumentFactory;
import org.jdbi.v3.sqlobject.config.RegisterBeanMapper;
import org.jdbi.v3.sqlobject.config.RegisterColumnMapper;
import org.jdbi.v3.sqlobject.config.RegisterColumnMapperFactory;
import org.jdbi.v3.sqlobject.customizer.Bind;
import org.jdbi.v3.sqlobject.customizer.BindBean;
import org.jdbi.v3.sqlobject.statement.SqlQuery;
import org.jdbi.v3.sqlobject.statement.SqlUpdate;

@SuppressWarnings({"PMD.MethodNamingConventions", "PMD.MethodNameRequiresNoArgs", "PMD.CommentSize"})
@RegisterArgumentFactories({
        // These factories bind connection type and encrypted blob values as statement parameters;
        // the column mapper and mapper factory below turn them back when rows are read.
        @RegisterArgumentFactory(ConnectionTypeArgumentFactory.class),
        @RegisterArgumentFactory(EncryptedBlobArgumentFactory.class),
})
@RegisterColumnMapper(ConnectionTypeColumnMapper.class)
@RegisterColumnMapperFactory(EncryptedBlobColumnMapperFactory.class)
@RegisterBeanMapper(ObjectStoreConnectionInfo.class)
public interface JdbiObjectStoreConnectionInfoRepository extends ObjectStoreConnectionInfoRepository {
    @Override
    default void addConnection(ObjectStoreConnectionInfo connectionInfo) {
        try {
            // A false result means the insert reported no affected row, which is treated as a
            // failure just like a database exception.
            if (!insertConnection(connectionInfo)) {
                throw new PersistenceException("Connection is not saved");
            }
        } catch (JdbiException e) {
            // The Jdbi exception stays attached as the cause, while callers only have to handle
            // PersistenceException.
            throw new PersistenceException("Connection is not saved", e);
        }
    }

    // Returns every row the user created of any type, and names its columns explicitly, leaving
    // out key_name and key_user_id.
    @Override
    @SqlQuery("SELECT id, platform, type, name, connection_properties, created_by, updated_by, created_at, updated_at,\n" +
            "connection_valid FROM object_store_connection_info WHERE created_by = :userId")
    Collection<ObjectStoreConnectionInfo> findAllByUserId(@Bind("userId") String userId);

    // Only type 1 rows are returned; a user with one type 1 row and one row of another type gets a
    // single element.
    @Override
    @SqlQuery("SELECT * FROM object_store_connection_info WHERE created_by = :userId and type = 1")
    Collection<ObjectStoreConnectionInfo> connections(@Bind("userId") String userId);

    @Override
    @SqlQuery("SELECT * FROM object_store_connection_info WHERE id = :id AND type = 1")
    Optional<ObjectStoreConnectionInfo> getConnectionById(@Bind("id") String connectionId);

    // Both sides are upper-cased, so a stored name "Data" is found by "DATA" for the same creator.
    @Override
    @SqlQuery("SELECT * FROM object_store_connection_info WHERE upper(name) = upper(:name) AND created_by = :createdBy AND type = 1")
    Optional<ObjectStoreConnectionInfo> getConnectionByName(@Bind("name") String name, @Bind("createdBy") String createdBy);

    // Deletes by id regardless of type or owner; the result is true when a row was removed.
    @Override
    @SqlUpdate("DELETE FROM object_store_connection_info WHERE id = :id")
    boolean removeConnection(@Bind("id") String connectionId);

    // Not declared by the repository interface and only called through addConnection. key_name
    // gets the upper-cased name, key_user_id repeats createdBy, and connection_valid is not set by
    // this insert.
    @SqlUpdate("INSERT INTO object_store_connection_info(\n" +
            "id,\n" +
            "platform,\n" +
            "type,\n" +
            "name,\n" +
            "connection_properties,\n" +
            "created_by,\n" +
            "updated_by,\n" +
            "created_at,\n" +
            "updated_at,\n" +
            "key_name,\n" +
            "key_user_id\n" +
            ") VALUES (\n" +
            ":id,\n" +
            ":platform,\n" +
            ":type,\n" +
            ":name,\n" +
            ":connectionProperties,\n" +
            ":createdBy,\n" +
            ":updatedBy,\n" +
            ":createdAt,\n" +
            ":updatedAt,\n" +
            "UPPER(:name),\n" +
            ":createdBy\n" +
            ")")
    boolean insertConnection(@BindBean ObjectStoreConnectionInfo connectionInfo);

    // key_name is recomputed from the new name so it stays the upper-cased copy; created_by and
    // type are left as they were, and the affected row count is not returned.
    @Override
    @SqlUpdate("UPDATE object_store_connection_info SET\n" +
            "name = :name,\n" +
            "key_name = UPPER(:name),\n" +
            "connection_properties = :connectionProperties,\n" +
            "connection_valid = :connectionValid,\n" +
            "updated_by = :updatedBy,\n" +
            "updated_at = :updatedAt\n" +
            "WHERE id = :id")
    void updateConnection(@BindBean ObjectStoreConnectionInfo connectionInfo);

    // Looks for another type 1 connection of the same creator whose name matches ignoring case;
    // excluding excludeId lets a connection keep its own name on update without counting as a
    // clash.
    @Override
    @SqlQuery("SELECT EXISTS(SELECT * FROM object_store_connection_info\n" +
            "            WHERE id <> :excludeId\n" +
            "            AND upper(name) = upper(:name)\n" +
            "            AND created_by = :createdBy\n" +
            "            AND type = 1)")
    boolean connectionExistsWithName(@Bind("excludeId") String id, @Bind("name") String name,
                                     @Bind("createdBy") String createdBy);
    
    // Removes every row the user created of any type, which is wider than what connections lists.
    @Override
    @SqlUpdate("DELETE FROM object_store_connection_info WHERE created_by = :userId")
    void removeAllByUserId(@Bind("userId") String userId);
}
