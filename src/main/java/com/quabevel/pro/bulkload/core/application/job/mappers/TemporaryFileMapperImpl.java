/*
 * Concrete injectable mapper that inherits the default map method unchanged.
 */
package com.quabevel.pro.bulkload.core.application.job.mappers;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

@Singleton
@Named
public class TemporaryFileMapperImpl implements TemporaryFileMapper {}
