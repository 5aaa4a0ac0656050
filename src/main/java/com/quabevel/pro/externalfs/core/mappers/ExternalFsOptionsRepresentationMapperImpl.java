/*
 * An empty injectable singleton that exposes the interface's default conversion as a bean.
 */
package com.quabevel.pro.externalfs.core.mappers;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

@Singleton
@Named
public class ExternalFsOptionsRepresentationMapperImpl implements ExternalFsOptionsRepresentationMapper {}
