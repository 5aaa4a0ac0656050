/*
 * Models a Redshift database by its fqn and owner, and decides whether it can be renamed. Both the
 * constructor and the static fqn factory pass the fqn through verify with the database category
 * set, so built and factory-made fqns get the same check. A database whose category is
 * SHARED_DATABASES refuses renaming; any other gets rename SQL from the default generator.
 */
package com.quabevel.pro.platform.redshift.core.model;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.HasEmptyOverrides;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Renamable;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;
import com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories;
import lombok.Builder;
import lombok.Getter;

public class RedshiftDatabase implements DbObject, HasEmptyOverrides, Renamable {
    @Getter
    private final DbObjectFqn fqn;

    @Getter
    private final String owner;

    /**
     * Lombok generates RedshiftDatabaseBuilder with withFqn and withOwner setters that end in this
     * constructor, so the builder path is verified too; the owner is stored as given.
     */
    @Builder(builderClassName = "RedshiftDatabaseBuilder", setterPrefix = "with")
    public RedshiftDatabase(DbObjectFqn fqn, String owner) {
        this.fqn = verifyDatabaseFqn(fqn);
        this.owner = owner;
    }

    public static DbObjectFqn fqn(DbObjectName databaseName, EntityCategory category) {
        return verifyDatabaseFqn(new DbObjectFqn(new FqnComponent(databaseName, category)));
    }

    private static DbObjectFqn verifyDatabaseFqn(DbObjectFqn fqn) {
        return fqn.verify(RedshiftEntityCategories.CATEGORIES_DATABASE);
    }

    @Override
    public boolean canRename(MetadataReader metadataReader) {
        return !isShared();
    }

    @Override
    public String generateRename(MetadataReader metadataReader) {
        // Only the object name is passed, so the generated SQL uses nothing read through the
        // metadata reader.
        return DefaultRenameSqlGenerator.generateRenameDatabaseSql(getObjectName());
    }

    public boolean isShared() {
        return fqn.getCategoryOrThrow() == RedshiftEntityCategories.SHARED_DATABASES;
    }
}
