/*
 * Single-method contract for reporting an owner as a string.
 */
package com.quabevel.amp.platformplugin.model.info.api;

public interface OwnerInfo {
    String getOwner();
}
