/*
 * Declares, through JDBI SQL-object annotations, the statements that store and read object-store
 * connection templates; JDBI builds the implementation at runtime, so each method does exactly
 * what its SQL says. A template spans four tables: a connection row in
 * object_store_connection_info with type 2, and a row in object_store_template_info keyed by
 * connection_id that holds version and share_sensitive_data. Grants live in
 * object_store_template_consumers, and per-user properties in object_store_template_user_data.
 * Template reads use inner joins, so a template shows up only when both its connection row and its
 * info row exist. Several writes check the version, so a stale caller changes nothing and gets
 * false.
 */
package com.quabevel.pro.objectstore.connectioninfo.infrastructure.jdbi;

import com.quabevel.pro.common.connectioninfo.core.persistence.mapper.ConnectionTypeArgumentFactory;
import com.quabevel.pro.common.connectioninfo.core.persistence.mapper.ConnectionTypeColumnMapper;
import com.quabevel.pro.jdbi.core.encryption.EncryptedBlobArgumentFactory;
import com.quabevel.pro.jdbi.core.encryption.EncryptedBlobColumnMapperFactory;
import com.quabevel.pro.objectstore.connectioninfo.core.model.ObjectStoreConnectionTemplateInfo;
import com.quabevel.pro.objectstore.connectioninfo.core.model.TemplateObjectStoreConnectionInfo;
import com.quabevel.pro.objectstore.connectioninfo.core.service.TemplateObjectStoreConnectionInfoRepository;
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
 * Argument factories apply when parameters are bound, so arguments and bean properties of these
 * custom types can be written to their columns by every insert and update below.
 */
@RegisterArgumentFactories({
        @RegisterArgumentFactory(EncryptedBlobArgumentFactory.class),
        @RegisterArgumentFactory(ConnectionTypeArgumentFactory.class),
        @RegisterArgumentFactory(TemplateConsumerTypeArgumentFactory.class),
})
@RegisterColumnMapperFactory(EncryptedBlobColumnMapperFactory.class)
@RegisterColumnMappers({
        // Column mappers convert single custom-typed columns read back into their Java types
        // before the bean mappers fill properties; the encrypted blob mapper factory above does
        // the same for the encrypted columns it handles.
        @RegisterColumnMapper(ConnectionTypeColumnMapper.class),
        @RegisterColumnMapper(TemplateConsumerTypeColumnMapper.class),
})
@RegisterBeanMappers({
        // Bean mappers build each result row into the declared return bean by matching column
        // names to properties. This is why the queries alias columns, such as consumer_id to id
        // and sd.connection_properties to user_connection_properties.
        @RegisterBeanMapper(ObjectStoreConnectionTemplateInfo.class),
        @RegisterBeanMapper(TemplateObjectStoreConnectionInfo.class),
        @RegisterBeanMapper(TemplateConsumer.class),
        @RegisterBeanMapper(TemplateConsumerRow.class),
        @RegisterBeanMapper(TemplateUserData.class),
})
public interface JdbiObjectStoreTemplateInfoRepository extends TemplateObjectStoreConnectionInfoRepository {
    // Sets the validity flag only on a connection row of type 2, so an id of another type changes
    // nothing. Nothing is returned, so a missing id goes unnoticed.
    @Override
    @SqlUpdate("UPDATE object_store_connection_info SET connection_valid = :isValid\n" +
            "WHERE id = :templateId AND type = 2\n")
    void updateTemplateValidity(@Bind("templateId") String templateId, @Bind("isValid") boolean isValid);

    // Creates the info row for an existing connection id. The caller picks the starting version,
    // which later version-checked writes compare against. Returns true when a row is inserted.
    @Override
    @SqlUpdate("INSERT INTO object_store_template_info (connection_id, share_sensitive_data, version) VALUES " +
            "(:id, :shareSensitiveData, :version)")
    boolean insertTemplateInfo(@Bind("id") String id, @Bind("shareSensitiveData") boolean shareSensitiveData, @Bind("version") int version);

