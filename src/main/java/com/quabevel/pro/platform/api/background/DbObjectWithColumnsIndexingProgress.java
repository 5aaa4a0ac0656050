/*
 * Tracks and logs the progress of column indexing done in batches. The constructor logs the
 * overall start, each batch is bracketed by logBatchStart and logBatchFinish, and logFinish closes
 * the whole operation. Column counts reported through addProcessedColumnCount feed both the
 * per-batch and the running totals in the finish messages. Calls must follow that order, because
 * logBatchFinish uses the OperationInfo created by the latest logBatchStart.
 */
package com.quabevel.pro.platform.api.background;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.platform.commonapi.util.OperationInfo;

import java.time.Duration;
import java.time.ZonedDateTime;

import org.slf4j.Logger;

public class DbObjectWithColumnsIndexingProgress
{
    private static final String OPERATION_INDEXING_COLUMNS = "Indexing columns for %s entities";
    private static final String OPERATION_INDEXING_ENTITY_BATCH = "Batch %s(%s), %s entities with columns (%s entities in total)";
    private static final String OPERATION_BATCH_FINISH_INFO = "%s columns (%s columns in total and %s so far)...";
    private static final String OPERATION_INDEXING_FINISH_INFO = "%s columns in total";

    private final int totalDbObjectCount;
    private final int batchCount;
    private final Logger log;

    private OperationInfo indexingOperation;
    private long processedColumnCount;
    private long batchColumnCount;
    /**
     * One-based number of the batch being logged; only logBatchFinish advances it.
     */
    private int currentBatch = 1;
    private OperationInfo batchOperationInfo;

    public DbObjectWithColumnsIndexingProgress(int totalDbObjectCount, int batchSize, Logger log)
    {
        this.totalDbObjectCount = totalDbObjectCount;
        // Rounds up so that a partial last batch counts, e.g. 250 objects with batch size 100 give
        // 3 batches.
        this.batchCount = (int) Math.ceil((double) totalDbObjectCount / batchSize);
        this.log = log;
        this.indexingOperation = logStart(OPERATION_INDEXING_COLUMNS.formatted(totalDbObjectCount));
    }

    public void logBatchStart(int currentBatchEntityCount)
    {
        // Produces messages such as "Batch 1(3), 100 entities with columns (250 entities in
        // total)"; the returned OperationInfo marks the batch start time for the success log.
        this.batchOperationInfo = logStart(
                OPERATION_INDEXING_ENTITY_BATCH.formatted(currentBatch, batchCount, currentBatchEntityCount, totalDbObjectCount));
    }

    public void logBatchFinish()
    {
        // The elapsed time shown is measured from the start of the whole indexing operation, not
        // from the start of this batch.
        batchOperationInfo.appendOperation(OPERATION_BATCH_FINISH_INFO.formatted(
                batchColumnCount,
                processedColumnCount,
                CommonStringUtils.formatDuration(Duration.between(indexingOperation.getStart(), ZonedDateTime.now()))));
        logFinish(batchOperationInfo);
        ++currentBatch;
    }

    public void logFinish()
    {
        indexingOperation.appendOperation(OPERATION_INDEXING_FINISH_INFO.formatted(processedColumnCount));
        logFinish(indexingOperation);
    }

    /**
     * The value is the current batch's column count: it replaces batchColumnCount and is added to
     * the running total, e.g. 40 then 60 leave batchColumnCount at 60 and processedColumnCount at
     * 100.
     */
    public void addProcessedColumnCount(long value)
    {
        this.batchColumnCount = value;
        this.processedColumnCount += batchColumnCount;
    }

    /**
     * Logs the message at info level and returns an OperationInfo that records it; its start time
     * is later used for the success log.
     */
    private OperationInfo logStart(String operation)
    {
        log.info(operation);
        return new OperationInfo(operation);
    }

    private void logFinish(OperationInfo operationInfo)
    {
        CommonUtils.logSuccess(log, operationInfo.getOperation(), operationInfo.getStart());
    }

    public int getTotalDbObjectCount()
    {
        return totalDbObjectCount;
    }

    public int getBatchCount()
    {
        return batchCount;
    }

    public Logger getLog()
    {
        return log;
    }

    public OperationInfo getIndexingOperation()
    {
        return indexingOperation;
    }

    public long getProcessedColumnCount()
    {
        return processedColumnCount;
    }

    public long getBatchColumnCount()
    {
        return batchColumnCount;
    }

    public int getCurrentBatch()
    {
        return currentBatch;
    }

    public OperationInfo getBatchOperationInfo()
    {
        return batchOperationInfo;
    }
}
