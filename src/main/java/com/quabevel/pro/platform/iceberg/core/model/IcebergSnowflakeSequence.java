/*
 * Models a sequence under a schema with its interval, next value, owner and description, all fixed
 * at construction. It has no columns, so it implements IcebergDbObjectInSchema directly and gets
 * no row-preview SQL. Rename and drop SQL use the SEQUENCE keyword, and create SQL throws
 * UnsupportedOperationException.
 */
package com.quabevel.pro.platform.iceberg.core.model;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Creatable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Droppable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Renamable;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.AppendSemicolon;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

public class IcebergSnowflakeSequence implements IcebergDbObjectInSchema, Creatable, Renamable, Droppable, HasDescription {

    private final DbObjectFqn fqn;
    /**
     * Boxed Long, so either value may be null; the getters return them unchanged.
     */
    private final Long interval;
    private final Long nextValue;
    private final String owner;
    private final String description;

    public IcebergSnowflakeSequence(
            DbObjectFqn fqn,
            Long interval,
            Long nextValue,
            String owner,
            String description) {
        // The path goes through verifySequenceFqn before the other fields are set, and the
        // verified result is what is kept.
        this.fqn = verifySequenceFqn(fqn);
        this.interval = interval;
        this.nextValue = nextValue;
        this.owner = owner;
        this.description = description;
    }

    public static DbObjectFqn fqn(DbObjectFqn schemaFqn, DbObjectName sequenceName) {
        // Example: schema path DB.SCH with name SEQ gives DB.SCH.SEQ tagged SEQUENCES, then
        // checked like the constructor's input.
        return verifySequenceFqn(schemaFqn.append(new FqnComponent(sequenceName, EntityCategory.SEQUENCES)));
    }

    @Override
    public String generateCreate(MetadataReader metadataReader) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String generateRename(MetadataReader metadataReader) {
        // The keyword SEQUENCE and the object's SQL path go to the shared rename generator, with a
        // prefix function built from the schema name above the sequence.
        return DefaultRenameSqlGenerator.generateRename(
                "SEQUENCE",
                getSqlPath(metadataReader),
                e -> getFqn().getParentObjectNameOrThrow().getName() + ". ",AppendSemicolon.APPEND_SEMICOLON);
    }

    @Override
    public String generateDrop(MetadataReader metadataReader) {
        return DefaultDropSqlGenerator.generateDrop("SEQUENCE", getSqlPath(metadataReader));
    }

    public static DbObjectFqn verifySequenceFqn(DbObjectFqn fqn) {
        return fqn.verify(EntityCategory.DATABASES, EntityCategory.SCHEMAS, EntityCategory.SEQUENCES);
    }

    @Override
    public DbObjectFqn getFqn() {
        return this.fqn;
    }

    public Long getInterval() {
        return this.interval;
    }

    public Long getNextValue() {
        return this.nextValue;
    }

    public String getOwner() {
        return this.owner;
    }

    @Override
    public String getDescription() {
        return this.description;
    }
}
