/*
 * Method interceptor that runs the intercepted call and catches any RuntimeException it throws. It
 * picks a storage-specific ErrorHandler from the class that declares the called method. It then
 * passes that handler the exception along with the Options and Context found among the call's
 * arguments, and throws whatever exception the handler returns. Methods declared on any other
 * class rethrow the original exception unchanged. Checked exceptions and errors pass through
 * without being caught.
 */
package com.quabevel.pro.externalfs.core.exception;

import com.quabevel.pro.externalfs.api.Context;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.core.gcs.GCSErrorHandler;
import com.quabevel.pro.externalfs.core.gcs.GoogleCloudStorageFileSystem;
import com.quabevel.pro.externalfs.core.s3.AWSS3FileSystem;
import com.quabevel.pro.externalfs.core.s3.S3ErrorHandler;

import java.util.Arrays;
import java.util.Objects;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

public class ExternalFileSystemErrorHandler implements MethodInterceptor {

  private final S3ErrorHandler s3ErrorHandler;
  private final GCSErrorHandler gcsErrorHandler;

  public ExternalFileSystemErrorHandler(final S3ErrorHandler s3ErrorHandler,
                                        final GCSErrorHandler gcsErrorHandler) {
    this.s3ErrorHandler = s3ErrorHandler;
    this.gcsErrorHandler = gcsErrorHandler;
  }

  @Override
  public Object invoke(final MethodInvocation invocation) throws Throwable {
    try {
      return invocation.proceed();
    } catch (RuntimeException e) {
      // The match uses the method's declaring class, compared by identity, so only methods
      // declared directly in AWSS3FileSystem or GoogleCloudStorageFileSystem reach a handler.
      ErrorHandler errorHandler = getErrorHandler(invocation.getMethod().getDeclaringClass());
      if (Objects.isNull(errorHandler)) {
        throw e;
      }
      ExternalFSOptionsRepresentation options = getOptions(invocation);
      Context context = getContext(invocation);
      throw errorHandler.handleException(e, options, context);
    }
  }

  private static ExternalFSOptionsRepresentation getOptions(final MethodInvocation invocation) {
    // Takes the first non-null argument whose runtime class is exactly
    // ExternalFSOptionsRepresentation, so subclasses are skipped. Returns null when there is none,
    // and that null is passed on to the handler.
    return (ExternalFSOptionsRepresentation) Arrays.stream(invocation.getArguments())
            .filter(Objects::nonNull)
            .filter(o -> o.getClass() == ExternalFSOptionsRepresentation.class)
            .findFirst()
            .orElse(null);
  }

  private static Context getContext(final MethodInvocation invocation) {
    // Same lookup as getOptions but for Context: an exact class match, first hit wins, and null
    // when no argument matches.
    return (Context) Arrays.stream(invocation.getArguments())
            .filter(Objects::nonNull)
            .filter(o -> o.getClass() == Context.class)
            .findFirst()
            .orElse(null);
  }

  /**
   * An identity comparison with no instanceof, so a subclass of either file system class gets null
   * and its exceptions are rethrown as they are.
   */
  private ErrorHandler getErrorHandler(Class<?> clazz) {
    if (clazz == AWSS3FileSystem.class) {
      return s3ErrorHandler;
    }
    if (clazz == GoogleCloudStorageFileSystem.class) {
      return gcsErrorHandler;
    }
    return null;
  }
}
