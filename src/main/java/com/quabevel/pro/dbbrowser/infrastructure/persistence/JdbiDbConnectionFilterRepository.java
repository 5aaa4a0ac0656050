/*
 * JDBI SQL Object interface that implements the connection filter repository against the
 * connection_filter table, with every statement scoped by user ID. The registered JSON blob
 * argument and column factories let matching values be written and read as JSON, rows map to
 * ConnectionFilter beans, and the ID type is built through its constructor. JDBI generates the
 * implementation at runtime.
 */
package com.quabevel.pro.dbbrowser.infrastructure.persistence;

import com.quabevel.pro.dbbrowser.core.domain.model.ConnectionFilter;
import com.quabevel.pro.dbbrowser.core.service.DbConnectionFilterRepository;
import com.quabevel.pro.jdbi.core.json.JsonBlobArgumentFactory;
import com.quabevel.pro.jdbi.core.json.JsonBlobColumnMapperFactory;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.jdbi.v3.sqlobject.config.RegisterArgumentFactory;
import org.jdbi.v3.sqlobject.config.RegisterBeanMapper;
import org.jdbi.v3.sqlobject.config.RegisterColumnMapperFactory;
import org.jdbi.v3.sqlobject.config.RegisterConstructorMapper;
import org.jdbi.v3.sqlobject.customizer.BindBean;
import org.jdbi.v3.sqlobject.statement.SqlQuery;
import org.jdbi.v3.sqlobject.statement.SqlUpdate;

@RegisterArgumentFactory(JsonBlobArgumentFactory.class)
@RegisterColumnMapperFactory(JsonBlobColumnMapperFactory.class)
@RegisterBeanMapper(ConnectionFilter.class)
@RegisterConstructorMapper(ConnectionFilter.ConnectionFilterId.class)
public interface JdbiDbConnectionFilterRepository extends DbConnectionFilterRepository {

    @Override
    @Nonnull
    @SqlQuery("SELECT * FROM connection_filter WHERE user_id = :userId")
    List<ConnectionFilter> list(@Nonnull String userId);

    @Override
    @SqlUpdate("INSERT INTO connection_filter ("
        + "   id,"
        + " name,"
        + " filters,"
        + " applied,"
        + " user_id"
        + ") VALUES ("
        + "   :id.id,"
        + " :name,"
        + " :filters,"
        + " :applied,"
        + " :userId"
        + ")")
    void add(@Nonnull@BindBean ConnectionFilter connectionFilter);

    @Override
    @SqlUpdate("DELETE FROM connection_filter WHERE id = :id AND user_id = :userId")
    void delete(@Nonnull@BindBean ConnectionFilter.ConnectionFilterId connectionFilterId, @Nonnull String userId);

    @Override
    @SqlQuery("SELECT * FROM connection_filter WHERE id = :id AND user_id = :userId")
    @Nullable ConnectionFilter find(@Nonnull @BindBean ConnectionFilter.ConnectionFilterId connectionFilterId, @Nonnull String userId);

    @Override
    @SqlQuery("SELECT * FROM connection_filter WHERE user_id = :userId AND applied IS TRUE")
    @Nullable ConnectionFilter findApplied(@Nonnull String userId);

    @Override
    @SqlUpdate("UPDATE connection_filter SET"
        + "    name = :name,"
        + "   filters = :filters,"
        + "    applied = :applied"
        + " WHERE id = :id.id AND user_id = :userId")
    void save(@Nonnull @BindBean ConnectionFilter connectionFilter);
}
