/*
 * Maps template persistence onto SQL through JDBI SQL Object, so every method is a declarative
 * statement and the annotations supply the parameter binding and row mapping. A template is a
 * connection_info row with type = 2 joined one-to-one with a template_info row that holds its
 * version and share_sensitive_data flag. Grants live in template_consumers, where consumer_type 1
 * marks a user and 2 a group, and per-user properties live in template_user_data. The version
 * column acts as an optimistic lock: updates, increments and deletes match only a specific stored
 * version, so a stale caller gets false instead of overwriting newer data.
 */
package com.quabevel.pro.connectioninfo.infrastructure.persistence;

import static com.quabevel.pro.connectioninfo.infrastructure.persistence.JdbiDatabaseTemplateInfoRepositorySql.CONSUMERS_SQL;
import static com.quabevel.pro.connectioninfo.infrastructure.persistence.JdbiDatabaseTemplateInfoRepositorySql.SQL_TEMPLATE_CONNECTION_FOOTER;
import static com.quabevel.pro.connectioninfo.infrastructure.persistence.JdbiDatabaseTemplateInfoRepositorySql.SQL_TEMPLATE_CONNECTION_HEADER;
import static com.quabevel.pro.connectioninfo.infrastructure.persistence.JdbiDatabaseTemplateInfoRepositorySql.SQL_VERIFY_TEMPLATE_VERSION;
import static com.quabevel.pro.connectioninfo.infrastructure.persistence.JdbiDatabaseTemplateInfoRepositorySql.TEMPLATE_IDS_FOR_DRIVER_ID_SQL;
import static com.quabevel.pro.connectioninfo.infrastructure.persistence.JdbiDatabaseTemplateInfoRepositorySql.TEMPLATE_SQL;
import static com.quabevel.pro.connectioninfo.infrastructure.persistence.JdbiDatabaseTemplateInfoRepositorySql.TEMPLATE_WITH_A_GROUP_FILTER;

import com.quabevel.pro.common.connectioninfo.core.persistence.mapper.ConnectionTypeArgumentFactory;
import com.quabevel.pro.common.connectioninfo.core.persistence.mapper.ConnectionTypeColumnMapper;
import com.quabevel.pro.connectioninfo.core.model.DatabaseConnectionTemplateInfo;
import com.quabevel.pro.connectioninfo.core.model.TemplateDatabaseConnectionInfo;
import com.quabevel.pro.connectioninfo.core.service.TemplateDatabaseConnectionInfoRepository;
import com.quabevel.pro.jdbi.core.encryption.EncryptedBlobArgumentFactory;
import com.quabevel.pro.jdbi.core.encryption.EncryptedBlobColumnMapperFactory;
import com.quabevel.pro.template.api.model.TemplateConsumer;
import com.quabevel.pro.template.api.model.TemplateUserData;
import com.quabevel.pro.template.api.persistence.TemplateConsumerRow;
import com.quabevel.pro.template.api.persistence.TemplateConsumerTypeArgumentFactory;
import com.quabevel.pro.template.api.persistence.TemplateConsumerTypeColumnMapper;

import java.time.Instant;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.jdbi.v3.sqlobject.config.RegisterArgumentFactories;
import org.jdbi.v3.sqlobject.config.RegisterArgumentFactory;
import org.jdbi.v3.sqlobject.config.RegisterBeanMapper;
import org.jdbi.v3.sqlobject.config.RegisterBeanMappers;
import org.jdbi.v3.sqlobject.config.RegisterColumnMapper;
import org.jdbi.v3.sqlobject.config.RegisterColumnMapperFactory;
import org.jdbi.v3.sqlobject.config.RegisterColumnMappers;
import org.jdbi.v3.sqlobject.customizer.Bind;
import org.jdbi.v3.sqlobject.customizer.BindBean;
import org.jdbi.v3.sqlobject.customizer.BindList;
import org.jdbi.v3.sqlobject.statement.SqlBatch;
import org.jdbi.v3.sqlobject.statement.SqlQuery;
import org.jdbi.v3.sqlobject.statement.SqlUpdate;

