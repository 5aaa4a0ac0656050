/*
 * Models a file format object that sits inside a database schema, holding its FQN, properties and
 * description, and producing rename and drop SQL from its SQL path. The constructor and the static
 * fqn() factory pass the FQN through the same verification, which names the database, schema and
 * file format categories in that order. Callers can build the FQN with fqn() from a schema FQN and
 * then hand it to the constructor, which checks it again.
 */
package com.quabevel.pro.platform.iceberg.core.model.fileformat;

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
import com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories;
import com.quabevel.pro.platform.iceberg.core.model.IcebergDbObjectInSchema;

public class IcebergSnowflakeFileFormat implements IcebergDbObjectInSchema,
        Creatable,
        Renamable,
        Droppable,
        HasDescription {

    private final DbObjectFqn fqn;
    private final IcebergSnowflakeFileFormatProperties properties;
    private final String description;

    /**
     * Create FileFormat object.
     *
     * @param fqn         - object primary key.
     * @param properties  - file format properties
     * @param description - file format description
     */
    public IcebergSnowflakeFileFormat(DbObjectFqn fqn,
                                      IcebergSnowflakeFileFormatProperties properties,
                                      String description) {
        // The FQN check runs before any field is set, so an instance only stores an FQN that has
        // gone through the same database, schema, file format verification as fqn().
        this.fqn = verifyFileFormatFqn(fqn);
        this.properties = properties;
        this.description = description;
    }

    /**
     * Create file format object's FQN object base on parent provided as FQN object.
     *
     * @param fileFormatName - object name
     * @param schemaFqn      - schema FQN object
     * @return created FQN
     */
    public static DbObjectFqn fqn(DbObjectFqn schemaFqn,
                                  DbObjectName fileFormatName) {

        // Appends one FILE_FORMATS component named by fileFormatName to the schema FQN and then
        // verifies the result. For example, a schema FQN of database D and schema S plus name F
        // yields the three-level path D, S, F.
        return verifyFileFormatFqn(schemaFqn
                .append(new FqnComponent(fileFormatName, IcebergEntityCategories.FILE_FORMATS)));

    }

    @Override
    public String generateCreate(MetadataReader metadataReader) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String generateRename(MetadataReader metadataReader) {
        // Rename SQL is built from the "FILE FORMAT" keyword and the SQL path. The lambda ignores
        // its argument and always yields the parent schema's name followed by a dot and a space.
        // APPEND_SEMICOLON is passed to the generator here, while generateDrop passes no such
        // option.
        return DefaultRenameSqlGenerator.generateRename("FILE FORMAT", getSqlPath(metadataReader),
                v -> getFqn().getParentObjectNameOrThrow().getName() + ". ", AppendSemicolon.APPEND_SEMICOLON);
    }

    @Override
    public String generateDrop(MetadataReader metadataReader) {
        // Drop SQL needs only the "FILE FORMAT" keyword and the SQL path.
        return DefaultDropSqlGenerator.generateDrop("FILE FORMAT", getSqlPath(metadataReader));
    }

    /**
     * The single place that lists the expected categories, so the constructor and fqn() cannot
     * disagree on the path shape; changing this order changes which FQNs both accept.
     */
    private static DbObjectFqn verifyFileFormatFqn(DbObjectFqn fqn) {
        return fqn
                .verify(EntityCategory.DATABASES, EntityCategory.SCHEMAS, IcebergEntityCategories.FILE_FORMATS);
    }

    @Override
    public DbObjectFqn getFqn() {
        return fqn;
    }

    public IcebergSnowflakeFileFormatProperties getProperties() {
        return properties;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
