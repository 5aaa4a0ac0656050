/*
 * Groups a multitenant layout's nodes into one root container, a list of databases and a list of
 * application containers.
 */
package com.quabevel.pro.platform.oracle.core.model.multitenant;

import lombok.Builder;
import lombok.Getter;

import java.util.List;

@Getter
@Builder
@SuppressWarnings("PMD.BeanMembersShouldSerialize")
public class OracleMultitenantTopLevelStructure {
    private final OracleMultitenantNode rootContainer;
    private final List<OracleMultitenantNode> databases;
    private final List<OracleMultitenantNode> applicationContainers;
}
