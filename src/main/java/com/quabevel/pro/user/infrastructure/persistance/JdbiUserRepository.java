/*
 * Declares access to the user_identity table as a Jdbi SQL Object interface, and maps result
 * columns onto User fields by name.
 */
package com.quabevel.pro.user.infrastructure.persistance;

import com.quabevel.pro.jdbi.api.dbms.DbmsSpecific;
import com.quabevel.pro.user.core.model.User;
import com.quabevel.pro.user.core.model.UserRepository;

import java.util.Optional;

import org.jdbi.v3.sqlobject.config.RegisterFieldMapper;
import org.jdbi.v3.sqlobject.customizer.Bind;
import org.jdbi.v3.sqlobject.customizer.BindBean;
import org.jdbi.v3.sqlobject.statement.SqlQuery;
import org.jdbi.v3.sqlobject.statement.SqlUpdate;

@RegisterFieldMapper(User.class)
public interface JdbiUserRepository extends UserRepository {

  /**
   * Returns only the most recently created row; older rows stay in the table.
   */
  @SqlQuery("SELECT * FROM user_identity ORDER BY created_at DESC LIMIT 1")
  Optional<User> getUserIdentity();

  @DbmsSpecific
  @SqlUpdate("saveUserIdentity")
  void saveUserIdentity(@BindBean User userIdentity);

  @SqlQuery("SELECT * FROM user_identity WHERE unique_id=:userId")
  Optional<User> getUserById(@Bind("userId") String userId);

  /**
   * Deletes every row, not only the one that getUserIdentity returns.
   */
  @SqlUpdate("DELETE FROM user_identity")
  void removeUserIdentity();
}
