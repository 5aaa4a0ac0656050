/*
 * Strategy the mapper calls to obtain a file entity's bytes.
 */
package com.quabevel.pro.fs.core.service;

import com.quabevel.pro.fs.core.model.FileEntity;

public interface FileContentResolver {

  byte[] resolve(FileEntity file);
}
