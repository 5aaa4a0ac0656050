/*
 * Guice module for the local file system feature. It binds the application service and FileSystem
 * to their implementations, one shared instance each, and binds FileInfoMapper to the single
 * instance MapStruct generates.
 */
package com.quabevel.pro.localfilesystem.di;

import com.quabevel.pro.localfilesystem.api.LocalFileSystemApplicationService;
import com.quabevel.pro.localfilesystem.core.application.LocalFileSystemApplicationServiceImpl;
import com.quabevel.pro.localfilesystem.core.application.mappers.FileInfoMapper;
import com.quabevel.pro.localfilesystem.core.model.fs.FileSystem;
import com.quabevel.pro.localfilesystem.infrastructure.fs.NIOFileSystem;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

import org.mapstruct.factory.Mappers;

public class LocalFileSystemModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(LocalFileSystemApplicationService.class).to(LocalFileSystemApplicationServiceImpl.class).in(Scopes.SINGLETON);
        bind(FileInfoMapper.class).toInstance(Mappers.getMapper(FileInfoMapper.class));
        bind(FileSystem.class).to(NIOFileSystem.class).in(Scopes.SINGLETON);
    }
}
