/*
 * Describes what a data-insert import supports as an immutable value: the base import capabilities
 * plus a view definition, a factory that turns a record schema into a per-record converter, and an
 * optional late type processor. Instances come from create, which installs a do-nothing converter
 * factory and no processor. They are then refined through the with methods, each of which copies
 * every field into a fresh instance and replaces one. DEFAULT is the unsupported baseline with
 * empty collections and ABORT as the default existing-table action.
 */
package com.quabevel.pro.platform.commonapi.dataimport.datainsert;

import com.quabevel.pro.dataio.api.DataRecord;
import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertRecordConverter;
import com.quabevel.pro.platform.commonapi.dataimport.DataImportCapabilities;
import com.quabevel.pro.platform.commonapi.dataimport.ExistingTableAction;
import com.quabevel.pro.platform.commonapi.dataimport.FileExtension;
import com.quabevel.pro.platform.commonapi.dataimport.view.DataImportViewDefinition;
import com.quabevel.pro.platform.commonapi.dataimport.view.job.DataImportJobDetailsViewDefinition;
import com.quabevel.pro.platform.commonapi.dataimport.view.table.editor.DataImportTableConfigurationEditorViewDefinition;
import com.quabevel.pro.processor.api.FileType;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Equality and hash code cover the superclass state and every field here, including the converter
 * factory and the processor, which are compared by their own equals.
 */
@EqualsAndHashCode(callSuper = true)
public final class DataInsertCapabilities extends DataImportCapabilities {

    /**
     * Both view parts receive the literal text "{}"; this definition is used only to build
     * DEFAULT.
     */
    private static final DataImportViewDefinition DEFAULT_VIEW_DEFINITION = new DataImportViewDefinition(new DataImportTableConfigurationEditorViewDefinition("{}"),
                                                                                                         new DataImportJobDetailsViewDefinition("{}"));

    /**
     * Ignores the schema and returns a converter whose per-record call does nothing, so an
     * instance from create never holds a null provider.
     */
    private static final Function<RecordSchema, DataInsertRecordConverter> NOOP_RECORD_CONVERTER_PROVIDER = schema -> (DataRecord record) -> { /* NOOP */ };

    /**
     * Must stay below the two constants above: static fields initialise in textual order, and
     * create reads NOOP_RECORD_CONVERTER_PROVIDER, which would still be null if DEFAULT came
     * first.
     */
    public static final DataInsertCapabilities DEFAULT = create(false, List.of(), List.of(), ExistingTableAction.ABORT, List.of(), DEFAULT_VIEW_DEFINITION);

    /**
     * Null unless set through withLateConvertableTypeProcessor; JsonIgnore keeps it, like the
     * converter factory, out of Jackson serialization.
     */
    @Getter
    @Nullable
    @JsonIgnore
    private final LateConvertableTypeProcessor lateConvertableTypeProcessor;

    /**
     * Called with a record schema to obtain the converter for records of that schema; create sets
     * the no-op factory.
     */
    @Getter
    @Nonnull
    @JsonIgnore
    private final Function<RecordSchema, DataInsertRecordConverter> recordConverterProvider;

    /**
     * Public and not JsonIgnore, so, unlike the two fields above, Jackson picks it up by default.
     */
    public final DataImportViewDefinition dataImportViewDefinition;


    private DataInsertCapabilities(final boolean supported,
                                   final Collection<FileType> fileTypes,
                                   final Collection<ExistingTableAction> existingTableActions,
                                   final ExistingTableAction defaultExistingTableAction,
                                   final Collection<FileExtension> fileExtensions,
                                   final DataImportViewDefinition dataImportViewDefinition,
                                   @Nonnull final Function<RecordSchema, DataInsertRecordConverter> recordConverterProvider,
                                   @Nullable final LateConvertableTypeProcessor lateConvertableTypeProcessor) {

        super(supported, fileTypes, existingTableActions, defaultExistingTableAction, fileExtensions);
        this.dataImportViewDefinition = dataImportViewDefinition;
        this.lateConvertableTypeProcessor = lateConvertableTypeProcessor;
        this.recordConverterProvider = recordConverterProvider;
    }

    public static DataInsertCapabilities create(final boolean supported,
                                                final Collection<FileType> fileTypes,
                                                final Collection<ExistingTableAction> existingTableActions,
                                                final ExistingTableAction defaultExistingTableAction,
                                                final Collection<FileExtension> fileExtensions,
                                                final DataImportViewDefinition dataImportViewDefinition) {

        return new DataInsertCapabilities(supported,
                                          fileTypes,
                                          existingTableActions,
                                          defaultExistingTableAction,
                                          fileExtensions,
                                          dataImportViewDefinition,
                                          NOOP_RECORD_CONVERTER_PROVIDER,
                                          null);
    }

    /**
     * Returns a copy with only the converter factory replaced; the receiver is untouched, so a
     * shared instance such as DEFAULT can be refined without affecting other users.
     */
    public DataInsertCapabilities withRecordConverterProvider(Function<RecordSchema, DataInsertRecordConverter> recordConverterProvider) {
        return new DataInsertCapabilities(this.supported,
                                          this.fileTypes,
                                          this.existingTableActions,
                                          this.defaultExistingTableAction,
                                          this.fileExtensions,
                                          this.dataImportViewDefinition,
                                          recordConverterProvider,
                                          this.lateConvertableTypeProcessor);
    }

    /**
     * Uses the same copy pattern for the processor; null is not rejected here and yields a copy
     * with no processor.
     */
    public DataInsertCapabilities withLateConvertableTypeProcessor(LateConvertableTypeProcessor lateConvertableTypeProcessor) {
        return new DataInsertCapabilities(this.supported,
                                          this.fileTypes,
                                          this.existingTableActions,
                                          this.defaultExistingTableAction,
                                          this.fileExtensions,
                                          this.dataImportViewDefinition,
                                          this.recordConverterProvider,
                                          lateConvertableTypeProcessor);
    }
}
