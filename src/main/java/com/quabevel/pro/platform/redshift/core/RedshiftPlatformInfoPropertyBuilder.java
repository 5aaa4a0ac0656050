/*
 * Builds the Redshift platform's capability description that the shared platform layer uses. It
 * covers bulk load and data insert options, the supported data types, date-time format terms, the
 * node actions supplied by the caller, feature flags and the explain-plan operators.
 * getCapabilities takes its supported type list from getTypesDescriptor. Both methods share one
 * static date-time descriptor, so the format terms and the type descriptor always come from the
 * same object.
 */
package com.quabevel.pro.platform.redshift.core;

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
import com.quabevel.pro.platform.redshift.core.dataimport.bulkload.view.RedshiftBulkLoadView;
import com.quabevel.pro.platform.redshift.core.dataimport.datainsert.converter.RedshiftDataInsertRecordConverter;
import com.quabevel.pro.platform.redshift.core.dataimport.datainsert.view.RedshiftDataInsertView;
import com.quabevel.pro.platform.redshift.core.datatype.RedshiftDataTypes;
import com.quabevel.pro.platform.redshift.core.datatype.descriptor.RedshiftDateTimeDescriptor;
import com.quabevel.pro.platform.redshift.core.queryplan.RedshiftExplainPlanOperator;
import com.quabevel.pro.processor.api.FileType;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Holds no instance state, so each call builds fresh capability and descriptor objects, including
 * new bulk load and data insert view definitions.
 */
public class RedshiftPlatformInfoPropertyBuilder {
  /**
   * Created once when the class loads and shared by every instance and call, both inside the types
   * descriptor and in the date-time format definition.
   */
  private static final RedshiftDateTimeDescriptor DATETIME_DESCRIPTOR = new RedshiftDateTimeDescriptor();

  /**
   * The node actions are passed through unchanged, so the caller decides which tree actions appear
   * in the capabilities.
   */
  public PlatformCapabilities getCapabilities(List<NodeAction> nodeActions) {
    // Bulk load accepts CSV and Excel files and four existing-table actions, with ABORT as the
    // default. It allows three compression modes and uses S3 as both the only and the default file
    // system. Auxiliary files can be kept or deleted, and existing ones overwritten or cause an
    // abort. Data insert offers the same file types and table actions but no file system or
    // compression options, and it adds a record converter built per use from
    // RedshiftDataInsertRecordConverter.
    return new PlatformCapabilities(
        new BulkLoadCapabilities(
            true,
            List.of(FileType.CSV, FileType.EXCEL),
            List.of(
                ExistingTableAction.RECREATE,
                ExistingTableAction.ABORT,
                ExistingTableAction.APPEND,
                ExistingTableAction.RENAME),
            ExistingTableAction.ABORT,
            List.of(FileExtension.CSV, FileExtension.XLSX),
            List.of(Compression.NONE, Compression.GZIP, Compression.BZIP2),
            List.of(FileSystemType.S3),
            FileSystemType.S3,
            List.of(AuxiliaryFileAction.KEEP, AuxiliaryFileAction.DELETE),
            List.of(ExistingAuxiliaryFileAction.OVERWRITE, ExistingAuxiliaryFileAction.ABORT),
            new RedshiftBulkLoadView().getDefinition()),
        DataInsertCapabilities
            .create(
                true,
                List.of(FileType.CSV, FileType.EXCEL),
                List.of(
                    ExistingTableAction.RECREATE,
                    ExistingTableAction.ABORT,
                    ExistingTableAction.APPEND,
                    ExistingTableAction.RENAME),
                ExistingTableAction.ABORT,
                List.of(FileExtension.CSV, FileExtension.XLSX),
                new RedshiftDataInsertView().getDefinition())
            .withRecordConverterProvider(RedshiftDataInsertRecordConverter::new),
        getTypesDescriptor().supportedTypes(),
        new PlatformDateTimeFormatDefinition(
            DATETIME_DESCRIPTOR.supportedDateTimeTerms(), RedshiftDateTimeDescriptor.EXAMPLES),
        nodeActions,
        EnumSet
            .of(PlatformFeatures.RUN_BATCHES, PlatformFeatures.EXPLAIN_PLAN,
                PlatformFeatures.SAVE_TO_TABLE, PlatformFeatures.LINTER),
        new ExplainCapabilities(
            Arrays.stream(RedshiftExplainPlanOperator.values())
                .map(operator -> new ExplainPlanOperatorRepresentation(operator.getName(), operator
                    .getDescription()))
                .collect(Collectors.toList())));
  }

  /**
   * Builds a new descriptor on each call from the shared date-time descriptor and Redshift's type
   * representations.
   */
  public PlatformTypesDescriptor getTypesDescriptor() {
    // The first ten converter arguments are positional Redshift types, so reordering them changes
    // which type fills each slot of PlatformTypeConverter.of.
    return new PlatformTypesDescriptor(
        DATETIME_DESCRIPTOR, RedshiftDataTypes.PLATFORM_TYPE_REPRESENTATIONS,
        PlatformTypeConverter.of(
            RedshiftDataTypes.INTEGER,
            RedshiftDataTypes.BIGINT,
            RedshiftDataTypes.DOUBLE_PRECISION,
            RedshiftDataTypes.BOOLEAN,
            RedshiftDataTypes.DECIMAL,
            RedshiftDataTypes.DATE,
            RedshiftDataTypes.TIME,
            RedshiftDataTypes.TIMESTAMP,
            RedshiftDataTypes.TIMESTAMPTZ,
            RedshiftDataTypes.VARCHAR,
            RedshiftDataTypes.PLATFORM_TYPE_REPRESENTATIONS,
            RedshiftDataTypes.PRIMITIVE_DATA_TYPES));
  }
}
