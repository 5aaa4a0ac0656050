/*
 * Jdbi SQL-object implementation of the filter repository, in which each method is a single
 * statement on assistant_ai_filter. Every query, update and delete is limited by user id, and
 * inserts take the user id from the filter bean. The filters column is written and read as JSON
 * through the registered blob argument and column mapper factories. Rows map back to
 * AssistantAiFilter beans, and ids map by constructor.
 */
package com.quabevel.core.assistantai.infrastructure.persistence;

import com.quabevel.core.assistantai.core.filter.AssistantAiFilter;
import com.quabevel.core.assistantai.core.filter.AssistantAiFilterRepository;
import com.quabevel.pro.jdbi.core.json.JsonBlobArgumentFactory;
import com.quabevel.pro.jdbi.core.json.JsonBlobColumnMapperFactory;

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
@RegisterBeanMapper(AssistantAiFilter.class)
@RegisterConstructorMapper(AssistantAiFilter.AssistantAiFilterId.class)
public interface JdbiAssistantAiFilterRepository extends AssistantAiFilterRepository {

	/**
	 * :id.id reads the id property of the bean's nested id object, and :userId comes from the
	 * filter bean itself.
	 */
	@Override
	@SqlUpdate("""
			INSERT INTO assistant_ai_filter (id, name, filters, applied, user_id)
			VALUES (:id.id, :name, :filters, :applied, :userId)
			""")
	void add(@Nonnull @BindBean AssistantAiFilter filter);

	@Override
	@Nonnull
	@SqlQuery("SELECT * FROM assistant_ai_filter WHERE user_id = :userId")
	List<AssistantAiFilter> list(@Nonnull String userId);

	@Override
	@SqlQuery("SELECT * FROM assistant_ai_filter WHERE id = :id AND user_id = :userId")
	@Nullable
	AssistantAiFilter find(@Nonnull @BindBean AssistantAiFilter.AssistantAiFilterId id, @NotNull String userId);

	/**
	 * Returns null when the user has no row with applied set to true.
	 */
	@Override
	@SqlQuery("SELECT * FROM assistant_ai_filter WHERE user_id = :userId AND applied IS TRUE")
	@Nullable
	AssistantAiFilter findApplied(@Nonnull String userId);

	/**
	 * Matches on id and user together, so nothing is updated if the bean's userId differs from the
	 * stored owner; user_id itself is never rewritten.
	 */
	@Override
	@SqlUpdate("""
			UPDATE assistant_ai_filter SET name = :name, filters = :filters, applied = :applied
			WHERE id = :id.id AND user_id = :userId
			""")
	void save(@Nonnull @BindBean AssistantAiFilter filter);

	/**
	 * Deletes nothing when the id exists only under a different user.
	 */
	@Override
	@SqlUpdate("DELETE FROM assistant_ai_filter WHERE id = :id AND user_id = :userId")
	void delete(@Nonnull @BindBean AssistantAiFilter.AssistantAiFilterId id, @Nonnull String userId);
}
