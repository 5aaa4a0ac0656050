/*
 * Assembles the Iceberg platform's capability and data-type descriptions from fixed lists and
 * Snowflake type definitions. getCapabilities calls getTypesDescriptor to get the supported types,
 * so both answers share the one static date-time descriptor. The node actions are the only input
 * from outside and are passed through untouched. Every call builds new descriptor objects,
 * including new bulk-load and data-insert view definitions, rather than caching them.
 */
package com.quabevel.pro.platform.iceberg.core;

import com.quabevel.pro.externalfs.api.Compression;
import com.quabevel.pro.externalfs.api.FileSystemType;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformCapabilities;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformDateTimeFormatDefinition;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformFeatures;
import com.quabevel.pro.platform.commonapi.capabilities.explain.ExplainCapabilities;
import com.quabevel.pro.platform.commonapi.capabilities.explain.representation.ExplainPlanOperatorRepresentation;
import com.quabevel.pro.platform.commonapi.dataimport.ExistingTableAction;
import com.quabevel.pro.platform.commonapi.dataimport.FileExtension;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.AuxiliaryFileAction;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.BulkLoadCapabilities;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.ExistingAuxiliaryFileAction;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.DataInsertCapabilities;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeConverter;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypesDescriptor;
import com.quabevel.pro.platform.commonapi.dbtree.action.NodeAction;
import com.quabevel.pro.platform.iceberg.core.dataimport.bulkload.view.IcebergBulkLoadView;
import com.quabevel.pro.platform.iceberg.core.dataimport.datainsert.view.IcebergDataInsertView;
import platforms.snowflake.model.info.datatype.SnowflakeDataTypes;
import com.quabevel.pro.platform.iceberg.core.datatype.descriptor.IcebergDateTimeDescriptor;
import com.quabevel.pro.platform.iceberg.core.queryplan.IcebergExplainPlanOperator;
import com.quabevel.pro.processor.api.FileType;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class IcebergPlatformInfoPropertyBuilder {

  /**
   * Shared by the types descriptor and the date-time format definition, so both report the same
   * supported date-time terms.
   */
  private static final IcebergDateTimeDescriptor DEFAULT_DATETIME_DESCRIPTOR = new IcebergDateTimeDescriptor();

  /**
   * Bulk load and plain data insert accept the same file types, extensions and existing-table
   * actions, both defaulting to ABORT. Bulk load also lists compression formats, S3 or Azure Blob
   * storage with S3 as the default, and how to handle auxiliary files, both finished ones and ones
   * that already exist. The feature set has four entries, and the explain operators are every
   * IcebergExplainPlanOperator constant, mapped to name and description in declaration order.
   */
  public PlatformCapabilities getCapabilities(final List<NodeAction> nodeActions) {
    return new PlatformCapabilities(
        new BulkLoadCapabilities(true,
            List.of(FileType.CSV, FileType.EXCEL),
            List.of(ExistingTableAction.RECREATE, ExistingTableAction.ABORT, ExistingTableAction.APPEND, ExistingTableAction.RENAME),
            ExistingTableAction.ABORT,
            List.of(FileExtension.CSV, FileExtension.XLSX),
            List.of(Compression.NONE, Compression.GZIP, Compression.BZIP2),
            List.of(FileSystemType.S3, FileSystemType.AZURE_BLOB),
            FileSystemType.S3,
            List.of(AuxiliaryFileAction.KEEP, AuxiliaryFileAction.DELETE),
            List.of(ExistingAuxiliaryFileAction.OVERWRITE, ExistingAuxiliaryFileAction.ABORT),
            new IcebergBulkLoadView().getDefinition()),
        DataInsertCapabilities.create(
            true,
            List.of(FileType.CSV, FileType.EXCEL),
            List.of(ExistingTableAction.RECREATE, ExistingTableAction.ABORT, ExistingTableAction.APPEND, ExistingTableAction.RENAME),
            ExistingTableAction.ABORT,
            List.of(FileExtension.CSV, FileExtension.XLSX),
            new IcebergDataInsertView().getDefinition()),
        getTypesDescriptor().supportedTypes(),
        new PlatformDateTimeFormatDefinition(DEFAULT_DATETIME_DESCRIPTOR.supportedDateTimeTerms(), IcebergDateTimeDescriptor.EXAMPLES),
        nodeActions,
        Set.of(PlatformFeatures.SAVE_TO_TABLE, PlatformFeatures.RUN_BATCHES, PlatformFeatures.EXPLAIN_PLAN, PlatformFeatures.LINTER),
        new ExplainCapabilities(
            Arrays.stream(IcebergExplainPlanOperator.values())
                .map(v -> new ExplainPlanOperatorRepresentation(v.getName(), v.getDescription()))
                .toList()));
  }

  /**
   * Reuses Snowflake's type representations, conversions and primitive types. The arguments to
   * PlatformTypeConverter.of are positional, so reordering them changes which type each conversion
   * maps to.
   */
  public PlatformTypesDescriptor getTypesDescriptor() {
    return new PlatformTypesDescriptor(
        DEFAULT_DATETIME_DESCRIPTOR,
        SnowflakeDataTypes.PLATFORM_TYPE_REPRESENTATIONS,
        PlatformTypeConverter.of(
            SnowflakeDataTypes.INTEGER,
            SnowflakeDataTypes.INTEGER,
            SnowflakeDataTypes.FLOAT,
            SnowflakeDataTypes.BOOLEAN,
            SnowflakeDataTypes.NUMBER,
            SnowflakeDataTypes.DATE,
            SnowflakeDataTypes.TIME,
            SnowflakeDataTypes.TIMESTAMP,
            SnowflakeDataTypes.TIMESTAMP_TZ,
            SnowflakeDataTypes.VARCHAR,
            SnowflakeDataTypes.PLATFORM_TYPE_REPRESENTATIONS,
            SnowflakeDataTypes.PRIMITIVE_DATA_TYPES));
  }
}
