/*
 * Implements the driver repository as a Jdbi SQL object. Abstract methods each run one annotated
 * statement against the driver, provided-driver and custom-driver-file tables. Default methods
 * combine them into multi-step operations, and `@Transaction` keeps those steps atomic. A custom
 * driver file is stored as one `custom_jdbc_driver_file` row plus zero or more class-name rows
 * that share its id, so reads regroup the two tables and deletes remove class-name rows first. The
 * orphan-file check fills a temporary table, queries it and drops it, all within one transaction
 * on one handle.
 */
package com.quabevel.pro.driver.infrastructure.persistence;

import com.quabevel.pro.driver.core.model.CustomDriverFile;
import com.quabevel.pro.driver.core.model.CustomDriverFileClasses;
import com.quabevel.pro.driver.core.model.DriverEntity;
import com.quabevel.pro.driver.core.model.DriverRepository;
import com.quabevel.pro.driver.core.model.ProvidedDriver;
import com.quabevel.pro.driver.core.model.ProvidedDriverFile;
import com.quabevel.pro.jdbi.api.dbms.DbmsSpecific;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.jdbi.v3.sqlobject.CreateSqlObject;
import org.jdbi.v3.sqlobject.config.RegisterBeanMapper;
import org.jdbi.v3.sqlobject.customizer.Bind;
import org.jdbi.v3.sqlobject.customizer.BindBean;
import org.jdbi.v3.sqlobject.customizer.BindList;
import org.jdbi.v3.sqlobject.statement.SqlBatch;
import org.jdbi.v3.sqlobject.statement.SqlQuery;
import org.jdbi.v3.sqlobject.statement.SqlUpdate;
import org.jdbi.v3.sqlobject.transaction.Transaction;

public interface JdbiDriverRepository extends DriverRepository {
    @Override
    @SqlQuery("SELECT * FROM driver_entity")
    @RegisterBeanMapper(DriverEntity.class)
    Collection<DriverEntity> getAllDrivers();

    @Override
    @SqlQuery("SELECT * FROM driver_entity WHERE platform = :platform")
    @RegisterBeanMapper(DriverEntity.class)
    Collection<DriverEntity> getAllDriversByPlatform(@Bind("platform") String platform);

    @Override
    @SqlQuery("SELECT EXISTS(SELECT id FROM driver_entity WHERE id = :id)")
    boolean existsDriver(@Bind("id") String id);

    @Override
    @SqlQuery("SELECT * FROM driver_entity WHERE id = :id")
    @RegisterBeanMapper(DriverEntity.class)
    Optional<DriverEntity> getDriverById(@Bind("id") String id);

    @Override
    @SqlUpdate("saveDriver")
    @DbmsSpecific
    void saveDriver(@BindBean DriverEntity entity);

    /**
     * Writes the driver row before its custom files, and the transaction rolls both back together
     * if any file insert fails.
     */
    @Override
    @Transaction
    default void createDriver(DriverEntity entity, Collection<CustomDriverFile> customDriverFilesToAdd) {
        saveDriver(entity);
        customDriverFilesToAdd.forEach(this::saveCustomFile);
    }

    /**
     * Keeps only the files whose ids are listed, deletes the rest, then inserts the new ones. For
     * example, with existing files A, B and C and remaining ids [A], files B and C are deleted and
     * returned as they were loaded before the delete.
     */
    @Override
    @Transaction
    default Collection<CustomDriverFile> updateDriver(DriverEntity entity,
                                                      Collection<String> remainingCustomFileIds,
                                                      Collection<CustomDriverFile> customDriverFilesToAdd) {
        saveDriver(entity);

        Collection<CustomDriverFile> customDriverFilesToDelete;
        // With nothing to keep, every file of the driver is deleted; this branch also keeps an
        // empty list out of the `NOT IN (<exceptIds>)` binding.
        if (remainingCustomFileIds.isEmpty()) {
            customDriverFilesToDelete = getCustomFilesByDriverId(entity.getId());
        } else {
            customDriverFilesToDelete = getCustomFilesByDriverIdExcept(entity.getId(), remainingCustomFileIds);
        }
        // Skipping the delete when the list is empty avoids binding an empty `IN (<ids>)` list.
        if (!customDriverFilesToDelete.isEmpty()) {
            deleteCustomDriverFiles(customDriverFilesToDelete.stream().map(CustomDriverFile::getId).toList());
        }

        customDriverFilesToAdd.forEach(this::saveCustomFile);

        return customDriverFilesToDelete;
    }

