/*
 * Lists the output kinds a block can have; isFile tests for FILE.
 */
package com.quabevel.pro.dbbrowser.api.representations.result.scripts;

public enum QueryOutputType {
    DEFAULT,
    FILE,
    TEST;

    public boolean isFile() {
        return this == FILE;
    }
}
