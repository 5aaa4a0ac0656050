/*
 * Injectable singleton whose only behavior is the interface's default mapping method.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.mapper;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

@Singleton
@Named
public class ExternalFileSystemMapperImpl implements ExternalFileSystemMapper {}
