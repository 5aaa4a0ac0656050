/*
 * Maps the preference repository onto SQL against the preference_value table, whose rows are
 * filtered by id, user and scope.
 */
package com.quabevel.pro.preference.infrastructure.persistence;

import com.quabevel.pro.jdbi.api.dbms.DbmsSpecific;
import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.core.model.PreferenceRepository;
import com.quabevel.pro.preference.core.model.PreferenceRepositoryValue;

import java.util.Collection;
import java.util.Optional;

import org.jdbi.v3.sqlobject.config.RegisterBeanMapper;
import org.jdbi.v3.sqlobject.customizer.Bind;
import org.jdbi.v3.sqlobject.customizer.BindBean;
import org.jdbi.v3.sqlobject.customizer.BindList;
import org.jdbi.v3.sqlobject.statement.BatchChunkSize;
import org.jdbi.v3.sqlobject.statement.SqlBatch;
import org.jdbi.v3.sqlobject.statement.SqlQuery;
import org.jdbi.v3.sqlobject.statement.SqlUpdate;

public interface JdbiPreferenceRepository extends PreferenceRepository {

  @Override
  @SqlQuery("SELECT * FROM preference_value WHERE id = :id AND user_id = :user_id AND scope = :scope")
  @RegisterBeanMapper(PreferenceRepositoryValue.class)
  Optional<PreferenceRepositoryValue> getPreferenceValue(
      @Bind("id") String id, @Bind("user_id") String userId, @Bind("scope") PreferenceScope scope);

  @Override
  @SqlQuery("SELECT * FROM preference_value WHERE id = :id AND scope = :scope")
  @RegisterBeanMapper(PreferenceRepositoryValue.class)
  Collection<PreferenceRepositoryValue> getPreferenceValuesByIdAndScope(
      @Bind("id") String id, @Bind("scope") PreferenceScope scope);

  /**
   * This uses OR, not AND: it returns every row of the given user in any scope, plus every row in
   * the given scope for any user.
   */
  @Override
  @SqlQuery("SELECT * FROM preference_value WHERE user_id = :user_id OR scope = :scope")
  @RegisterBeanMapper(PreferenceRepositoryValue.class)
  Collection<PreferenceRepositoryValue> getPreferenceValuesByUserOrScope(
      @Bind("user_id") String userId, @Bind("scope") PreferenceScope scope);

  @Override
  @SqlBatch("saveUserValues")
  @DbmsSpecific
  @BatchChunkSize(50)
  void saveUserValues(@BindBean Collection<PreferenceRepositoryValue> values);

  @Override
  @SqlBatch("saveSystemValues")
  @DbmsSpecific
  @BatchChunkSize(50)
  void saveSystemValues(@BindBean Collection<PreferenceRepositoryValue> values);

  @Override
  @SqlUpdate("DELETE FROM preference_value WHERE scope=:scope AND id IN (<ids>)")
  void deletePreferenceValuesForAllUsers(
      @BindList("ids") Collection<String> ids, @Bind("scope") PreferenceScope scope);

  @Override
  @SqlUpdate("DELETE FROM preference_value WHERE user_id=:user_id AND scope=:scope AND id IN (<ids>)")
  void deletePreferenceValues(
      @BindList("ids") Collection<String> ids,
      @Bind("user_id") String username,
      @Bind("scope") PreferenceScope scope);
}