    /**
     * Class-name rows go before the file rows they belong to. The ids end up in an `IN` list, so
     * callers pass at least one id. When called from `updateDriver`, this runs in that method's
     * transaction.
     */
    default void deleteCustomDriverFiles(Collection<String> ids) {
        deleteCustomDriverFileClassNameRows(ids);
        deleteCustomDriverFileRows(ids);
    }

    @SqlUpdate("DELETE FROM custom_jdbc_driver_file_class_name WHERE id IN (<ids>)")
    void deleteCustomDriverFileClassNameRows(@BindList Collection<String> ids);

    @SqlUpdate("DELETE FROM custom_jdbc_driver_file WHERE id IN (<ids>)")
    void deleteCustomDriverFileRows(@BindList Collection<String> ids);

    /**
     * Removes the driver row and then all of its custom files in one transaction; provided-driver
     * rows and files are not touched.
     */
    @Override
    @Transaction
    default void deleteDriverById(String id) {
        deleteDriverEntityById(id);
        deleteCustomDriverFilesByDriverId(id);
    }

    @SqlUpdate("DELETE FROM driver_entity WHERE id = :id")
    void deleteDriverEntityById(@Bind("id") String id);

    default void deleteCustomDriverFilesByDriverId(String driverId) {
        deleteCustomDriverFileClassNamesByDriverId(driverId);
        deleteCustomDriverFileRowsByDriverId(driverId);
    }

    /**
     * Finds the class-name rows through a subquery on the file rows, so it has to run before
     * `deleteCustomDriverFileRowsByDriverId` deletes those rows, or the subquery would match
     * nothing.
     */
    @SqlUpdate("DELETE FROM custom_jdbc_driver_file_class_name WHERE id IN (SELECT id FROM custom_jdbc_driver_file WHERE driver_id = :driverId)")
    void deleteCustomDriverFileClassNamesByDriverId(@Bind("driverId") String driverId);

    @SqlUpdate("DELETE FROM custom_jdbc_driver_file WHERE driver_id = :driverId")
    void deleteCustomDriverFileRowsByDriverId(@Bind("driverId") String driverId);

    /**
     * Compares names case-insensitively and ignores the row with `exceptId`. For example, saving
     * "Postgres" while another id already holds "POSTGRES" returns true, but passing the driver's
     * own id lets it keep its current name.
     */
    @Override
    @SqlQuery("SELECT EXISTS(SELECT * FROM driver_entity WHERE id <> :exceptId AND upper(name) = upper(:name))")
    boolean isDriverExistsWithName(@Bind("exceptId") String exceptId,
                                   @Bind("name") String name);

    @Override
    @SqlQuery("SELECT * FROM provided_jdbc_driver")
    @RegisterBeanMapper(ProvidedDriver.class)
    Collection<ProvidedDriver> listProvidedDrivers();

    @Override
    @SqlQuery("SELECT * FROM provided_jdbc_driver WHERE platform = :platform")
    @RegisterBeanMapper(ProvidedDriver.class)
    Collection<ProvidedDriver> listProvidedDriversByPlatform(@Bind("platform") String platform);

    /**
     * Filters in Java over the drivers of the given platform, so an id that exists only under
     * another platform yields false.
     */
    @Override
    default boolean existsProvidedDriver(String id, String platform) {
        return listProvidedDriversByPlatform(platform).stream().map(ProvidedDriver::getId).anyMatch(id::equals);
    }

