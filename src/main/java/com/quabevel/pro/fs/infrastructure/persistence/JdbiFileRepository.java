/*
 * Jdbi SQL object implementing the file repository over the file_entity table. The registered
 * argument factory and column mapper carry the content column between byte arrays and blobs. Every
 * read except getWithContentById lists its columns and leaves out content, so entities loaded by
 * them carry no bytes.
 */
package com.quabevel.pro.fs.infrastructure.persistence;

import com.quabevel.pro.fs.core.model.FileEntity;
import com.quabevel.pro.fs.core.model.FileRepository;
import com.quabevel.pro.jdbi.core.blob.BlobToByteArrayColumnMapper;
import com.quabevel.pro.jdbi.core.blob.ByteArrayToBlobArgumentFactory;

import java.time.Instant;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.jdbi.v3.sqlobject.config.RegisterArgumentFactory;
import org.jdbi.v3.sqlobject.config.RegisterBeanMapper;
import org.jdbi.v3.sqlobject.config.RegisterColumnMapper;
import org.jdbi.v3.sqlobject.customizer.Bind;
import org.jdbi.v3.sqlobject.customizer.BindBean;
import org.jdbi.v3.sqlobject.customizer.BindList;
import org.jdbi.v3.sqlobject.statement.SqlQuery;
import org.jdbi.v3.sqlobject.statement.SqlUpdate;
import org.jdbi.v3.sqlobject.transaction.Transaction;

@RegisterArgumentFactory(ByteArrayToBlobArgumentFactory.class)
@RegisterColumnMapper(BlobToByteArrayColumnMapper.class)
public interface JdbiFileRepository extends FileRepository {

    @Override
    @SqlQuery("SELECT id, type, name, source, " +
              "path, created_at FROM file_entity " +
              "WHERE id = :id")
    @RegisterBeanMapper(FileEntity.class)
    @Transaction
    Optional<FileEntity> getById(@Bind("id") String id);

    @Override
    default Collection<FileEntity> getByIds(Collection<String> ids) {
        if (ids.isEmpty()) {
            return List.of();
        }
        return getByIdsImpl(ids);
    }

    @SqlQuery("SELECT id, type, name, source, " +
              "path, created_at FROM file_entity " +
              "WHERE id IN (<ids>)")
    @RegisterBeanMapper(FileEntity.class)
    @Transaction
    Collection<FileEntity> getByIdsImpl(@BindList("ids") Collection<String> ids);

    @Override
    @SqlQuery("SELECT * FROM file_entity " +
              "WHERE id = :id")
    @RegisterBeanMapper(FileEntity.class)
    @Transaction
    Optional<FileEntity> getWithContentById(@Bind("id") String id);

    @Override
    @SqlQuery("SELECT id FROM file_entity " +
              "WHERE type = :type AND " +
              "(created_at IS NULL OR created_at < :instant)")
    @Transaction
    Collection<String> getIdsByTypeCreatedBeforeInstant(String type, Instant instant);

    @Override
    @SqlQuery("SELECT EXISTS(SELECT id FROM file_entity " +
              "WHERE id = :id)")
    boolean exists(@Bind("id") String id);

    @Override
    @SqlUpdate("INSERT INTO file_entity" +
               " (id, type, name, source, content, path, created_at)" +
               " VALUES (:id, :type, :name, :source, :content, :path, " +
               ":createdAt) ")
    @Transaction
    void save(@BindBean FileEntity fileEntity);

    @Override
    @SqlUpdate("DELETE FROM file_entity " +
               "WHERE id = :id")
    @Transaction
    boolean deleteById(@Bind("id") String id);
}
