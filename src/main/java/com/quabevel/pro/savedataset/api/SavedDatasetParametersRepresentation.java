/*
 * Groups the target of a dataset save: a connection id, that connection's property container and
 * the import table configuration.
 */
package com.quabevel.pro.savedataset.api;

import com.quabevel.pro.platform.commonapi.dataimport.representation.ImportTableConfigRepresentation;

import java.beans.ConstructorProperties;

import javax.annotation.Nonnull;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.RequiredArgsConstructor;

/**
 * The parameter names listed here follow the field order, which is also the constructor's argument
 * order.
 */
@RequiredArgsConstructor(onConstructor_ = {@ConstructorProperties({
        "connectionId", "connectionPropertyContainer", "tableConfiguration"
})})
@NoArgsConstructor(access = AccessLevel.PRIVATE, force = true)
public class SavedDatasetParametersRepresentation {

    @Nonnull
    @Getter
    private String connectionId;
    @Nonnull
    @Getter
    private final SaveDatasetConnectionPropertyContainerRepresentation connectionPropertyContainer;
    // Public as well as exposed through a getter. SaveDatasetSession reads the target table name
    // from it through the getter.
    @Nonnull
    @Getter
    public final ImportTableConfigRepresentation tableConfiguration;
}