    // Optimistic update: the caller passes the new version, and the row changes only if its stored
    // version is exactly one less. Example: stored 3 and caller passes 4, so the row becomes 4 and
    // true is returned. A second caller that also read 3 and passes 4 then finds 4 stored, matches
    // nothing and gets false. A null version makes :version - 1 null, so nothing matches.
    @Override
    @SqlUpdate("UPDATE\n" +
            "    object_store_template_info\n" +
            "SET\n" +
            "    version = :version\n" +
            "    , share_sensitive_data = :shareSensitiveData\n" +
            "WHERE connection_id = :id and version = :version - 1")
    boolean updateTemplateInfo(@Bind("id") String id, @Bind("version") Integer version, @Bind("shareSensitiveData") boolean shareSensitiveData);

    // Removes the type-2 connection row only while its info row still has the given version, so a
    // caller holding a stale version deletes nothing and gets false. The statement itself touches
    // only object_store_connection_info.
    @Override
    @SqlUpdate("DELETE FROM\n" +
            "    object_store_connection_info\n" +
            "WHERE\n" +
            "    id = :id\n" +
            "    AND type = 2\n " +
            "AND EXISTS(SELECT 1 FROM object_store_template_info ti WHERE ti.connection_id = :id and ti.version = :version)\n")
    boolean deleteTemplate(@Bind("id") String id, @Bind("version") Integer version);

    // Case-insensitive name check among type-2 connection rows. It skips the row with excludeId,
    // so a template being renamed does not clash with its own current name. EXISTS always yields
    // exactly one boolean row.
    @Override
    @SqlQuery("SELECT EXISTS (SELECT * FROM object_store_connection_info WHERE " +
            "id <> :excludeId AND upper(name) = upper(:name) AND type = 2)")
    boolean templateExistsWithName(@Bind("excludeId") String excludeId, @Bind("name") String name);

    // Stamps the audit columns of the connection row with this id, whatever its type. It leaves
    // the version alone; incTemplateVersion is the statement here that moves it.
    @SqlUpdate("UPDATE\n" +
            "    object_store_connection_info\n" +
            "SET\n" +
            "    updated_by = :updatedBy,\n" +
            "    updated_at = :updatedAt\n" +
            "WHERE\n" +
            "    id = :id")
    boolean setTemplateUpdated(@Bind("id") String id, @Bind("updatedBy") String updatedBy, @Bind("updatedAt") Instant now);

    // Adds one to the version only when the stored version equals the one passed, so two writers
    // that read the same version cannot both succeed. Example: stored 5, the first call with 5
    // makes it 6 and returns true, and a second call with 5 matches nothing and returns false.
    // Unlike updateTemplateInfo, the caller passes the current version, not the next one.
    @SqlUpdate("UPDATE\n" +
            "    object_store_template_info\n" +
            "SET\n" +
            "    version = version + 1\n" +
            "WHERE\n" +
            "    connection_id = :id\n" +
            "    AND version = :version")
    boolean incTemplateVersion(@Bind("id") String id, @Bind("version") Integer version);

    // Runs the insert once per list element as a JDBC batch, with each TemplateConsumerRow's
    // properties bound under the prefix r.
    @Override
    @SqlBatch("INSERT INTO object_store_template_consumers    (connection_id, consumer_id, consumer_type, created_by, created_at) VALUES    (:r.connectionId, :r.consumerId, " +
            ":r.consumerType, :r.createdBy, :r.createdAt)")
    void addTemplateConsumers(@BindBean("r") List<TemplateConsumerRow> rows);

    // Removes only the listed consumers and only from this one template. BindList expands
    // <consumserIds> into one placeholder per element, and by default it rejects an empty
    // collection, so an empty one fails rather than deleting nothing.
    @Override
    @SqlUpdate("DELETE FROM object_store_template_consumers\n" +
            "WHERE connection_id = :connectionId AND consumer_id in (<consumserIds>)\n")
    void deleteTemplateConsumers(@Bind("connectionId") String connectionId, @BindList("consumserIds") Collection<String> consumserIds);

