/*
 * Page bounds for a listing request: start and end indexes plus an optional startAfter marker,
 * filled only through the all-arguments constructor, which is annotated for deserialization.
 */
package com.quabevel.pro.externalfs.api.representations;

import java.beans.ConstructorProperties;

import javax.annotation.Nullable;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor (access = AccessLevel.PRIVATE)
@AllArgsConstructor(onConstructor=@__(@ConstructorProperties({"start", "end", "startAfter"})))
public class ExternalFileSystemPaginationPropertiesRepresentation {

    private int start;
    private int end;
    // Null when no marker is given.
    @Nullable
    private String startAfter;


}
