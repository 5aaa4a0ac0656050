/*
 * Holds fixed error texts for import checks: an unknown file ID, missing file ID and data, and an
 * empty connections set.
 */
package com.quabevel.pro.importexport.core;

public final class Messages {

    public static final String INVALID_IMPORT_FILE_ID = "File with specified ID does not exist.";

    public static final String DATA_OR_FILE_ID_MANDATORY = "File ID or input stream data must be provided";
    public static final String CONNECTION_SET_NON_EMPTY = "Connections set must be non empty.";

    private Messages() {

    }
}
