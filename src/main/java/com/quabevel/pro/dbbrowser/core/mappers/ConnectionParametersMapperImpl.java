/*
 * Injectable singleton that uses the interface's default mapping method unchanged.
 */
package com.quabevel.pro.dbbrowser.core.mappers;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

@Singleton
@Named
public class ConnectionParametersMapperImpl implements ConnectionParametersMapper {}
