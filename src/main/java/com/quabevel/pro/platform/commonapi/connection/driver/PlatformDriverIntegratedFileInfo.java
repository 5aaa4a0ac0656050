/*
 * Value holder for one driver file, given by a file name and a flag telling whether the file is
 * zipped; both are set once by the constructor and only read afterwards.
 */
package com.quabevel.pro.platform.commonapi.connection.driver;

import java.beans.ConstructorProperties;

/**
 * Represents external driver information in relative location in driver storage folder
 */
public class PlatformDriverIntegratedFileInfo implements PlatformDriverFileInfo {
    private String fileName;
    private boolean isZipped;

    public String getFileName() {
        return fileName;
    }

    public boolean isZipped() {
        return isZipped;
    }

    /**
     * The annotation names the constructor arguments, so bean-aware deserializers can map the
     * properties fileName and isZipped onto them.
     */
    @ConstructorProperties( {"fileName", "isZipped"} )
    public PlatformDriverIntegratedFileInfo(final String fileName, final boolean isZipped) {
        this.fileName = fileName;
        this.isZipped = isZipped;
    }
}
