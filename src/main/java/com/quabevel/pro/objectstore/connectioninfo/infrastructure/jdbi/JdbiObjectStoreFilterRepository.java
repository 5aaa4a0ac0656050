/*
 * Persists saved object store filters in the object_store_filter table through Jdbi SQL object
 * methods, scoping every lookup, update and delete by user id. Filter contents pass through the
 * registered JSON blob argument factory and column mapper, rows map onto ObjectStoreFilter beans,
 * and ObjectStoreFilterId is built through its constructor. Methods that take a whole filter read
 * its id as the nested :id.id, while those that take an ObjectStoreFilterId bind it directly as
 * :id.
 */
package com.quabevel.pro.objectstore.connectioninfo.infrastructure.jdbi;

import com.quabevel.pro.jdbi.core.json.JsonBlobArgumentFactory;
import com.quabevel.pro.jdbi.core.json.JsonBlobColumnMapperFactory;
import com.quabevel.pro.objectstore.connectioninfo.core.filter.ObjectStoreFilter;
import com.quabevel.pro.objectstore.connectioninfo.core.filter.ObjectStoreFilter.ObjectStoreFilterId;
import com.quabevel.pro.objectstore.connectioninfo.core.jdbi.ObjectStoreFilterRepository;

import java.util.List;

import javax.annotation.Nonnull;

import org.jdbi.v3.sqlobject.config.RegisterArgumentFactory;
import org.jdbi.v3.sqlobject.config.RegisterBeanMapper;
import org.jdbi.v3.sqlobject.config.RegisterColumnMapperFactory;
import org.jdbi.v3.sqlobject.config.RegisterConstructorMapper;
import org.jdbi.v3.sqlobject.customizer.BindBean;
import org.jdbi.v3.sqlobject.statement.SqlQuery;
import org.jdbi.v3.sqlobject.statement.SqlUpdate;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@RegisterArgumentFactory(JsonBlobArgumentFactory.class)
@RegisterColumnMapperFactory(JsonBlobColumnMapperFactory.class)
@RegisterBeanMapper(ObjectStoreFilter.class)
@RegisterConstructorMapper(ObjectStoreFilterId.class)
public interface JdbiObjectStoreFilterRepository extends ObjectStoreFilterRepository {

    /**
     * BindBean exposes the filter's properties, so :id.id is the id property of its
     * ObjectStoreFilterId and :userId its owner.
     */
    @Override
    @SqlUpdate(""
            + "INSERT INTO object_store_filter (id, name, filters, applied, user_id)\n"
            + "VALUES (:id.id, :name, :filters, :applied, :userId)\n")
    void add(@Nonnull @BindBean ObjectStoreFilter objectStoreFilter);

    @Nonnull
    @Override
    @SqlQuery(""
            + "SELECT * FROM object_store_filter WHERE user_id = :userId")
    List<ObjectStoreFilter> list(@Nonnull String userId);

    /**
     * The id bean is bound directly, so :id is its own id property; the result is null when the
     * user owns no row with that id.
     */
    @Override
    @SqlQuery(""
            + "SELECT * FROM object_store_filter WHERE id = :id AND user_id = :userId")
    @Nullable
    ObjectStoreFilter find(@Nonnull @BindBean ObjectStoreFilterId id, @NotNull String userId);

    /**
     * Matches only this user's rows whose applied flag is true.
     */
    @Override
    @SqlQuery(""
            + "SELECT * FROM object_store_filter WHERE user_id = :userId AND applied IS TRUE")
    @Nullable
    ObjectStoreFilter findApplied(@Nonnull String userId);

    /**
     * Rewrites name, filters and applied only when both id and user id match, so another user's
     * filter with the same id is untouched.
     */
    @Override
    @SqlUpdate(""
            + "UPDATE object_store_filter SET name = :name, filters = :filters, applied = :applied\n"
            + "WHERE id = :id.id AND user_id = :userId\n")
    void save(@Nonnull @BindBean ObjectStoreFilter objectStoreFilter);

    /**
     * Deletes only the row that belongs to the given user; a mismatched user leaves the table
     * unchanged.
     */
    @Override
    @SqlUpdate(""
            + "DELETE FROM object_store_filter WHERE id = :id AND user_id = :userId")
    void delete(@Nonnull @BindBean ObjectStoreFilterId objectStoreFilterId, @Nonnull String userId);
}
