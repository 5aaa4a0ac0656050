/*
 * Publishes file system operations over JSON-RPC: reading directory structure and file info,
 * guessing encodings, reading and writing text, and creating, copying, moving and deleting
 * entries. Each method passes its parameters straight to LocalFileSystemApplicationService and
 * returns its result, and paths travel as uri strings. Failures are declared as IOException and
 * reach the client through the table built in exceptionMapping, which gives charset,
 * existing-file, malformed-input and missing-file errors their own RPC types.
 */
package com.quabevel.amppersonal.rest.rpc;

import com.quabevel.amppersonal.rest.rpc.exception.FileAlreadyExistsRpcException;
import com.quabevel.amppersonal.rest.rpc.exception.FileNotFoundRpcException;
import com.quabevel.pro.localfilesystem.api.LocalFileSystemApplicationService;
import com.quabevel.pro.localfilesystem.api.representations.FileContentRepresentation;
import com.quabevel.pro.localfilesystem.api.representations.FileInfoRepresentation;
import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.quabevel.pro.rpc.exceptions.IORpcException;
import com.quabevel.pro.rpc.exceptions.MalformedInputRpcException;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcOptional;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

import java.io.IOException;
import java.nio.charset.MalformedInputException;
import java.nio.charset.UnmappableCharacterException;
import java.nio.charset.UnsupportedCharsetException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.NoSuchFileException;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

@JsonRpcService
public class LocalFileSystemRpcService extends AbstractJsonRpcService {

  private final LocalFileSystemApplicationService applicationService;

  @Inject
  public LocalFileSystemRpcService(
      final LocalFileSystemApplicationService fileBrowserApplicationService) {
    // The exception table is built by a static helper because nothing on the instance exists
    // before the super call.
    super(exceptionMapping().build());
    this.applicationService = fileBrowserApplicationService;
  }

  /**
   * excludes_glob_pattern is optional; when the caller omits it, null is handed to the application
   * service.
   */
  @JsonRpcMethod(value = "get_structure")
  public FileInfoRepresentation structure(
      @JsonRpcParam(value = "uri") String uri,
      @JsonRpcParam(value = "excludes_glob_pattern") @JsonRpcOptional
          String excludesGlobPattern)
      throws IOException {
    return applicationService.structure(uri, excludesGlobPattern);
  }

  @JsonRpcMethod(value = "get_file_info")
  public FileInfoRepresentation getFileInfo(@JsonRpcParam(value = "uri") String uri)
      throws IOException {
    return applicationService.getFileInfo(uri);
  }

  /**
   * The result stays an Optional, so the client must handle the case where no encoding is
   * returned.
   */
  @JsonRpcMethod(value = "get_file_encoding")
  public Optional<String> getFileEncoding(@JsonRpcParam(value = "uri") String uri)
      throws IOException {
    return applicationService.guessFileEncoding(uri);
  }

  /**
   * encoding may be omitted and then arrives as null, while default_encoding is required, so the
   * service always receives a fallback name alongside a possibly missing explicit one.
   */
  @JsonRpcMethod(value = "read_content")
  public FileContentRepresentation readContent(
      @JsonRpcParam(value = "uri") String uri,
      @JsonRpcOptional @JsonRpcParam(value = "encoding") String encoding,
      @JsonRpcParam(value = "default_encoding") String defaultEncoding)
      throws IOException {
    return applicationService.readContent(uri, encoding, defaultEncoding);
  }

  /**
   * Unlike read_content, writing requires an explicit encoding and has no default fallback
   * parameter.
   */
  @JsonRpcMethod(value = "write_content")
  public FileInfoRepresentation writeContent(
      @JsonRpcParam(value = "uri") String uri,
      @JsonRpcParam(value = "content") String content,
      @JsonRpcParam(value = "encoding") String encoding)
      throws IOException {
    return applicationService.writeContent(uri, content, encoding);
  }

  /**
   * The overwrite flag is passed through for both create_file and create_directory; the
   * application service decides what happens on an existing entry, and a
   * FileAlreadyExistsException it throws is mapped to FileAlreadyExistsRpcException.
   */
  @JsonRpcMethod(value = "create_file")
  public FileInfoRepresentation createFile(
      @JsonRpcParam(value = "uri") String uri, @JsonRpcParam(value = "overwrite") boolean overwrite)
      throws IOException {
    return applicationService.createFile(uri, overwrite);
  }

  @JsonRpcMethod(value = "create_directory")
  public FileInfoRepresentation createDirectory(
      @JsonRpcParam(value = "uri") String uri, @JsonRpcParam(value = "overwrite") boolean overwrite)
      throws IOException {
    return applicationService.createDirectory(uri, overwrite);
  }

  @JsonRpcMethod(value = "copy")
  public FileInfoRepresentation copy(
      @JsonRpcParam(value = "source_uri") String sourceUri,
      @JsonRpcParam(value = "target_uri") String targetUri,
      @JsonRpcParam(value = "overwrite") boolean overwrite)
      throws IOException {
    return applicationService.copy(sourceUri, targetUri, overwrite);
  }

  /**
   * The target is given as an owner_uri plus an optional name, unlike copy, which takes a full
   * target_uri; name is null when omitted.
   */
  @JsonRpcMethod(value = "move")
  public FileInfoRepresentation move(
      @JsonRpcParam(value = "source_uri") String sourceUri,
      @JsonRpcParam(value = "owner_uri") String ownerUri,
      @Nullable @JsonRpcOptional @JsonRpcParam(value = "name") String name,
      @JsonRpcParam(value = "overwrite") boolean overwrite)
      throws IOException {
    return applicationService.move(sourceUri, ownerUri, name, overwrite);
  }

  @JsonRpcMethod(value = "delete")
  public void delete(@JsonRpcParam(value = "uri") String uri) throws IOException {
    applicationService.delete(uri);
  }

  @JsonRpcMethod(value = "get_supported_encodings")
  public Map<String, String> getSupportedEncodings() {
    return applicationService.supportedEncodings();
  }

  /**
   * UnsupportedCharsetException and UnmappableCharacterException use IORpcException factory
   * methods, and the latter drops the message, while FileAlreadyExistsException,
   * MalformedInputException and NoSuchFileException get dedicated types. All of these except
   * UnsupportedCharsetException are IOException subclasses, and IOException itself is mapped last
   * to a plain IORpcException carrying the message.
   */
  private static RpcExceptionsMappingBuilder exceptionMapping() {
    return new RpcExceptionsMappingBuilder()
        .put(
            UnsupportedCharsetException.class,
            t -> IORpcException.unsupportedEncoding(t.getMessage()))
        .put(UnmappableCharacterException.class, t -> IORpcException.unmappableCharacterException())
        .put(FileAlreadyExistsException.class, t -> new FileAlreadyExistsRpcException(t.getMessage()))
        .put(MalformedInputException.class, t -> new MalformedInputRpcException(t.getMessage()))
        .put(NoSuchFileException.class, t -> new FileNotFoundRpcException(t.getMessage()))
        .put(IOException.class, t -> new IORpcException(t.getMessage()));
  }
}
