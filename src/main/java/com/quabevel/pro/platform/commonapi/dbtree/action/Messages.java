/*
 * Builds the error texts for menu loading and registration: a failed read, a key registered twice
 * and an empty menu file, each embedding its argument.
 */
package com.quabevel.pro.platform.commonapi.dbtree.action;

public final class Messages {

    private Messages() {
    }

    public static String errorLoadingMenu(String location) {
        return String.format("Unexpected error while loading menu \"%s\".", location);
    }

    public static String duplicateMenuError(String menuName) {
        return String.format("Duplicate menu %s", menuName);
    }

    public static String menuFileIsEmpty(String path) {
        return String.format("The \"%s\" resource file does not contain any menu items", path);
    }
}
