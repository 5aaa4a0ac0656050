/*
 * Holds the read-only metadata of an external table and produces rename and drop SQL for it.
 * Construction passes the path through verifyTableFqn, and the static fqn helper builds such
 * database, schema and external-table paths from a schema path. Insert, update and delete
 * generation throw, and the matching can* checks return false. The object therefore offers select
 * previews inherited from IcebergSnowflakeDbObjectWithColumns plus rename and drop. All fields are
 * final and exposed through getters.
 */
package com.quabevel.pro.platform.iceberg.core.model;

import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.Table;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Droppable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Renamable;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.AppendSemicolon;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.sql.Timestamp;
import java.util.List;

public class IcebergSnowflakeExternalTable implements IcebergSnowflakeDbObjectWithColumns, Table, Renamable, Droppable, HasDescription {

    private final DbObjectFqn fqn;
    private final String description;
    private final String location;
    private final String fileFormat;
    /**
     * invalidReason is stored independently; nothing in this class ties its presence to this flag.
     */
    private final boolean invalid;
    private final String invalidReason;
    private final String fileFormatType;
    private final String cloud;
    private final String region;
    private final String notificationChannel;
    private final Timestamp createdOn;
    private final Timestamp lastRefreshedOn;
    private final String stage;
    private final String owner;

    public IcebergSnowflakeExternalTable(
            DbObjectFqn fqn,
            String description,
            String location,
            String fileFormat,
            boolean invalid,
            String invalidReason,
            String fileFormatType,
            String cloud,
            String region,
            String notificationChannel,
            Timestamp createdOn,
            Timestamp lastRefreshedOn,
            String stage,
            String owner) {
        // What gets stored is the path returned by verify, so the instance keeps no path that
        // skipped the check.
        this.fqn = verifyTableFqn(fqn);
        this.description = description;
        this.location = location;
        this.fileFormat = fileFormat;
        this.invalid = invalid;
        this.invalidReason = invalidReason;
        this.fileFormatType = fileFormatType;
        this.cloud = cloud;
        this.region = region;
        this.notificationChannel = notificationChannel;
        // Both timestamps go through ValueUtils.cloneTimestamp instead of direct assignment,
        // unlike every other reference field; Timestamp is a mutable type.
        this.createdOn = ValueUtils.cloneTimestamp(createdOn);
        this.lastRefreshedOn = ValueUtils.cloneTimestamp(lastRefreshedOn);
        this.stage = stage;
        this.owner = owner;
    }

    /**
     * Appends a component with the EXTERNAL_TABLES category, so schema path DB.SCH plus name T
     * becomes DB.SCH.T, then runs the same check the constructor uses.
     */
    public static DbObjectFqn fqn(DbObjectFqn schemaFqn, DbObjectName tableName) {
        return verifyTableFqn(schemaFqn.append(new FqnComponent(tableName, EntityCategory.EXTERNAL_TABLES)));
    }

    @Override
    public String generateRename(MetadataReader metadataReader) {
        // Passes the shared rename generator the statement keyword, the object's SQL path, a
        // function building text from the parent object's name, and the semicolon option. The
        // parent lookup has something to find because the verified path has a schema component
        // above the table.
        return DefaultRenameSqlGenerator.generateRename(
                "EXTERNAL TABLE",
                getSqlPath(metadataReader),
                e -> getFqn().getParentObjectNameOrThrow().getName() + ". ",AppendSemicolon.APPEND_SEMICOLON);
    }

    @Override
    public String generateDrop(MetadataReader metadataReader) {
        return DefaultDropSqlGenerator.generateDrop("EXTERNAL TABLE", getSqlPath(metadataReader));
    }

    /**
     * The three data-changing generators all throw UnsupportedOperationException; canInsert,
     * canUpdate and canDelete below report false for the same three operations.
     */
    @Override
    public String generateInsert(List<DbObjectName> columns, MetadataReader metadataReader) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String generateUpdate(List<DbObjectName> columns, MetadataReader metadataReader) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String generateDelete(MetadataReader metadataReader) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean canUpdate(MetadataReader metadataReader) {
        return false;
    }

    @Override
    public boolean canInsert(MetadataReader metadataReader) {
        return false;
    }

    @Override
    public boolean canDelete(MetadataReader metadataReader) {
        return false;
    }

    /**
     * Public so other code can check a path without building a table; returns whatever verify
     * returns for the three expected categories in order.
     */
    public static DbObjectFqn verifyTableFqn(DbObjectFqn fqn) {
        return fqn.verify(EntityCategory.DATABASES, EntityCategory.SCHEMAS, EntityCategory.EXTERNAL_TABLES);
    }

    @Override
    public DbObjectFqn getFqn() {
        return this.fqn;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    public String getLocation() {
        return this.location;
    }

    public String getFileFormat() {
        return this.fileFormat;
    }

    public boolean isInvalid() {
        return this.invalid;
    }

    public String getInvalidReason() {
        return this.invalidReason;
    }

    public String getFileFormatType() {
        return this.fileFormatType;
    }

    public String getCloud() {
        return this.cloud;
    }

    public String getRegion() {
        return this.region;
    }

    public String getNotificationChannel() {
        return this.notificationChannel;
    }

    public Timestamp getCreatedOn() {
        return this.createdOn;
    }

    public Timestamp getLastRefreshedOn() {
        return this.lastRefreshedOn;
    }

    public String getStage() {
        return this.stage;
    }

    public String getOwner() {
        return this.owner;
    }
}
