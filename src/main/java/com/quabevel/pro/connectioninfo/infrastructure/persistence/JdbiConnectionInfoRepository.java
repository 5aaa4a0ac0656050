/*
 * A Jdbi SQL-object repository over the connection_info table. The registered argument factories
 * and column mappers convert bound values and read columns, and rows are mapped onto
 * DatabaseConnectionInfo as a bean. The default methods wrap the generated statements, turning a
 * false result or a JdbiException into a PersistenceException. Every query and the single-row
 * delete filter on type = 1, while the update by id and removeByOwner do not filter by type.
 */
package com.quabevel.pro.connectioninfo.infrastructure.persistence;

import com.quabevel.pro.common.connectioninfo.core.Messages;
import com.quabevel.pro.common.connectioninfo.core.persistence.mapper.ConnectionTypeArgumentFactory;
import com.quabevel.pro.common.connectioninfo.core.persistence.mapper.ConnectionTypeColumnMapper;
import com.quabevel.pro.connectioninfo.core.model.ConnectionInfoRepository;
import com.quabevel.pro.connectioninfo.core.model.DatabaseConnectionInfo;
import com.quabevel.pro.jdbi.core.encryption.EncryptedBlobArgumentFactory;
import com.quabevel.pro.jdbi.core.encryption.EncryptedBlobColumnMapperFactory;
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

@RegisterArgumentFactories({
        @RegisterArgumentFactory(EncryptedBlobArgumentFactory.class),
        @RegisterArgumentFactory(ConnectionTypeArgumentFactory.class),
})
@RegisterColumnMapperFactory(EncryptedBlobColumnMapperFactory.class)
@RegisterColumnMapper(ConnectionTypeColumnMapper.class)
@RegisterBeanMapper(DatabaseConnectionInfo.class)
public interface JdbiConnectionInfoRepository extends ConnectionInfoRepository {

    // A boolean @SqlUpdate is true only when at least one row changed, so false means nothing was
    // inserted.
    @Override
    default void addConnection(DatabaseConnectionInfo info) {
        try {
            if (!insertConnection(info)) {
                throw new PersistenceException("Connection is not saved");
            }

        } catch (JdbiException e) {
            throw new PersistenceException("Connection is not saved", e);
        }
    }

    // The backslashes in the text block join lines without newlines. key_name is stored as the
    // upper-cased name (for example "Prod DB" becomes "PROD DB"), and key_user_id repeats
    // createdBy.
    @SqlUpdate("""
            INSERT INTO connection_info(
                id, platform, name, driver_id, \
                connection_properties, connection_color, advanced_connection_properties, script, \
                created_by, created_at, updated_by, updated_at, type, key_name, key_user_id
            ) VALUES (
                :id, :platform, :name, :driverId, \
                :connectionProperties, :connectionColor, :advancedConnectionProperties, :script, \
                :createdBy, :createdAt, :updatedBy, :updatedAt, :type, \
                UPPER(:name), :createdBy
            )""")
    boolean insertConnection(@BindBean DatabaseConnectionInfo info);

    @Override
    default void modifyConnection(final DatabaseConnectionInfo info) {
        try {
            // False means no row had this id. This update does not check type, unlike the reads.
            if (!updateConnection(info)) {
                throw new PersistenceException(Messages.connectionNotModified(info.getId()));
            }
        } catch (JdbiException e) {
            throw new PersistenceException(Messages.connectionNotModified(info.getId()), e);
        }
    }

    // key_name is recomputed from the new name so that it stays in step. Platform, type,
    // created_by and key_user_id are left as they were.
    @SqlUpdate("""
            UPDATE
                connection_info
            SET
                name = :name
                , driver_id = :driverId
                , connection_properties = :connectionProperties
                , connection_color = :connectionColor
                , advanced_connection_properties = :advancedConnectionProperties
                , script = :script
                , updated_by = :updatedBy
                , updated_at = :updatedAt
                , key_name = UPPER(:name)
            WHERE
                id = :id""")
    boolean updateConnection(@BindBean DatabaseConnectionInfo info);

    @Override
    default void removeConnection(String connectionId) {
        try {
            // Deleting an id that exists but has another type matches no row, so it returns false
            // and raises the exception.
            if (!deleteConnection(connectionId)) {
                throw new PersistenceException(Messages.connectionNotRemoved(connectionId));
            }
        } catch (JdbiException e) {
            throw new PersistenceException(Messages.connectionNotRemoved(connectionId), e);
        }
    }

    @SqlUpdate("""
            DELETE FROM
                connection_info
            WHERE
                id = :id
                AND type = 1""")
    boolean deleteConnection(@Bind("id") String connectionId);

    @Override
    @SqlQuery("SELECT * FROM connection_info WHERE created_by = :userId and type = 1")
    Collection<DatabaseConnectionInfo> connections(@Bind("userId") String userId);

    @Override
    @SqlQuery("""
            SELECT
                id
            FROM
                connection_info
            WHERE
                driver_id = :driverId
                AND type = 1""")
    Collection<String> connectionIdsForDriverId(@Bind("driverId") String driverId);

    @Override
    @SqlQuery("SELECT * FROM connection_info WHERE platform = :platform and type = 1")
    Collection<DatabaseConnectionInfo> getByPlatform(@Bind("platform") String platform);

    @Override
    @SqlQuery("SELECT * FROM connection_info WHERE id = :id and type = 1")
    Optional<DatabaseConnectionInfo> getConnectionById(@Bind("id") String id);

    // The name comparison ignores case and is scoped to one creator, so "prod" finds a connection
    // named "PROD" made by the same user.
    @Override
    @SqlQuery("""
            SELECT * FROM connection_info WHERE upper(name) = upper(:name) AND created_by = :createdBy AND type = 1""")
    Optional<DatabaseConnectionInfo> getConnectionByName(@Bind("name") String name, @Bind("createdBy") String createdBy);

    // The row with excludeId is left out so that a connection being renamed does not clash with
    // its own name. Example: renaming c1 from "A" to "a" finds no other match, so it returns
    // false.
    @Override
    @SqlQuery("""
            SELECT EXISTS(
                SELECT
                    1
                FROM
                    connection_info
                WHERE
                    id <> :excludeId
                    AND upper(name) = upper(:name)
                    AND created_by = :createdBy
                    AND type = 1
            )""")
    boolean connectionExistsWithName(
            @Bind("excludeId") String connectionIdToExclude,
            @Bind("name") String name,
            @Bind("createdBy") String userId);

    @Override
    default void removeUserAssets(String userId) {
        try {
            removeByOwner(userId);

        } catch (JdbiException e) {
            throw new PersistenceException(
                    com.quabevel.pro.connectioninfo.core.Messages.connectionTemplateUserAssetsNotRemoved(userId), e);
        }
    }

    // This removes every row created by the user, whatever its type, unlike the type-filtered
    // delete above.
    @Override
    @SqlUpdate("DELETE FROM connection_info where created_by = :userId\n")
    void removeByOwner(@Bind("userId") String userId);
}
