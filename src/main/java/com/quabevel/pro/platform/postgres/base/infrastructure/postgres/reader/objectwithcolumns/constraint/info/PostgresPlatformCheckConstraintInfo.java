/*
 * Holds what was read about one check constraint: its fully qualified name, the columns it
 * involves and its properties. The constructor passes the name through verify with the chain
 * databases, schemas, tables, check constraints, stores the result and keeps an unmodifiable copy
 * of the column list. The static fqn method builds such a name from a table's name in the same
 * verified way. The nested builder only collects values, and every check runs when build() calls
 * the constructor.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.info;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformCheckConstraintProperties;
import lombok.Getter;
import lombok.ToString;

import java.util.List;

@Getter
@ToString
public class PostgresPlatformCheckConstraintInfo implements DbObject {
    private final DbObjectFqn fqn;
    private final List<DbObjectName> columns;
    private final PostgresPlatformCheckConstraintProperties properties;

    public PostgresPlatformCheckConstraintInfo(final DbObjectFqn fqn, final List<DbObjectName> columns, final PostgresPlatformCheckConstraintProperties properties) {
        this.fqn = PostgresPlatformCheckConstraintInfo.verifyCheckConstraintFqn(fqn);
        // List.copyOf throws NullPointerException on a null list or a null element, so build()
        // fails if withColumns was never called or was given null.
        this.columns = List.copyOf(columns);
        this.properties = properties;
    }

    /**
     * Appends the name as a CHECK_CONSTRAINTS component after the table's components, then runs
     * the same verification the constructor uses.
     */
    public static DbObjectFqn fqn(DbObjectFqn tableFqn, DbObjectName checkConstraintName) {
        return PostgresPlatformCheckConstraintInfo.verifyCheckConstraintFqn(
                tableFqn.append(new FqnComponent(checkConstraintName, EntityCategory.CHECK_CONSTRAINTS))
        );
    }

    /**
     * The value returned by verify is what gets stored as the FQN, not the argument itself.
     */
    private static DbObjectFqn verifyCheckConstraintFqn(final DbObjectFqn fqn) {
        return fqn.verify(EntityCategory.DATABASES, EntityCategory.SCHEMAS, EntityCategory.TABLES,
                EntityCategory.CHECK_CONSTRAINTS);
    }

    public static PostgresPlatformCheckConstraintInfoBuilder builder() {
        return new PostgresPlatformCheckConstraintInfoBuilder();
    }


    @ToString
    public static class PostgresPlatformCheckConstraintInfoBuilder {
        private DbObjectFqn fqn;
        private List<DbObjectName> columns;
        private PostgresPlatformCheckConstraintProperties properties;

        /**
         * Package-private, so outside code gets a builder only through builder().
         */
        PostgresPlatformCheckConstraintInfoBuilder() {
        }

        /**
         * Fqn of the check constraint.
         *
         * @param fqn check constraint fqn
         * @return {@link PostgresPlatformCheckConstraintInfoBuilder}
         */
        public PostgresPlatformCheckConstraintInfoBuilder withFqn(final DbObjectFqn fqn) {
            this.fqn = fqn;
            return this;
        }

        /**
         * Columns of the constraint.
         *
         * @param columns constraint columns
         * @return {@link PostgresPlatformCheckConstraintInfoBuilder}
         */
        public PostgresPlatformCheckConstraintInfoBuilder withColumns(final List<DbObjectName> columns) {
            this.columns = columns;
            return this;
        }

        /**
         * Properties of the constraint
         *
         * @param properties constraint properties
         * @return {@link PostgresPlatformCheckConstraintInfoBuilder}
         */
        public PostgresPlatformCheckConstraintInfoBuilder withProperties(final PostgresPlatformCheckConstraintProperties properties) {
            this.properties = properties;
            return this;
        }

        public PostgresPlatformCheckConstraintInfo build() {
            // The setters store references unchecked, so an FQN of the wrong shape or a missing
            // column list surfaces only here.
            return new PostgresPlatformCheckConstraintInfo(fqn, columns, properties);
        }
    }
}
