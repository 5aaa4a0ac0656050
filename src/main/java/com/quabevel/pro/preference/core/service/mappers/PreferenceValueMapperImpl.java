/*
 * Empty class that exposes the value mapper's default methods as one injectable named singleton.
 */
package com.quabevel.pro.preference.core.service.mappers;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

@Singleton
@Named
public class PreferenceValueMapperImpl implements PreferenceValueMapper {
}
