/*
 * Local-storage variant of the file service module. It applies the shared bindings first, then
 * binds the file service and the content saver, resolver and deleter to local filesystem
 * implementations, each as a singleton.
 */
package com.quabevel.pro.fs.di;

import com.quabevel.pro.fs.api.FileService;
import com.quabevel.pro.fs.core.service.FileContentDeleter;
import com.quabevel.pro.fs.core.service.FileContentResolver;
import com.quabevel.pro.fs.core.service.FileContentSaver;
import com.quabevel.pro.fs.core.service.LocalFileService;
import com.quabevel.pro.fs.infrastructure.service.LocalFileContentDeleter;
import com.quabevel.pro.fs.infrastructure.service.LocalFileContentResolver;
import com.quabevel.pro.fs.infrastructure.service.LocalFileContentSaver;
import com.google.inject.Scopes;

public class LocalFileServiceModule extends AbstractFileServiceModule {

    @Override
    protected void configure() {
        // Without this call the FileMapper binding and the FileGarbageCleaner lifecycle entry
        // would be missing.
        configureCommon();
        bind(FileService.class).to(LocalFileService.class).in(Scopes.SINGLETON);
        bind(FileContentSaver.class).to(LocalFileContentSaver.class).in(Scopes.SINGLETON);
        bind(FileContentResolver.class).to(LocalFileContentResolver.class).in(Scopes.SINGLETON);
        bind(FileContentDeleter.class).to(LocalFileContentDeleter.class).in(Scopes.SINGLETON);
    }
}
