package com.quabevel.pro.platform.api.di;

import com.google.inject.Module;

/**
 * Common driver info module interface.
 */
public interface DriverInfoModule extends Module {
}