    // Lists one template's grants, with consumer_id aliased to id for the TemplateConsumer bean.
    // An unknown template id yields an empty collection.
    @Override
    @SqlQuery("SELECT\n" +
            "    connection_id\n" +
            "    , consumer_id id\n" +
            "    , consumer_type\n" +
            "FROM\n" +
            "    object_store_template_consumers\n" +
            "WHERE\n" +
            "    connection_id = :id")
    Collection<TemplateConsumer> readTemplateConsumers(@Bind("id") String id);

    // Returns every grant, users and groups alike, of each template that lists the given group
    // among its consumers. Example: template A grants group g and user u, and template B grants
    // only user v. Asked for g, the result is A's two rows and nothing from B.
    @Override
    @SqlQuery("SELECT\n" +
            "    connection_id\n" +
            "    , consumer_id id\n" +
            "    , consumer_type\n" +
            "FROM\n" +
            "    object_store_template_consumers\n" +
            "WHERE\n" +
            "    connection_id in (\n" +
            "        SELECT\n" +
            "            connection_id\n" +
            "        FROM\n" +
            "            object_store_template_consumers\n" +
            "        WHERE\n" +
            "            consumer_id = :groupId\n" +
            "            AND consumer_type = 2\n" +
            "    )")
    Collection<TemplateConsumer> readTemplateWithGroupConsumers(@Bind("groupId") String groupId);

    // Reads all grants of all templates, ordered by connection_id so that rows of the same
    // template arrive next to each other.
    @Override
    @SqlQuery("SELECT\n" +
            "    connection_id\n" +
            "    , consumer_id id\n" +
            "    , consumer_type\n" +
            "FROM\n" +
            "    object_store_template_consumers\n" +
            "ORDER BY\n" +
            "    connection_id")
    Collection<TemplateConsumer> readConsumers();

    // Loads one template by id, adding its version and share flag to all connection columns. The
    // result is empty when the info row or the type-2 connection row is missing. Consumers must be
    // read separately, for example with readTemplateConsumers.
    @Override
    @SqlQuery("SELECT\n" +
            "    t.*\n" +
            "    , ti.version\n" +
            "    , ti.share_sensitive_data\n" +
            "FROM\n" +
            "    object_store_template_info ti\n" +
            "    INNER JOIN object_store_connection_info t ON\n" +
            "        ti.connection_id = t.id\n" +
            "        AND t.type = 2\n" +
            "WHERE\n" +
            "    ti.connection_id = :id")
    Optional<ObjectStoreConnectionTemplateInfo> readTemplateWithoutConsumers(@Bind("id") String id);

    // Same join as readTemplateWithoutConsumers, applied to every template and sorted by name.
    @Override
    @SqlQuery("SELECT\n" +
            "    t.*\n" +
            "    , ti.version\n" +
            "    , ti.share_sensitive_data\n" +
            "FROM\n" +
            "    object_store_template_info ti\n" +
            "    INNER JOIN object_store_connection_info t ON\n" +
            "        ti.connection_id = t.id\n" +
            "        AND t.type = 2\n" +
            "ORDER BY\n" +
            "    name")
    Collection<ObjectStoreConnectionTemplateInfo> readTemplatesWithoutConsumers();

    // Lists the templates granted to the group, using the same grant subquery as
    // readTemplateWithGroupConsumers. The IN test yields each template once, even if the group is
    // listed for it twice.
    @Override
    @SqlQuery("SELECT\n" +
            "    t.*\n" +
            "    , ti.version\n" +
            "    , ti.share_sensitive_data\n" +
            "FROM\n" +
            "    object_store_template_info ti\n" +
            "    INNER JOIN object_store_connection_info t ON\n" +
            "        ti.connection_id = t.id\n" +
            "        AND t.type = 2\n" +
            "WHERE\n" +
            "    connection_id in (\n" +
            "        SELECT\n" +
            "            connection_id\n" +
            "        FROM\n" +
            "            object_store_template_consumers\n" +
            "        WHERE\n" +
            "            consumer_id = :groupId\n" +
            "            AND consumer_type = 2\n" +
            "    )\n" +
            "ORDER BY\n" +
            "    name")
    Collection<ObjectStoreConnectionTemplateInfo> readTemplatesWithoutConsumersWithAGroup(@Bind("groupId") String groupId);

