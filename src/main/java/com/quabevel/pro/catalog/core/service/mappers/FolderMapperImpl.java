/*
 * Injectable singleton bean that exposes FolderMapper's default methods and adds none of its own.
 */
package com.quabevel.pro.catalog.core.service.mappers;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

@Singleton
@Named
public class FolderMapperImpl implements FolderMapper {

}
