package com.quabevel.pro.driver.core.service.provided;

/**
 * Runtime wrapper exception for unexpected download exceptions.
 */
public final class DownloadException extends RuntimeException {

    /**
     * The cause is kept so callers can unwrap the original failure from this unchecked wrapper.
     */
    public DownloadException(final Throwable cause) {
        super(cause);
    }
}