    // Same statement as deleteTemplate: removes the type-2 connection row only if its info row
    // still holds the given version, and returns false otherwise.
    @SqlUpdate("DELETE FROM\n" +
            "    object_store_connection_info\n" +
            "WHERE\n" +
            "    id = :id\n" +
            "    AND type = 2\n " +
            "AND EXISTS(SELECT 1 FROM object_store_template_info ti WHERE ti.connection_id = :id and ti.version = :version)\n")
    boolean delete(@Bind("id") String id, @Bind("version") Integer version);

    // Drops every consumer_type 1 grant for this id across all templates. Grants with the same id
    // under consumer_type 2 stay. The user's rows in object_store_template_user_data are removed
    // separately by removeTemplateUserData.
    @Override
    @SqlUpdate("DELETE FROM\n" +
            "    object_store_template_consumers\n" +
            "WHERE\n" +
            "    consumer_id = :userId\n" +
            "    AND consumer_type = 1\n")
    void removeGrantsToUser(@Bind("userId") String userId);

    // Group counterpart of removeGrantsToUser: deletes this id's consumer_type 2 grants from all
    // templates and leaves consumer_type 1 rows alone, even when the ids are the same.
    @Override
    @SqlUpdate("DELETE FROM\n" +
            "    object_store_template_consumers\n" +
            "WHERE\n" +
            "    consumer_id = :groupId\n" +
            "    AND consumer_type = 2\n")
    void removeGrantsToGroup(@Bind("groupId") String groupId);

    // Creates the connection row from the bean's properties. key_name gets the upper-cased name,
    // matching the upper() comparisons used in name lookups, and key_user_id is always the literal
    // 'admin'. The type comes from the bean, so the type = 2 queries find the row only when the
    // bean carries that value. The info row is written separately by insertTemplateInfo.
    @Override
    @SqlUpdate("INSERT INTO object_store_connection_info(id, platform, type, name, connection_properties, created_by,\n" +
            "        updated_by, created_at, updated_at, key_name, key_user_id) VALUES (\n" +
            "        :id, :platform, :type, :name, :connectionProperties, :createdBy,\n" +
            "        :updatedBy, :createdAt, :updatedAt, UPPER(:name), 'admin'\n" +
            "        )\n")
    boolean insertConnection(@BindBean ObjectStoreConnectionTemplateInfo connectionInfo);

    // Resolves one template for a user who holds a direct grant. The DISTINCT subquery gives at
    // most one row per template, so the joins cannot multiply rows. created_by is set to the
    // requesting user id. updated_by, created_at, updated_at and user_connection_properties come
    // from the user's own data row through the LEFT JOIN and are null when the user has none. The
    // result is empty without a direct grant.
    @Override
    @SqlQuery("SELECT\n" +
            "    t.id,\n" +
            "    t.platform,\n" +
            "    t.name,\n" +
            "    t.connection_properties,\n" +
            "    t.type,\n" +
            "    ti.version,\n" +
            "    ti.share_sensitive_data,\n" +
            "    :userId created_by,\n" +
            "    sd.created_at,\n" +
            "    sd.user_id updated_by,\n" +
            "    sd.updated_at,\n" +
            "    sd.connection_properties user_connection_properties\n" +
            "FROM\n" +
            "    (\n" +
            "        SELECT DISTINCT\n" +
            "            connection_id\n" +
            "        FROM\n" +
            "            object_store_template_consumers\n" +
            "        WHERE\n" +
            "            connection_id = :connectionId AND\n" +
            "            consumer_id = :userId AND consumer_type = 1\n" +
            "    ) tc\n" +
            "    INNER JOIN object_store_connection_info t\n" +
            "        ON tc.connection_id = t.id and t.type = 2\n" +
            "    INNER JOIN object_store_template_info ti\n" +
            "        ON t.id = ti.connection_id\n" +
            "    LEFT JOIN object_store_template_user_data sd\n" +
            "        ON t.id = sd.connection_id AND sd.user_id = :userId")
    Optional<TemplateObjectStoreConnectionInfo> getTemplateConnectionByIdWithoutGroups(@Bind("connectionId") String connectionId, @Bind("userId") String userId);

