package com.quabevel.pro.platform.iceberg.core.model.routine;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.routine.ScalarFunction;
import com.quabevel.pro.platform.api.model.sqlgenerator.RoutineExtraObject;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.core.datatype.DataTypeUtil;

import java.util.List;

public class IcebergSnowflakeSystemScalarFunction implements ScalarFunction, HasDescription {
    private final DbObjectFqn fqn;
    private final List<IcebergSnowflakeRoutineArgument> arguments;
    private final BaseDataType returnType;
    private final IcebergSnowflakeRoutineProperties routineProperties;
    private final String description;

    public IcebergSnowflakeSystemScalarFunction(
            DbObjectFqn fqn,
            List<IcebergSnowflakeRoutineArgument> arguments,
            BaseDataType returnType,
            IcebergSnowflakeRoutineProperties routineProperties,
            String description) {
        this.fqn = verifySystemScalarFunctionFqn(fqn);
        this.arguments = List.copyOf(arguments);
        this.returnType = returnType;
        this.routineProperties = routineProperties;
        this.description = description;
    }

    public static DbObjectFqn fqn(DbObjectName functionName, String id, String argumentsWithNames, String signature) {
        return verifySystemScalarFunctionFqn(new DbObjectFqn(
                new FqnComponentWithExtraObject<>(
                        functionName,
                        EntityCategory.SYSTEM_SCALAR_FUNCTIONS,
                        new RoutineExtraObject(id, argumentsWithNames, signature))));
    }

    @Override
    public String formatDataType(DataType dataType) {
        return DataTypeUtil.defaultFormatDataType(dataType);
    }

    @Override
    public String getSqlPath(MetadataReader metadataReader) {
        return ((RoutineExtraObject) getFqn().getExtraObjectOrThrow()).getId();
    }

    public static DbObjectFqn verifySystemScalarFunctionFqn(DbObjectFqn fqn) {
        return fqn.verifyWithId(List.of(EntityCategory.SYSTEM_SCALAR_FUNCTIONS), EntityCategory.SYSTEM_SCALAR_FUNCTIONS);
    }

    public static IcebergSnowflakeSystemScalarFunctionBuilder builder() {
        return new IcebergSnowflakeSystemScalarFunctionBuilder();
    }

    @Override
    public DbObjectFqn getFqn() {
        return fqn;
    }

    @Override
    public List<IcebergSnowflakeRoutineArgument> getArguments() {
        return arguments;
    }

    @Override
    public BaseDataType getReturnType() {
        return returnType;
    }

    public IcebergSnowflakeRoutineProperties getRoutineProperties() {
        return routineProperties;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @lombok.Generated // NOSONAR
    public static class IcebergSnowflakeSystemScalarFunctionBuilder {
        private DbObjectFqn fqn;
        private List<IcebergSnowflakeRoutineArgument> arguments;
        private BaseDataType returnType;
        private IcebergSnowflakeRoutineProperties routineProperties;
        private String description;

        @lombok.Generated // NOSONAR
        IcebergSnowflakeSystemScalarFunctionBuilder() {
        }

        @lombok.Generated // NOSONAR
        public IcebergSnowflakeSystemScalarFunctionBuilder withFqn(final DbObjectFqn fqn) {
            this.fqn = fqn;
            return this;
        }

        @lombok.Generated // NOSONAR
        public IcebergSnowflakeSystemScalarFunctionBuilder withArguments(final List<IcebergSnowflakeRoutineArgument> arguments) {
            this.arguments = arguments;
            return this;
        }

        @lombok.Generated // NOSONAR
        public IcebergSnowflakeSystemScalarFunctionBuilder withReturnType(final BaseDataType returnType) {
            this.returnType = returnType;
            return this;
        }

        @lombok.Generated // NOSONAR
        public IcebergSnowflakeSystemScalarFunctionBuilder withRoutineProperties(final IcebergSnowflakeRoutineProperties routineProperties) {
            this.routineProperties = routineProperties;
            return this;
        }

        @lombok.Generated // NOSONAR
        public IcebergSnowflakeSystemScalarFunctionBuilder withDescription(final String description) {
            this.description = description;
            return this;
        }

        @lombok.Generated // NOSONAR
        public IcebergSnowflakeSystemScalarFunction build() {
            return new IcebergSnowflakeSystemScalarFunction(this.fqn, this.arguments, this.returnType, this.routineProperties, this.description);
        }

        @Override
        @lombok.Generated // NOSONAR
        public String toString() {
            return "IcebergSnowflakeSystemScalarFunction.IcebergSnowflakeSystemScalarFunctionBuilder(fqn=" + this.fqn + ", arguments=" + this.arguments + ", returnType=" + this.returnType + ", routineProperties=" + this.routineProperties + ", description=" + this.description + ")";
        }
    }
}
