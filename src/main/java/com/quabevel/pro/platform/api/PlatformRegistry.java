/*
 * Lookups of known platforms by id or by Platform value; the Optional variants return empty when
 * no match exists, and the getExisting variants return the PlatformInfo directly.
 */
package com.quabevel.pro.platform.api;

import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.PlatformInfo;

import java.util.Collection;
import java.util.Optional;

public interface PlatformRegistry
{
    Collection<PlatformInfo> allPlatforms();

    Optional<PlatformInfo> getById(String platformId);

    PlatformInfo getExistingById(String platformId);

    Optional<PlatformInfo> getByPlatform(Platform platform);

    PlatformInfo getExistingByPlatform(Platform platform);
}