    @Override
    @SqlQuery("SELECT * FROM provided_jdbc_driver WHERE id = :id")
    @RegisterBeanMapper(ProvidedDriver.class)
    Optional<ProvidedDriver> getProvidedDriverById(@Bind("id") String id);

    @Override
    @SqlUpdate("saveProvidedDriver")
    @DbmsSpecific
    void saveProvidedDriver(@BindBean ProvidedDriver providedDriver);

    @Override
    @SqlUpdate("saveProvidedDriverFile")
    @DbmsSpecific
    void saveProvidedDriverFile(@BindBean ProvidedDriverFile providedDriverFile);

    @Override
    @SqlQuery("SELECT * FROM provided_jdbc_driver_file WHERE provided_driver_id = :id")
    @RegisterBeanMapper(ProvidedDriverFile.class)
    Collection<ProvidedDriverFile> getProvidedDriverFiles(@Bind("id") String id);

    /**
     * Uses two queries: one for the file rows and one for all class names of the driver's files,
     * grouped by file id. For example, class-name rows (f1,A), (f1,B), (f2,C) give {f1:[A,B],
     * f2:[C]}, and each list keeps the query's sort order. A file with no class-name rows gets an
     * empty list.
     */
    @Override
    default Collection<CustomDriverFile> getCustomFilesByDriverId(String driverId) {
        Map<String, List<String>> classNamesById = getCustomDriverFileClassNamesByDriverId(driverId)
            .stream()
            .collect(Collectors.groupingBy(CustomDriverFileClassNameRow::getId,
                Collectors.mapping(CustomDriverFileClassNameRow::getClassName, Collectors.toList())));

        return getCustomDriverFileRows(driverId)
            .stream()
            .map(row -> new CustomDriverFile(
                row.getId(),
                row.getDriverId(),
                row.getFileId(),
                new CustomDriverFileClasses(
                    classNamesById.getOrDefault(row.getId(), List.of()),
                    row.getClassNameError()
                )))
            .collect(Collectors.toList());
    }

    @SqlQuery("SELECT * FROM custom_jdbc_driver_file WHERE driver_id = :driverId")
    @RegisterBeanMapper(CustomDriverFileRow.class)
    Collection<CustomDriverFileRow> getCustomDriverFileRows(@Bind("driverId") String driverId);

    /**
     * The inner join limits the class names to files owned by this driver.
     */
    @SqlQuery("SELECT cn.id, cn.class_name FROM custom_jdbc_driver_file cf INNER JOIN custom_jdbc_driver_file_class_name cn ON cf.id = cn.id WHERE cf.driver_id = :driverId ORDER BY cn.id, cn.class_name")
    @RegisterBeanMapper(CustomDriverFileClassNameRow.class)
    Collection<CustomDriverFileClassNameRow> getCustomDriverFileClassNamesByDriverId(@Bind("driverId") String driverId);

    @SqlQuery("SELECT * FROM custom_jdbc_driver_file WHERE driver_id = :driverId AND id NOT IN (<exceptIds>)")
    @RegisterBeanMapper(CustomDriverFile.class)
    Collection<CustomDriverFile> getCustomFilesByDriverIdExcept(@Bind("driverId") String driverId,
                                                                @BindList("exceptIds") Collection<String> exceptIds);

    /**
     * Loads the file row, then fetches its class names with a second query only when the row
     * exists.
     */
    @Override
    default Optional<CustomDriverFile> getCustomFileById(String id) {
        return getCustomFileRowById(id)
            .map(row -> new CustomDriverFile(
                row.getId(),
                row.getDriverId(),
                row.getFileId(),
                new CustomDriverFileClasses(
                    getCustomDriverFileClassNamesById(row.getId()).stream().toList(),
                    row.getClassNameError()
                )));
    }

