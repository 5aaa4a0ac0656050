/*
 * Holds eight boolean display flags for a tree node and compares instances by value. Lombok
 * generates equals and hashCode over every flag, so two keys with the same flags are equal and
 * hash alike. Instances are built with the generated builder or the package-private all-args
 * constructor.
 */
package com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel;

import com.quabevel.pro.common.utils.CommonStringUtils;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;

import java.beans.ConstructorProperties;

@EqualsAndHashCode
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE, onConstructor = @__(@ConstructorProperties({"expandByDefault",
    "toBeLazyLoaded", "canBeRefreshed", "canNavigate", "showCount", "unnecessary", "fqn", "isCategory"})))
public class TreeEntityOptionsKey {
    private final boolean expandByDefault;
    private final boolean toBeLazyLoaded;
    private final boolean canBeRefreshed;
    private final boolean canNavigate;
    private final boolean showCount;
    private final boolean unnecessary;
    private final boolean fqn;
    private final boolean isCategory;

    @Override
    public String toString() {
        // Each false flag becomes an empty string, so the joined text can hold only the labels of
        // flags that are set.
        return CommonStringUtils.joinIfNotBlank(", ", new String[] {expandByDefault ? "Expand by default" : "",
            toBeLazyLoaded ? "To be lazy loaded" : "",
            canBeRefreshed ? "Can be refreshed" : "", canNavigate ? "Can navigate" : "", showCount ? "Show count" : "",
            unnecessary ? "Unnecessary node" : "", fqn ? "FQN node" : "", isCategory ? "Is category" : ""});
    }
}
