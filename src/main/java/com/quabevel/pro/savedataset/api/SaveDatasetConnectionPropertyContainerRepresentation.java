/*
 * Immutable holder for two string-keyed maps, the connection overrides and the extra properties,
 * each exposed through a getter.
 */
package com.quabevel.pro.savedataset.api;

import java.beans.ConstructorProperties;
import java.util.Map;

import javax.annotation.Nonnull;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@AllArgsConstructor(onConstructor_ = {@ConstructorProperties({
        "overrides", "extraProperties"
})})
@NoArgsConstructor(access = AccessLevel.PRIVATE, force = true)
public class SaveDatasetConnectionPropertyContainerRepresentation {

    @Nonnull
    private final Map<String, Object> overrides;
    @Nonnull
    private final Map<String, Object> extraProperties;
}