/**
 * JDBI/SQL Object implementation of the database connection template info repository.
 *
 */
@RegisterArgumentFactories({
        // Argument factories convert Java values into bound SQL parameters: encrypted blobs,
        // connection types and template consumer types.
        @RegisterArgumentFactory(EncryptedBlobArgumentFactory.class),
        @RegisterArgumentFactory(ConnectionTypeArgumentFactory.class),
        @RegisterArgumentFactory(TemplateConsumerTypeArgumentFactory.class)
})
@RegisterColumnMapperFactory(EncryptedBlobColumnMapperFactory.class)
@RegisterColumnMappers({
        // Column mappers convert these columns back into the connection type and consumer type
        // used by the mapped beans.
        @RegisterColumnMapper(ConnectionTypeColumnMapper.class),
        @RegisterColumnMapper(TemplateConsumerTypeColumnMapper.class)
})
@RegisterBeanMappers({
        // Bean mappers fill each listed class from result columns by matching column names such as
        // connection_id to properties such as connectionId.
        @RegisterBeanMapper(DatabaseConnectionTemplateInfo.class),
        @RegisterBeanMapper(TemplateDatabaseConnectionInfo.class),
        @RegisterBeanMapper(TemplateConsumer.class),
        @RegisterBeanMapper(TemplateConsumerRow.class),
        @RegisterBeanMapper(TemplateUserData.class),
})
public interface JdbiDatabaseTemplateInfoRepository extends TemplateDatabaseConnectionInfoRepository {

    // Creates the versioning row for a template; the caller chooses the starting version.
    @Override
    @SqlUpdate("INSERT INTO template_info (connection_id, share_sensitive_data, version) VALUES (:id, :shareSensitiveData, :version)")
    boolean insertTemplateInfo(
            @Bind("id") String id,
            @Bind("shareSensitiveData") boolean shareSensitiveData,
            @Bind("version") int version);


    // The bound version is the new one, and the row matches only if the stored version is exactly
    // one lower: stored 3 and version 4 gives an update to 4 and true, but if another writer
    // already stored 4, nothing matches and it returns false.
    @Override
    @SqlUpdate("UPDATE\n    template_info\nSET\n    version = :version\n    , share_sensitive_data = :shareSensitiveData\nWHERE connection_id = :id and version = :version - 1")
    boolean updateTemplateInfo(
            @Bind("id") String id,
            @Bind("version") Integer version,
            @Bind("shareSensitiveData") boolean shareSensitiveData);

    // Removes the connection_info row only when it is a template and its template_info row still
    // holds the given version; a stale version deletes nothing and returns false.
    @Override
    @SqlUpdate("DELETE FROM\n    connection_info\nWHERE\n    id = :id\n" +
            "    AND type = 2\n" +
            SQL_VERIFY_TEMPLATE_VERSION)
    boolean deleteTemplate(@Bind("id") String id, @Bind("version") Integer version);

    // Name comparison ignores case, so "Prod" clashes with "PROD"; excluding the template's own id
    // lets a rename to itself pass. A null excludeId makes the id comparison unknown in SQL, so
    // nothing matches and the result is false.
    @Override
    @SqlQuery("SELECT EXISTS (SELECT * FROM connection_info WHERE id <> :excludeId AND upper(name) = upper(:name) AND type = 2)")
    boolean templateExistsWithName(
            @Bind("excludeId") String excludeId,
            @Bind("name") String name);

    // Touches only the audit columns, with no type or version check.
    @SqlUpdate("UPDATE\n" +
            "    connection_info\n" +
            "SET\n" +
            "    updated_by = :updatedBy,\n" +
            "    updated_at = :updatedAt\n" +
            "WHERE\n    id = :id"
    )
    boolean setTemplateUpdated(
            @Bind("id") String id,
            @Bind("updatedBy") String updatedBy,
            @Bind("updatedAt") Instant updatedAt);

