package com.quabevel.pro.externalfs.api.representations;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A regular expression a name must not match, with the error shown when it does.
 */
@Getter
@AllArgsConstructor(onConstructor=@__(@ConstructorProperties({"value", "error"})))
public class ExternalFileSystemValidationPattern {
    private final String value;
    private final String error;
}