    // Like getTemplateConnectionByIdWithoutGroups, but access may also come through any listed
    // group. DISTINCT folds a template granted both to the user and to two of the user's groups
    // into one row. BindList expands <groupIds> and by default rejects an empty collection; the
    // WithoutGroups variant takes no group list.
    @Override
    @SqlQuery("SELECT\n" +
            "    t.id,\n" +
            "    t.platform,\n" +
            "    t.name,\n" +
            "    t.connection_properties,\n" +
            "    t.type,\n" +
            "    ti.version,\n" +
            "    ti.share_sensitive_data,\n" +
            "    :userId created_by,\n" +
            "    sd.created_at,\n" +
            "    sd.user_id updated_by,\n" +
            "    sd.updated_at,\n" +
            "    sd.connection_properties user_connection_properties\n" +
            "FROM\n" +
            "    (\n" +
            "        SELECT DISTINCT\n" +
            "            connection_id\n" +
            "        FROM\n" +
            "            object_store_template_consumers\n" +
            "        WHERE\n" +
            "            connection_id = :connectionId AND\n" +
            "            (\n" +
            "            consumer_id = :userId AND consumer_type = 1\n" +
            "            OR\n" +
            "            consumer_id IN (<groupIds>) AND consumer_type = 2\n" +
            "            )\n" +
            "    ) tc\n" +
            "    INNER JOIN object_store_connection_info t\n" +
            "        ON tc.connection_id = t.id and t.type = 2\n" +
            "    INNER JOIN object_store_template_info ti\n" +
            "        ON t.id = ti.connection_id\n" +
            "    LEFT JOIN object_store_template_user_data sd\n" +
            "        ON t.id = sd.connection_id AND sd.user_id = :userId")
    Optional<TemplateObjectStoreConnectionInfo> getTemplateConnectionByIdWithGroups(@Bind("connectionId") String connectionId, @Bind("userId") String userId, @BindList("groupIds") Collection<String> groupIds);

    // Lists every template granted directly to the user, each one once, with the same per-user
    // columns as the by-id lookups. There is no ORDER BY, so row order is not fixed.
    @Override
    @SqlQuery("SELECT\n" +
            "    t.id,\n" +
            "    t.platform,\n" +
            "    t.name,\n" +
            "    t.connection_properties,\n" +
            "    t.type,\n" +
            "    ti.version,\n" +
            "    ti.share_sensitive_data,\n" +
            "    :userId created_by,\n" +
            "    sd.created_at,\n" +
            "    sd.user_id updated_by,\n" +
            "    sd.updated_at,\n" +
            "    sd.connection_properties user_connection_properties\n" +
            "FROM\n" +
            "    (\n" +
            "        SELECT DISTINCT\n" +
            "            connection_id\n" +
            "        FROM\n" +
            "            object_store_template_consumers\n" +
            "        WHERE\n" +
            "            consumer_id = :userId AND consumer_type = 1\n" +
            "    ) tc\n" +
            "    INNER JOIN object_store_connection_info t\n" +
            "        ON tc.connection_id = t.id and t.type = 2\n" +
            "    INNER JOIN object_store_template_info ti\n" +
            "        ON t.id = ti.connection_id\n" +
            "    LEFT JOIN object_store_template_user_data sd\n" +
            "        ON t.id = sd.connection_id AND sd.user_id = :userId")
    Collection<TemplateObjectStoreConnectionInfo> templateConnectionsWithoutGroups(@Bind("userId") String userId);

