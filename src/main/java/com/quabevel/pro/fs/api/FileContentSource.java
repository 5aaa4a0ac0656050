package com.quabevel.pro.fs.api;

/**
 * Says where a file's content lives: as stored bytes, or behind a path owned by either the user or
 * the app.
 */
public enum FileContentSource {
  BYTES,
  PATH_USER_OWNED, // user-provided path is in use
  PATH_APP_OWNED // the file in the path was created by the app
}
