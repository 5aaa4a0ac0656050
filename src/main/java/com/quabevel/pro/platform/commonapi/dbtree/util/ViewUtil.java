package com.quabevel.pro.platform.commonapi.dbtree.util;

import com.google.common.base.Charsets;
import com.google.common.io.Resources;

import java.io.IOException;

public final class ViewUtil {

    private ViewUtil() {
    }

    /**
     * The text of a view definition on the class path; a missing resource throws
     * IllegalArgumentException, an unreadable one IllegalStateException.
     */
    public static String readResource(String resourceName) {
        try {
            return Resources.toString(Resources.getResource(resourceName), Charsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Could not read view definition " + resourceName, e);
        }
    }
}
