package com.quabevel.pro.savedataset.api;

import java.io.InputStream;

import javax.annotation.Nonnull;

/**
 * Application service to save a dataset in sessions
 */
public interface SaveDatasetApplicationService {

    /**
     * Starts save session
     *
     * @param params Start session parameters
     * @return Session id
     */
    String startSession(StartSessionRepresentation params);

    /**
     * Saves row data into previously started session
     *
     * @param sessionId   Session id
     * @param inputStream Input stream to read data from
     * @param isLast Specified if there is no more data left to save, session should be completed
     */
    void saveRows(String sessionId, @Nonnull InputStream inputStream, boolean isLast);
}
