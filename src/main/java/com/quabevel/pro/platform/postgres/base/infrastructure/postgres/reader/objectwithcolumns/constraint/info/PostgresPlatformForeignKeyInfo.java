/*
 * Holds what was read about one foreign key: its own fully qualified name, the fully qualified
 * name of the table it references, the key's columns, the referenced columns and its properties.
 * The constructor verifies its own name with the chain databases, schemas, TABLE_CATEGORY_LIST,
 * foreign keys, and the referenced table through PostgresPlatformObjectWithColumnsUtil. It stores
 * both results. The static fqn method appends a FOREIGN_KEYS component to a table's name and
 * verifies it the same way. The nested builder gathers the five values, and every check happens
 * when build() calls the constructor.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.info;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.PostgresPlatformObjectWithColumnsUtil;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformForeignKeyProperties;
import lombok.Getter;
import lombok.ToString;

import java.util.List;

@Getter
@ToString
public class PostgresPlatformForeignKeyInfo implements DbObject {
    private final DbObjectFqn fqn;
    private final DbObjectFqn referencedTableFqn;
    private final List<DbObjectName> columns;
    private final List<DbObjectName> referencedColumns;
    private final PostgresPlatformForeignKeyProperties properties;

    public PostgresPlatformForeignKeyInfo(
            final DbObjectFqn fqn,
            final DbObjectFqn referencedTableFqn,
            final List<DbObjectName> columns,
            final List<DbObjectName> referencedColumns,
            final PostgresPlatformForeignKeyProperties properties) {
        this.fqn = PostgresPlatformForeignKeyInfo.verifyForeignKeyFqn(fqn);
        // The referenced table's FQN goes through the shared table check, and that call's return
        // value is what gets stored.
        this.referencedTableFqn = PostgresPlatformObjectWithColumnsUtil.verifyPostgresPlatformTableFqn(referencedTableFqn);
        // Both column lists are stored as given, without List.copyOf, so null lists pass through
        // build() unchanged.
        this.columns = columns;
        this.referencedColumns = referencedColumns;
        this.properties = properties;
    }

    /**
     * Example: a table FQN plus foreign key name fk gives that table's components followed by fk
     * tagged FOREIGN_KEYS, which then must pass verifyForeignKeyFqn.
     */
    public static DbObjectFqn fqn(final DbObjectFqn tableFqn, final DbObjectName foreignKeyName) {
        return PostgresPlatformForeignKeyInfo.verifyForeignKeyFqn(
                tableFqn.append(
                        new FqnComponent(foreignKeyName, EntityCategory.FOREIGN_KEYS)));
    }

    private static DbObjectFqn verifyForeignKeyFqn(final DbObjectFqn fqn) {
        // Unlike the check and exclusion constraint classes, the third expected component is
        // TABLE_CATEGORY_LIST rather than TABLES.
        return fqn.verify(EntityCategory.DATABASES, EntityCategory.SCHEMAS, EntityCategory.TABLE_CATEGORY_LIST,
                EntityCategory.FOREIGN_KEYS);
    }

    public static PostgresPlatformForeignKeyInfoBuilder builder() {
        return new PostgresPlatformForeignKeyInfoBuilder();
    }


    @ToString
    public static class PostgresPlatformForeignKeyInfoBuilder {
        private DbObjectFqn fqn;
        private DbObjectFqn referencedTableFqn;
        private List<DbObjectName> columns;
        private List<DbObjectName> referencedColumns;
        private PostgresPlatformForeignKeyProperties properties;

        /**
         * Package-private, so outside code gets one only through builder().
         */
        PostgresPlatformForeignKeyInfoBuilder() {
        }

        /**
         * Fqn of the foreign key constraint.
         *
         * @param fqn foreign key fqn
         * @return {@link PostgresPlatformForeignKeyInfoBuilder}
         */
        public PostgresPlatformForeignKeyInfoBuilder withFqn(final DbObjectFqn fqn) {
            this.fqn = fqn;
            return this;
        }

        /**
         * Fqn of the referenced table.
         *
         * @param referencedTableFqn referenced table fqn
         * @return {@link PostgresPlatformForeignKeyInfoBuilder}
         */
        public PostgresPlatformForeignKeyInfoBuilder withReferencedTableFqn(final DbObjectFqn referencedTableFqn) {
            this.referencedTableFqn = referencedTableFqn;
            return this;
        }

        /**
         * Table Column list.
         *
         * @param columns table column list
         * @return {@link PostgresPlatformForeignKeyInfoBuilder}
         */
        public PostgresPlatformForeignKeyInfoBuilder withColumns(final List<DbObjectName> columns) {
            this.columns = columns;
            return this;
        }

        /**
         * Referenced table column list.
         *
         * @param referencedColumns referenced table column list
         * @return {@link PostgresPlatformForeignKeyInfoBuilder}
         */
        public PostgresPlatformForeignKeyInfoBuilder withReferencedColumns(final List<DbObjectName> referencedColumns) {
            this.referencedColumns = referencedColumns;
            return this;
        }

        /**
         * Properties of the foreign key constraint.
         *
         * @param properties constraint properties
         * @return {@link PostgresPlatformForeignKeyInfoBuilder}
         */
        public PostgresPlatformForeignKeyInfoBuilder withProperties(final PostgresPlatformForeignKeyProperties properties) {
            this.properties = properties;
            return this;
        }

        public PostgresPlatformForeignKeyInfo build() {
            // Nothing is validated in the setters, so a wrong FQN shape for the key or for the
            // referenced table surfaces only here.
            return new PostgresPlatformForeignKeyInfo(fqn, referencedTableFqn, columns, referencedColumns, properties);
        }
    }
}