    @SqlQuery("SELECT * FROM custom_jdbc_driver_file WHERE id = :id")
    @RegisterBeanMapper(CustomDriverFileRow.class)
    Optional<CustomDriverFileRow> getCustomFileRowById(@Bind("id") String id);

    @SqlQuery("SELECT class_name FROM custom_jdbc_driver_file_class_name WHERE id = :id")
    @RegisterBeanMapper(CustomDriverFileClassNameRow.class)
    Collection<String> getCustomDriverFileClassNamesById(@Bind("id") String id);

    @Override
    @SqlQuery("SELECT EXISTS(SELECT * FROM custom_jdbc_driver_file WHERE id = :id)")
    boolean existsCustomFileById(@Bind("id") String id);

    /**
     * Inserts the file row first, then one class-name row per name; an empty name list adds no
     * rows.
     */
    @Override
    default void saveCustomFile(CustomDriverFile entity) {
        saveCustomFileRow(entity.getId(), entity.getDriverId(), entity.getFileId(), entity.getClasses().error());

        Optional.of(entity.getClasses().classNames())
            .filter(cls -> !cls.isEmpty())
            .ifPresent(cls -> saveCustomFileClassNameRows(entity.getId(), cls.toArray(String[]::new)));
    }

    /**
     * Runs as a batch that repeats the scalar `id` for every element of `className`, giving one
     * insert per name.
     */
    @SqlBatch("INSERT INTO custom_jdbc_driver_file_class_name(id, class_name) VALUES(:id, :className)")
    void saveCustomFileClassNameRows(String id, String... className);

    @SqlUpdate("INSERT INTO custom_jdbc_driver_file (id, driver_id, file_id, class_name_error) VALUES (:id, :driverId, :fileId, :classNameError)")
    void saveCustomFileRow(String id, String driverId, String fileId, String classNameError);

    @Override
    default void deleteCustomFileById(String id) {
        deleteCustomDriverFiles(List.of(id));
    }

    /**
     * Returns the given file ids that no custom or provided driver file references. For example,
     * with ids [a,b,c] where b is used by a custom file, the result is [a,c]. The `finally` block
     * drops the temporary table even when the insert or the query throws.
     */
    @Override
    @Transaction
    default Collection<String> getFileIdsNotAttachedToAnyDriverFile(Collection<String> ids) {
        final NotAttachedFilesRetriever retriever = notAttachedFilesChecker();

        try {
            retriever.createTempTable();
            retriever.batchInsertIds(ids);
            return retriever.getFileIdsNotAttachedToAnyDriverFile();
        } finally {
            retriever.dropTempTable();
        }
    }

    /**
     * Created on the same handle as this repository, so the temporary table stays visible across
     * the create, insert, query and drop calls.
     */
    @CreateSqlObject
    NotAttachedFilesRetriever notAttachedFilesChecker();

    interface NotAttachedFilesRetriever {
        @SqlUpdate("createTempTable")
        @DbmsSpecific
        void createTempTable();

        @SqlBatch("INSERT INTO file_id_to_check(file_id) VALUES(:file_id)")
        void batchInsertIds(@Bind("file_id") Collection<String> ids);

        /**
         * The two LEFT JOINs with IS NULL checks keep only ids that match neither file table. An
         * id passed twice is inserted twice and can appear twice in the result.
         */
        @SqlQuery("SELECT fitc.file_id " +
            "FROM file_id_to_check fitc " +
            "LEFT JOIN custom_jdbc_driver_file cjdf ON cjdf.file_id = fitc.file_id " +
            "LEFT JOIN provided_jdbc_driver_file pjdf ON pjdf.file_id = fitc.file_id " +
            "WHERE cjdf.file_id IS NULL AND pjdf.file_id IS NULL ")
        Collection<String> getFileIdsNotAttachedToAnyDriverFile();

        @SqlUpdate("DROP TABLE file_id_to_check")
        void dropTempTable();
    }
}
