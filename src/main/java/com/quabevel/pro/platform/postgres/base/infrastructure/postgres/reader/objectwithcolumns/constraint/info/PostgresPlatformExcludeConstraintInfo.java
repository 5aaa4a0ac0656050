/*
 * Holds what was read about one exclusion constraint: its fully qualified name, the columns it
 * involves and its properties. The constructor runs the name through verifyUniqueConstraintFqn,
 * whose chain is databases, schemas, tables, exclude constraints, and keeps an unmodifiable copy
 * of the columns. The static fqn method derives such a name from a table FQN with the same check.
 * Values gathered by the nested builder are checked only when build() calls the constructor.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.info;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformExcludeConstraintProperties;
import lombok.Getter;
import lombok.ToString;

import java.util.List;

@Getter
@ToString
public class PostgresPlatformExcludeConstraintInfo implements DbObject {
    private final DbObjectFqn fqn;
    private final List<DbObjectName> columns;
    private final PostgresPlatformExcludeConstraintProperties properties;

    public PostgresPlatformExcludeConstraintInfo(final DbObjectFqn fqn, final List<DbObjectName> columns, final PostgresPlatformExcludeConstraintProperties properties) {
        this.fqn = PostgresPlatformExcludeConstraintInfo.verifyUniqueConstraintFqn(fqn);
        // List.copyOf rejects a null list or null elements with NullPointerException, so a builder
        // without withColumns cannot build.
        this.columns = List.copyOf(columns);
        this.properties = properties;
    }

    /**
     * The name is appended as an EXCLUDE_CONSTRAINTS component, so the result passes the
     * constructor's verification whenever the table FQN matches the first three categories.
     */
    public static DbObjectFqn fqn(DbObjectFqn tableFqn, DbObjectName uniqueConstraintName) {
        return PostgresPlatformExcludeConstraintInfo.verifyUniqueConstraintFqn(
                tableFqn.append(new FqnComponent(uniqueConstraintName, EntityCategory.EXCLUDE_CONSTRAINTS))
        );
    }

    /**
     * verify's return value, not the argument, becomes the stored FQN.
     */
    private static DbObjectFqn verifyUniqueConstraintFqn(final DbObjectFqn fqn) {
        return fqn.verify(EntityCategory.DATABASES, EntityCategory.SCHEMAS, EntityCategory.TABLES,
                EntityCategory.EXCLUDE_CONSTRAINTS);
    }

    public static PostgresPlatformExcludeConstraintInfoBuilder builder() {
        return new PostgresPlatformExcludeConstraintInfoBuilder();
    }


    @ToString
    public static class PostgresPlatformExcludeConstraintInfoBuilder {
        private DbObjectFqn fqn;
        private List<DbObjectName> columns;
        private PostgresPlatformExcludeConstraintProperties properties;

        /**
         * Package-private; builder() is the public way to get one.
         */
        PostgresPlatformExcludeConstraintInfoBuilder() {
        }

        /**
         * Fqn of the exclude constraint.
         *
         * @param fqn exclude constraint fqn
         * @return {@link PostgresPlatformExcludeConstraintInfoBuilder}
         */
        public PostgresPlatformExcludeConstraintInfoBuilder withFqn(final DbObjectFqn fqn) {
            this.fqn = fqn;
            return this;
        }

        /**
         * Columns of the constraint.
         *
         * @param columns constraint columns
         * @return {@link PostgresPlatformExcludeConstraintInfoBuilder}
         */
        public PostgresPlatformExcludeConstraintInfoBuilder withColumns(final List<DbObjectName> columns) {
            this.columns = columns;
            return this;
        }

        /**
         * Properties of the constraint
         *
         * @param properties constraint properties
         * @return {@link PostgresPlatformExcludeConstraintInfoBuilder}
         */
        public PostgresPlatformExcludeConstraintInfoBuilder withProperties(final PostgresPlatformExcludeConstraintProperties properties) {
            this.properties = properties;
            return this;
        }

        public PostgresPlatformExcludeConstraintInfo build() {
            // No setter validates anything, so a wrong FQN shape or absent columns show up only at
            // this call.
            return new PostgresPlatformExcludeConstraintInfo(fqn, columns, properties);
        }
    }
}
