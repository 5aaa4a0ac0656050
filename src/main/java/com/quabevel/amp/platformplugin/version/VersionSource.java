/*
 * Supplies a Version to whoever needs one, through a single getter.
 */
package com.quabevel.amp.platformplugin.version;

import com.quabevel.pro.platform.commonapi.model.Version;

public interface VersionSource {
    Version getVersion();
}