    // Unlike updateTemplateInfo, the stored version must equal the bound one: stored 3 with
    // version 3 becomes 4, while any other stored value leaves the row alone and returns false.
    @SqlUpdate("UPDATE\n    template_info\nSET\n    version = version + 1\nWHERE\n    connection_id = :id\n    AND version = :version")
    boolean incTemplateVersion(@Bind("id") String id, @Bind("version") Integer version);

    // Runs one INSERT per row, reading each row's bean properties through the r prefix.
    @Override
    @SqlBatch("INSERT INTO template_consumers\n    (connection_id, consumer_id, consumer_type, created_by, created_at)\nVALUES\n    (:r.connectionId, :r.consumerId, :r.consumerType, :r.createdBy, :r.createdAt)")
    void addTemplateConsumers(@BindBean("r") List<TemplateConsumerRow> consumerRows);

    // The collection expands into the IN list; the placeholder spelling consumserIds must match
    // the BindList name exactly. Under JDBI's default handling an empty collection raises an
    // exception instead of deleting nothing.
    @Override
    @SqlUpdate("DELETE FROM\n    template_consumers\nWHERE\n    connection_id = :connectionId AND consumer_id in (<consumserIds>)")
    void deleteTemplateConsumers(@Bind("connectionId") String connectionId, @BindList("consumserIds") Collection<String> consumerIds);

    // CONSUMERS_SQL aliases consumer_id to id, which is the property the TemplateConsumer bean
    // receives.
    @Override
    @SqlQuery(CONSUMERS_SQL +
            "\nWHERE\n    connection_id = :id"
    )
    Collection<TemplateConsumer> readTemplateConsumers(@Bind("id") String id);

    // Returns every consumer, users and groups alike, of each template the group is granted, not
    // only the group's own grant rows.
    @Override
    @SqlQuery(CONSUMERS_SQL +
            "\nWHERE\n    connection_id in (\n        SELECT\n            connection_id\n        FROM\n            template_consumers\n" +
            "        WHERE\n            consumer_id = :groupId\n" +
            "            AND consumer_type = 2\n" +
            "    )"
    )
    Collection<TemplateConsumer> readTemplateWithGroupConsumers(@Bind("groupId") String groupId);

    // Ordering by connection_id keeps each template's consumers adjacent in the result.
    @Override
    @SqlQuery(CONSUMERS_SQL +
            "\nORDER BY\n    connection_id")
    Collection<TemplateConsumer> readConsumers();

    // Empty when the id has no template_info row or its connection_info row is not a template,
    // because TEMPLATE_SQL joins both tables.
    @Override
    @SqlQuery(TEMPLATE_SQL +
            "\nWHERE\n    ti.connection_id = :id"
    )
    Optional<DatabaseConnectionTemplateInfo> readTemplateWithoutConsumers(@Bind("id") String id);

    @Override
    @SqlQuery(TEMPLATE_SQL +
            "\nORDER BY\n    name"
    )
    Collection<DatabaseConnectionTemplateInfo> readTemplatesWithoutConsumers();

    @Override
    @SqlQuery(TEMPLATE_IDS_FOR_DRIVER_ID_SQL)
    Collection<String> getTemplateIdsForDriverId(@Bind("driverId") String driverId);

    // TEMPLATE_WITH_A_GROUP_FILTER supplies the WHERE clause, so ORDER BY follows it directly.
    @Override
    @SqlQuery(TEMPLATE_SQL +
            TEMPLATE_WITH_A_GROUP_FILTER +
            "\nORDER BY\n    name"
    )
    Collection<DatabaseConnectionTemplateInfo> readTemplatesWithoutConsumersWithAGroup(@Bind("groupId") String groupId);

