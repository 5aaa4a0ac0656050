/*
 * Unchecked exception whose factory methods build their messages from the shared texts in
 * Messages.
 */
package com.quabevel.pro.processor.api;

import javax.annotation.Nullable;

public class FileProcessorException extends RuntimeException {
    public FileProcessorException(String message) {
        super(message);
    }


    public FileProcessorException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * A null type yields MISSED_FILE_TYPE; otherwise the enum's name fills the pattern, for
     * example FIXED_WIDTH rather than its label.
     */
    public static FileProcessorException noSuitableFileProcessor(@Nullable FileType fileType) {
        return new FileProcessorException(
                fileType == null
                        ? Messages.MISSED_FILE_TYPE
                        : String.format(Messages.FILE_PROCESSOR_NOT_FOUND, fileType));
    }

    /**
     * Keeps e as the cause. The message is the fixed text, a colon, a newline and e's message,
     * which prints as "null" when e has none.
     */
    public static FileProcessorException cannotProcessFile(Exception e) {
        return new FileProcessorException(
                "%s:\n%s".formatted(Messages.CAN_NOT_PROCESS_FILE, e.getMessage()), e);
    }

    public static FileProcessorException payloadExpected() {
        return new FileProcessorException(Messages.PAYLOAD_EXPECTED);
    }
}