    // Lists templates granted to the user directly or through any listed group, each once thanks
    // to the DISTINCT subquery. Under BindList's default, the group collection must not be empty.
    @Override
    @SqlQuery("SELECT\n" +
            "    t.id,\n" +
            "    t.platform,\n" +
            "    t.name,\n" +
            "    t.connection_properties,\n" +
            "    t.type,\n" +
            "    ti.version,\n" +
            "    ti.share_sensitive_data,\n" +
            "    :userId created_by,\n" +
            "    sd.created_at,\n" +
            "    sd.user_id updated_by,\n" +
            "    sd.updated_at,\n" +
            "    sd.connection_properties user_connection_properties\n" +
            "FROM\n" +
            "    (\n" +
            "        SELECT DISTINCT\n" +
            "            connection_id\n" +
            "        FROM\n" +
            "            object_store_template_consumers\n" +
            "        WHERE\n" +
            "            (\n" +
            "            consumer_id = :userId AND consumer_type = 1\n" +
            "            OR\n" +
            "            consumer_id IN (<groupIds>) AND consumer_type = 2\n" +
            "            )\n" +
            "    ) tc\n" +
            "    INNER JOIN object_store_connection_info t\n" +
            "        ON tc.connection_id = t.id and t.type = 2\n" +
            "    INNER JOIN object_store_template_info ti\n" +
            "        ON t.id = ti.connection_id\n" +
            "    LEFT JOIN object_store_template_user_data sd\n" +
            "        ON t.id = sd.connection_id AND sd.user_id = :userId")
    Collection<TemplateObjectStoreConnectionInfo> templateConnectionsWithGroups(@Bind("userId") String userId, @BindList("groupIds") Collection<String> groupIds);

    // Finds a template by name, ignoring case, among those granted directly to the user, and
    // returns empty when none matches. The trailing spaces in the concatenated string keep the
    // join condition apart from WHERE; without them the last token and WHERE would run together.
    @Override
    @SqlQuery("SELECT\n" +
            "    t.id,\n" +
            "    t.platform,\n" +
            "    t.name,\n" +
            "    t.connection_properties,\n" +
            "    t.type,\n" +
            "    ti.version,\n" +
            "    ti.share_sensitive_data,\n" +
            "    :userId created_by,\n" +
            "    sd.created_at,\n" +
            "    sd.user_id updated_by,\n" +
            "    sd.updated_at,\n" +
            "    sd.connection_properties user_connection_properties\n" +
            "FROM\n" +
            "    (\n" +
            "        SELECT DISTINCT\n" +
            "            connection_id\n" +
            "        FROM\n" +
            "            object_store_template_consumers\n" +
            "        WHERE\n" +
            "            consumer_id = :userId AND consumer_type = 1\n" +
            "    ) tc\n" +
            "    INNER JOIN object_store_connection_info t\n" +
            "        ON tc.connection_id = t.id and t.type = 2\n" +
            "    INNER JOIN object_store_template_info ti\n" +
            "        ON t.id = ti.connection_id\n" +
            "    LEFT JOIN object_store_template_user_data sd\n" +
            "        ON t.id = sd.connection_id AND sd.user_id = :userId            " +
            "WHERE upper(name) = upper(:connectionName)\n")
    Optional<TemplateObjectStoreConnectionInfo> getTemplateConnectionByNameWithoutGroups(@Bind("connectionName") String connectionName, @Bind("userId") String userId);