    // Issues the same versioned delete as deleteTemplate but is not part of the overridden
    // contract.
    @SqlUpdate("DELETE FROM\n    connection_info\nWHERE\n    id = :id\n" +
            "    AND type = 2\n" +
            SQL_VERIFY_TEMPLATE_VERSION)
    boolean delete(@Bind("id") String id, @Bind("version") Integer version);

    // Drops all direct user grants for the id across every template, leaving group grants in
    // place.
    @Override
    @SqlUpdate("DELETE FROM\n    template_consumers\nWHERE\n    consumer_id = :userId\n    AND consumer_type = 1\n")
    void removeGrantsToUser(@Bind("userId") String userId);

    @Override
    @SqlUpdate("DELETE FROM\n    template_consumers\nWHERE\n    consumer_id = :groupId\n    AND consumer_type = 2\n")
    void removeGrantsToGroup(@Bind("groupId") String groupId);

    // key_name stores the upper-cased name and key_user_id is the fixed value 'admin'; the type
    // column comes from the bean, so the caller must set it to the template type.
    @Override
    @SqlUpdate("INSERT INTO connection_info(\n" +
            "    id, platform, name, driver_id,     connection_properties, connection_color, advanced_connection_properties, script,     created_by, created_at, updated_by, updated_at, type, key_name, key_user_id\n" +
            ") VALUES (\n" +
            "    :id, :platform, :name, :driverId,     :connectionProperties, :connectionColor, :advancedConnectionProperties, :script,     :createdBy, :createdAt, :updatedBy, :updatedAt, :type,     UPPER(:name), 'admin'\n" +
            ")")
    boolean insertConnection(@BindBean DatabaseConnectionTemplateInfo connection);
    
    // updated_at is not written here, so a new row starts with no update time.
    @Override
    @SqlUpdate("INSERT INTO template_user_data (\n    connection_id    , user_id\n    , connection_properties" +
        "\n    , created_at\n) VALUES (\n    :connectionId" +
        "\n    , :userId" +
        "\n    , :connectionProperties\n" +
        "    , :createdAt\n)"
    )
    boolean insertTemplateUserData(@BindBean TemplateUserData templateUserData);

    // Returns false when the connection and user pair has no row; created_at is never changed.
    @Override
    @SqlUpdate(
        "UPDATE\n    template_user_data\nSET\n    connection_properties = :connectionProperties\n" +
        "    , updated_at = :updatedAt\nWHERE\n    connection_id = :connectionId\n    AND user_id = :userId"
    )
    boolean updateTemplateUserData(@BindBean TemplateUserData templateUserData);

    // Deletes the user's stored properties for every template at once.
    @Override
    @SqlUpdate("DELETE FROM\n    template_user_data\nWHERE\n    user_id = :userId")
    void removeTemplateUserData(@Bind("userId") String userId);

    @Override
    @SqlQuery("SELECT\n" +
        "    connection_id\n" +
            "    , user_id\n" +
            "    , connection_properties\n" +
            "    , created_at\n" +
            "    , updated_at\n" +
            "FROM\n    template_user_data\nWHERE\n    connection_id = :connectionId\n    AND user_id = :userId"
    )
    Optional<TemplateUserData> getTemplateUserData(@Bind("connectionId") String connectionId, @Bind("userId") String userId);

    // Has no type or version guard, so version checking is left to the template_info methods;
    // key_name is recomputed so it stays in step with name, while platform, type and the created
    // fields stay unchanged.
    @Override
    @SqlUpdate("UPDATE\n    connection_info\nSET\n" +
            "    name = :name\n" +
            "    , driver_id = :driverId\n" +
            "    , connection_properties = :connectionProperties\n" +
            "    , connection_color = :connectionColor\n" +
            "    , advanced_connection_properties = :advancedConnectionProperties\n" +
            "    , script = :script\n" +
            "    , updated_by = :updatedBy\n" +
            "    , updated_at = :updatedAt\n" +
            "    , key_name = UPPER(:name)\n" +
            "WHERE\n    id = :id"
    )
    boolean updateConnection(@BindBean DatabaseConnectionTemplateInfo connection);

