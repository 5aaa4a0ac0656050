/*
 * Immutable description of one routine argument: its name, position, data type and whether it is
 * optional. Every argument reports input-only mode. Instances are built either directly or through
 * the nested fluent builder, whose build() passes its current fields to the constructor.
 */
package com.quabevel.pro.platform.iceberg.core.model.routine;

import com.quabevel.pro.platform.api.model.routine.RoutineArgument;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.ArgumentMode;

import java.util.Set;

public class IcebergSnowflakeRoutineArgument implements RoutineArgument {

    private final DbObjectName objectName;
    private final int position;
    private final BaseDataType dataType;
    /**
     * True when callers may leave the argument out; exposed through isOptional().
     */
    private final boolean optional;

    /**
     * Input routine argument object constructor.
     *
     * @param objectName - argument name
     * @param position   - argument position
     * @param dataType   - object data type
     * @param optional   - True for optional arguments, false otherwise
     */
    public IcebergSnowflakeRoutineArgument(DbObjectName objectName,
                                           int position,
                                           BaseDataType dataType,
                                           boolean optional) {
        this.objectName = objectName;
        this.position = position;
        this.dataType = dataType;
        this.optional = optional;
    }

    @Override
    public Set<ArgumentMode> getArgumentModes() {
        // Every argument reports exactly one mode, IN, whatever its other fields are. Set.of
        // returns an immutable set, so callers cannot add modes to it.
        return Set.of(ArgumentMode.IN);
    }

    /**
     * The builder's constructor is package-private, so code outside this package gets a builder
     * only through this method. Each call returns a new, independent builder.
     */
    public static IcebergSnowflakeRoutineArgumentBuilder builder() {
        return new IcebergSnowflakeRoutineArgumentBuilder();
    }

    @Override
    public DbObjectName getObjectName() {
        return objectName;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public BaseDataType getDataType() {
        return dataType;
    }

    public boolean isOptional() {
        return optional;
    }

    /**
     * Builder fields start at Java defaults, so any setter not called leaves a null name or data
     * type, position 0 or optional false in the built argument. Lombok generates toString over
     * these fields and the package-private no-argument constructor.
     */
    @lombok.ToString
    @lombok.NoArgsConstructor(access = lombok.AccessLevel.PACKAGE)
    public static class IcebergSnowflakeRoutineArgumentBuilder {

        private DbObjectName objectName;
        private int position;
        private BaseDataType dataType;
        private boolean optional;

        public IcebergSnowflakeRoutineArgumentBuilder withObjectName(final DbObjectName objectName) {
            this.objectName = objectName;
            return this;
        }

        public IcebergSnowflakeRoutineArgumentBuilder withPosition(final int position) {
            this.position = position;
            return this;
        }

        public IcebergSnowflakeRoutineArgumentBuilder withDataType(final BaseDataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public IcebergSnowflakeRoutineArgumentBuilder withOptional(final boolean optional) {
            this.optional = optional;
            return this;
        }

        /**
         * No checks are made, and the builder is not reset, so build() can be called repeatedly.
         * Each call yields a new argument from the fields as they stand at that moment.
         */
        public IcebergSnowflakeRoutineArgument build() {

            return new IcebergSnowflakeRoutineArgument(objectName, position, dataType, optional);
        }
    }
}
