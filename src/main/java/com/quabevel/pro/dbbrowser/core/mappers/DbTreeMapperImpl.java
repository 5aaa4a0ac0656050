/*
 * Injectable singleton; all conversion logic lives in the interface's default methods.
 */
package com.quabevel.pro.dbbrowser.core.mappers;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

@Singleton
@Named
public class DbTreeMapperImpl implements DbTreeMapper {}
