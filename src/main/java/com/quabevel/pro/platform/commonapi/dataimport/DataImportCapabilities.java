/*
 * Describes what data import a connection supports: a supported flag, the accepted file types and
 * extensions, the actions allowed when the target table exists, and the default action. The fields
 * are public and final and are set once through the constructor.
 */
package com.quabevel.pro.platform.commonapi.dataimport;

import com.quabevel.pro.processor.api.FileType;

import java.beans.ConstructorProperties;
import java.util.Collection;

import javax.annotation.Nonnull;

import lombok.AllArgsConstructor;

@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"supported", "fileTypes", "existingTableActions", "defaultExistingTableAction", "fileExtensions"})))
public class DataImportCapabilities {
    public final boolean supported;
    @Nonnull
    public final Collection<FileType> fileTypes;
    @Nonnull
    public final Collection<ExistingTableAction> existingTableActions;
    @Nonnull
    public final ExistingTableAction defaultExistingTableAction;
    @Nonnull
    public final Collection<FileExtension> fileExtensions;
}
