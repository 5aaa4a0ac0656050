/*
 * Builds a qualified name by dot-joining a prefix, empty by default, and a name through
 * joinIfNotBlank.
 */
package com.quabevel.amp.platformplugin.model.entities.api;

import com.quabevel.pro.common.utils.CommonStringUtils;

public interface FqnSource {
    default String getFqn() {
        return CommonStringUtils.joinIfNotBlank(".", getFqnPrefix(), getFqnName());
    }

    default String getFqnPrefix() {
        return "";
    }

    String getFqnName();
}
