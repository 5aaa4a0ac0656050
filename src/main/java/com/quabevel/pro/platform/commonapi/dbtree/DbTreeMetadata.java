/*
 * Data holder for tags and a connected product; Lombok supplies accessors, equals, hashCode,
 * toString and both constructors.
 */
package com.quabevel.pro.platform.commonapi.dbtree;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class DbTreeMetadata {
    /**
     * Jackson leaves tags out of the output when it is null or empty.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private Collection<Tag> tags;
    private ConnectedProduct connectedProduct;
}
