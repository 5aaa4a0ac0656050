/*
 * Stores streamed content under a given id and returns the resulting entity.
 */
package com.quabevel.pro.fs.core.service;

import com.quabevel.pro.fs.core.model.FileEntity;

import java.io.InputStream;

public interface FileContentSaver {

  FileEntity save(String id, String type, String name, InputStream content);
}
