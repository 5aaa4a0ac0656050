/*
 * Readable and writable size, held as a boxed Long.
 */
package com.quabevel.amp.platformplugin.model.info.api;

public interface SizeInfo {
    Long getSize();

    void setSize(Long size);
}
