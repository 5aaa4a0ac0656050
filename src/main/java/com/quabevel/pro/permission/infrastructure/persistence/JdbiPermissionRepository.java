/*
 * Declares the permission table's SQL as a JDBI SQL-object interface, so JDBI generates the
 * implementation from the annotations. Each row links a subject (id and type) to an object (id and
 * type) with an access level. Queries read rows by subject or by object, batches insert and delete
 * rows in chunks of 50, and single updates clear every row of one object or one subject.
 */
package com.quabevel.pro.permission.infrastructure.persistence;

import com.quabevel.pro.jdbi.api.dbms.DbmsSpecific;
import com.quabevel.pro.permission.api.enums.SubjectType;
import com.quabevel.pro.permission.core.model.Permission;
import com.quabevel.pro.permission.core.model.PermissionRepository;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.jdbi.v3.sqlobject.config.KeyColumn;
import org.jdbi.v3.sqlobject.config.RegisterBeanMapper;
import org.jdbi.v3.sqlobject.config.ValueColumn;
import org.jdbi.v3.sqlobject.customizer.Bind;
import org.jdbi.v3.sqlobject.customizer.BindBean;
import org.jdbi.v3.sqlobject.customizer.BindList;
import org.jdbi.v3.sqlobject.statement.BatchChunkSize;
import org.jdbi.v3.sqlobject.statement.SqlBatch;
import org.jdbi.v3.sqlobject.statement.SqlQuery;
import org.jdbi.v3.sqlobject.statement.SqlUpdate;

public interface JdbiPermissionRepository extends PermissionRepository {
  /**
   * Rows with subject_type 'ALL' count for every subject, and the highest level per object wins.
   * For example, a user row of 1 and an ALL row of 3 on one object give 3.
   */
  @Override
  @SqlQuery(
      "SELECT object_id, max(access_level) as accessLevel FROM permission p1"
          + " WHERE "
          + "   ((subject_id = :subjectId AND subject_type = :subjectType) OR subject_type = 'ALL' ) "
          + "   AND "
          + "   object_type IN (<objectTypes>) "
          + " GROUP BY object_id")
  @KeyColumn("object_id")
  @ValueColumn("accessLevel")
  Map<String, Integer> allAccessLevelsOfObjectTypesBySubject(
      @Bind("subjectId") String subjectId,
      @Bind("subjectType") SubjectType subjectType,
      @BindList("objectTypes") Set<String> objectTypes);

  @Override
  @SqlQuery("SELECT * FROM permission WHERE object_id IN (<objectIds>)")
  @RegisterBeanMapper(Permission.class)
  Collection<Permission> allPermissionsOfObjects(@BindList("objectIds") Set<String> objectIds);

  /**
   * The value is a statement name rather than inline SQL, unlike every other method here. Each
   * Permission's bean properties fill the parameters.
   */
  @SqlBatch("savePermissions")
  @BatchChunkSize(50)
  @DbmsSpecific
  @Override
  void savePermissions(@BindBean Collection<Permission> permissions);

  /**
   * Each Permission deletes only the row matching its full subject and object key.
   */
  @SqlBatch(
      "DELETE FROM permission WHERE subject_id = :subjectId AND subject_type = :subjectType AND object_id = :objectId")
  @BatchChunkSize(50)
  @Override
  void removePermissions(@BindBean Collection<Permission> permissions);

  @SqlUpdate("DELETE FROM permission WHERE object_id = :objectId")
  @Override
  void removePermissionsOfAnObject(@Bind("objectId") String objectId);

  @SqlUpdate("DELETE FROM permission WHERE subject_id = :subjectId AND subject_type = :subjectType")
  @Override
  void removePermissionsForSubject(
      @Bind("subjectId") String subjectId, @Bind("subjectType") SubjectType subjectType);

  /**
   * Returns only the given ids that have at least one row, each once because of DISTINCT.
   */
  @SqlQuery("SELECT DISTINCT object_id FROM permission WHERE object_id IN (<objectIds>)")
  @Override
  Set<String> objectsWithPermissions(@BindList("objectIds") Set<String> objectIds);

  /**
   * Reads the whole table unfiltered; it is not part of PermissionRepository.
   */
  @SqlQuery("SELECT * FROM permission")
  @RegisterBeanMapper(Permission.class)
  Collection<Permission> getAll();
}