    // The name filter follows the footer's last join, so it applies to the joined templates and
    // not to the consumer subquery.
    @Override
    @SqlQuery(
            SQL_TEMPLATE_CONNECTION_HEADER +
            "            consumer_id = :userId AND consumer_type = 1\n" +
            SQL_TEMPLATE_CONNECTION_FOOTER + "            WHERE upper(name) = upper(:connectionName)\n")
    Optional<TemplateDatabaseConnectionInfo> getTemplateConnectionByNameWithoutGroups(@Bind("connectionName") String connectionName, @Bind("userId") String userId);

    // The parentheses keep connection_id applying to both branches, because AND binds tighter than
    // OR; without them a group grant to any template would match.
    @Override
    @SqlQuery(
            SQL_TEMPLATE_CONNECTION_HEADER +
            "            connection_id = :connectionId AND\n" +
            "            (\n" +
            "            consumer_id = :userId AND consumer_type = 1\n" +
            "            OR\n" +
            "            consumer_id IN (<groupIds>) AND consumer_type = 2\n" +
            "            )\n" +
            SQL_TEMPLATE_CONNECTION_FOOTER)
    Optional<TemplateDatabaseConnectionInfo> getTemplateConnectionByIdWithGroups(
            @Bind("connectionId") String connectionId,
            @Bind("userId") String userId,
            @BindList("groupIds") Collection<String> groupIds);

    // Matches a template granted to the user directly or through any listed group, then narrows by
    // name regardless of case.
    @Override
    @SqlQuery(
            SQL_TEMPLATE_CONNECTION_HEADER +
            "            (\n" +
            "            consumer_id = :userId AND consumer_type = 1\n" +
            "            OR\n" +
            "            consumer_id IN (<groupIds>) AND consumer_type = 2\n" +
            "            )\n" +
            SQL_TEMPLATE_CONNECTION_FOOTER + "            WHERE upper(name) = upper(:connectionName)\n")
    Optional<TemplateDatabaseConnectionInfo> getTemplateConnectionByNameWithGroups(
            @Bind("connectionName") String connectionName,
            @Bind("userId") String userId,
            @BindList("groupIds") Collection<String> groupIds);


    // Only direct user grants count here; group membership is ignored.
    @Override
    @SqlQuery(
            SQL_TEMPLATE_CONNECTION_HEADER +
            "            consumer_id = :userId AND consumer_type = 1\n" +
            SQL_TEMPLATE_CONNECTION_FOOTER)
    Collection<TemplateDatabaseConnectionInfo> templateConnectionsWithoutGroups(@Bind("userId") String userId);

    // A template granted both directly and through a group still appears once, because the header
    // selects DISTINCT connection ids.
    @Override
    @SqlQuery(
            SQL_TEMPLATE_CONNECTION_HEADER +
                    "            (\n" +
                    "            consumer_id = :userId AND consumer_type = 1\n" +
                    "            OR\n" +
                    "            consumer_id IN (<groupIds>) AND consumer_type = 2\n" +
                    "            )\n" +
                    SQL_TEMPLATE_CONNECTION_FOOTER)
    Collection<TemplateDatabaseConnectionInfo> templateConnectionsWithGroups(@Bind("userId") String userId, @BindList("groupIds") Collection<String> groupIds);

    // Present only when this exact template is granted to the user directly.
    @Override
    @SqlQuery(
            SQL_TEMPLATE_CONNECTION_HEADER +
                    "            connection_id = :connectionId AND\n" +
                    "            consumer_id = :userId AND consumer_type = 1\n" +
                    SQL_TEMPLATE_CONNECTION_FOOTER)
    Optional<TemplateDatabaseConnectionInfo> getTemplateConnectionByIdWithoutGroups(
            @Bind("connectionId") String connectionId,
            @Bind("userId") String userId); 
}
