/*
 * Empty singleton, because all mapping comes from the interface's default methods.
 */
package com.quabevel.pro.license.core.application.mappers;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

@Singleton
@Named
public class LicenseInfoMapperImpl implements LicenseInfoMapper {
}
