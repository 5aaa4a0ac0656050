/*
 * Holds six capture-group indices into one operator pattern, naming the groups for type, info,
 * startup cost, total cost, rows and width. An index may be null when no group is named.
 */
package com.quabevel.pro.platform.redshift.core.queryplan;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor(access = AccessLevel.PUBLIC)
public class RedshiftMatcher {

    private Integer nodeTypeGroupId;
    private Integer nodeInfoGroupId;
    private Integer nodeStartupCostGroupId;
    private Integer nodeTotalCostGroupId;
    private Integer nodeRowsGroupId;
    private Integer nodeWidthGroupId;

}
