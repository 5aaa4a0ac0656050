package com.quabevel.pro.platform.api.di;

import com.google.inject.Module;

/**
 * Common platform plugin module interface.
 */
public interface PlatformPluginModule extends Module {
}
