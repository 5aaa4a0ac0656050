/*
 * Strategy the file service calls to delete a found file entity.
 */
package com.quabevel.pro.fs.core.service;

import com.quabevel.pro.fs.core.model.FileEntity;

public interface FileContentDeleter {

  void delete(FileEntity file);
}
