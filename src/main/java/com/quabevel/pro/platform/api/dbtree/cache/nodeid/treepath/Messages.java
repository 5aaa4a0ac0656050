/*
 * Error texts for tree path lookups: two fixed constants and two templates that print the path.
 */
package com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath;

import com.quabevel.pro.platform.commonapi.extendableenum.BaseExtendableEnum;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class Messages {

    private Messages() {
    }

    public final static String TREE_PATH_IS_EMPTY = "Tree path is empty";
    public final static String TREE_PATH_HAS_NO_PARENT = "Tree path has no parent";

    public static String getTreePathIsNotToAnObject(TreePath treePath) {
        return """
                Tree path is not to an object:
                %s""".formatted(treePath);
    }

    /**
     * Category names are joined with ", ", so categories named A and B give "An object (A, B) is
     * not found in the tree path:" followed by the path on the next line.
     */
    public static String getFqnComponentNotFoundInTheTreePath(TreePath treePath, EntityCategory... categories) {
        return """
                An object (%s) is not found in the tree path:
                %s""".formatted(Stream.of(categories).map(BaseExtendableEnum::getName).collect(Collectors.joining(", ")), treePath);
    }
}
