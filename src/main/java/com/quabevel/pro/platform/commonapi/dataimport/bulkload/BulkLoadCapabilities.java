/*
 * Describes what a platform's bulk load supports. It adds compression formats, file system types
 * with a default, auxiliary file actions and a copy view definition to the inherited data import
 * capabilities. Fields are fixed in the constructor, and DEFAULT describes an unsupported load.
 * getCompression turns the compression list into plain key-value maps.
 */
package com.quabevel.pro.platform.commonapi.dataimport.bulkload;

import com.quabevel.pro.externalfs.api.Compression;
import com.quabevel.pro.externalfs.api.FileSystemType;
import com.quabevel.pro.platform.commonapi.dataimport.DataImportCapabilities;
import com.quabevel.pro.platform.commonapi.dataimport.ExistingTableAction;
import com.quabevel.pro.platform.commonapi.dataimport.FileExtension;
import com.quabevel.pro.platform.commonapi.dataimport.view.DataImportViewDefinition;
import com.quabevel.pro.platform.commonapi.dataimport.view.job.DataImportJobDetailsViewDefinition;
import com.quabevel.pro.platform.commonapi.dataimport.view.table.editor.DataImportTableConfigurationEditorViewDefinition;
import com.quabevel.pro.processor.api.FileType;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import lombok.EqualsAndHashCode;

/**
 * Lombok's generated equals and hashCode also call the superclass, so instances with the same own
 * fields but different inherited ones are unequal.
 */
@EqualsAndHashCode(callSuper = true)
public final class BulkLoadCapabilities extends DataImportCapabilities {

    /**
     * Gives both the editor view and the job details view an empty JSON object; it is used only by
     * DEFAULT.
     */
    private static final DataImportViewDefinition DEFAULT_VIEW_DEFINITION = new DataImportViewDefinition(
            new DataImportTableConfigurationEditorViewDefinition("{}"),
            new DataImportJobDetailsViewDefinition("{}")
    );

    /**
     * Not supported, with no file types, extensions, compressions or file actions, ABORT for
     * existing tables and the local file system as the default.
     */
    public static final BulkLoadCapabilities DEFAULT = new BulkLoadCapabilities(false, List.of(), List.of(),
            ExistingTableAction.ABORT, List.of(), List.of(), List.of(), FileSystemType.LOCAL, List.of(), List.of(),
            DEFAULT_VIEW_DEFINITION);

    @Nonnull
    public final Collection<Compression> compression;
    @Nonnull
    public final Collection<FileSystemType> fileSystemTypes;
    @Nonnull
    public final FileSystemType defaultFileSystemType;
    @Nonnull
    public final Collection<AuxiliaryFileAction> auxiliaryFileActions;
    @Nonnull
    public final Collection<ExistingAuxiliaryFileAction> existingAuxiliaryFileActions;
    @Nonnull
    public final DataImportViewDefinition copyViewDefinition;

    /**
     * Stores the given collections as passed, with no copying and no null checks.
     */
    public BulkLoadCapabilities(
            final boolean supported,
            final Collection<FileType> fileTypes,
            final Collection<ExistingTableAction> existingTableActions,
            final ExistingTableAction defaultExistingTableAction,
            final Collection<FileExtension> fileExtensions,
            @Nonnull final Collection<Compression> compression,
            @Nonnull final Collection<FileSystemType> fileSystemTypes,
            @Nonnull final FileSystemType defaultFileSystemType,
            @Nonnull final Collection<AuxiliaryFileAction> auxiliaryFileActions,
            @Nonnull final Collection<ExistingAuxiliaryFileAction> existingAuxiliaryFileActions,
            @Nonnull final DataImportViewDefinition copyViewDefinition
    ) {
        super(supported, fileTypes, existingTableActions, defaultExistingTableAction, fileExtensions);
        this.compression = compression;
        this.fileSystemTypes = fileSystemTypes;
        this.defaultFileSystemType = defaultFileSystemType;
        this.auxiliaryFileActions = auxiliaryFileActions;
        this.existingAuxiliaryFileActions = existingAuxiliaryFileActions;
        this.copyViewDefinition = copyViewDefinition;
    }

    @Nonnull
    public Collection<Map<String, String>> getCompression() {
        // Each compression becomes an unmodifiable map with the keys ext and label, in list order;
        // Map.of rejects nulls, so both values must be set.
        return compression.stream().map(c -> Map.of("ext", c.ext, "label", c.label)).toList();
    }
}