    // Group-aware form of getTemplateConnectionByNameWithoutGroups. The name filter applies after
    // the grant subquery, so a template with a matching name is not returned unless the user or
    // one of the listed groups is granted it.
    @Override
    @SqlQuery("SELECT\n" +
            "    t.id,\n" +
            "    t.platform,\n" +
            "    t.name,\n" +
            "    t.connection_properties,\n" +
            "    t.type,\n" +
            "    ti.version,\n" +
            "    ti.share_sensitive_data,\n" +
            "    :userId created_by,\n" +
            "    sd.created_at,\n" +
            "    sd.user_id updated_by,\n" +
            "    sd.updated_at,\n" +
            "    sd.connection_properties user_connection_properties\n" +
            "FROM\n" +
            "    (\n" +
            "        SELECT DISTINCT\n" +
            "            connection_id\n" +
            "        FROM\n" +
            "            object_store_template_consumers\n" +
            "        WHERE\n" +
            "            (\n" +
            "            consumer_id = :userId AND consumer_type = 1\n" +
            "            OR\n" +
            "            consumer_id IN (<groupIds>) AND consumer_type = 2\n" +
            "            )\n" +
            "    ) tc\n" +
            "    INNER JOIN object_store_connection_info t\n" +
            "        ON tc.connection_id = t.id and t.type = 2\n" +
            "    INNER JOIN object_store_template_info ti\n" +
            "        ON t.id = ti.connection_id\n" +
            "    LEFT JOIN object_store_template_user_data sd\n" +
            "        ON t.id = sd.connection_id AND sd.user_id = :userId            " +
            "WHERE upper(name) = upper(:connectionName)\n")
    Optional<TemplateObjectStoreConnectionInfo> getTemplateConnectionByNameWithGroups(@Bind("connectionName") String connectionName, @Bind("userId") String userId, @BindList("groupIds") Collection<String> groupIds);

    // Stores one user's own properties for one template. updated_at is not set here;
    // updateTemplateUserData is the statement here that sets it.
    @Override
    @SqlUpdate("INSERT INTO object_store_template_user_data (\n" +
            "    connection_id    , user_id\n" +
            "    , connection_properties\n" +
            "    , created_at\n" +
            ") VALUES (\n" +
            "    :connectionId\n" +
            "    , :userId\n" +
            "    , :connectionProperties\n" +
            "    , :createdAt\n" +
            ")")
    boolean insertTemplateUserData(@BindBean TemplateUserData templateUserData);

    // Overwrites one user's properties for one template and stamps updated_at, leaving created_at
    // untouched. Returns false when that connection and user pair has no row yet.
    @Override
    @SqlUpdate("UPDATE\n" +
            "    object_store_template_user_data\n" +
            "SET\n" +
            "    connection_properties = :connectionProperties\n" +
            "    , updated_at = :updatedAt\n" +
            "WHERE\n" +
            "    connection_id = :connectionId\n" +
            "    AND user_id = :userId")
    boolean updateTemplateUserData(@BindBean TemplateUserData templateUserData);

    // Deletes the user's data rows for all templates at once; grants are removed separately by
    // removeGrantsToUser.
    @Override
    @SqlUpdate("DELETE FROM\n" +
            "    object_store_template_user_data\n" +
            "WHERE\n" +
            "    user_id = :userId")
    void removeTemplateUserData(@Bind("userId") String userId);

    // Reads one user's data row for a template, keyed by the connection and user pair. The result
    // is empty when the user has stored nothing for it.
    @Override
    @SqlQuery("SELECT\n" +
            "    connection_id\n" +
            "    , user_id\n" +
            "    , connection_properties\n" +
            "    , created_at\n" +
            "    , updated_at\n" +
            "FROM\n" +
            "    object_store_template_user_data\n" +
            "WHERE\n" +
            "    connection_id = :connectionId\n" +
            "    AND user_id = :userId")
    Optional<TemplateUserData> getTemplateUserData(@Bind("connectionId") String connectionId, @Bind("userId") String userId);

    // Rewrites the shared connection row and recomputes key_name from the new name so the two stay
    // in step. created_by and created_at are untouched. The statement has no type filter and no
    // version check; version checks come only from statements on object_store_template_info such
    // as updateTemplateInfo.
    @Override
    @SqlUpdate("UPDATE object_store_connection_info SET\n" +
            "name = :name,\n" +
            "key_name = UPPER(:name),\n" +
            "connection_properties = :connectionProperties,\n" +
            "connection_valid = :connectionValid,\n" +
            "updated_by = :updatedBy,\n" +
            "updated_at = :updatedAt\n" +
            "WHERE id = :id")
    boolean updateConnection(@BindBean ObjectStoreConnectionTemplateInfo connectionInfo);
}
