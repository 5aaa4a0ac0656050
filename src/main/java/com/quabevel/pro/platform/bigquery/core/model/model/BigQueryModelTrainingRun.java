/*
 * Groups the results of one training run: its start time, data split, evaluation metrics, global
 * explanations, per-iteration results, training options and Vertex AI model identifiers. Lombok
 * generates getters and a builder. Unlike the two classes above, it has no equals or hashCode, so
 * two runs compare by identity.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import java.beans.ConstructorProperties;
import java.time.ZonedDateTime;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class BigQueryModelTrainingRun {

    private final ZonedDateTime startTime;
    /**
     * Unlike the other fields, this one is not final, though no setter is generated and nothing
     * here reassigns it.
     */
    private List<BigQueryModelGlobalExplanation> classLevelGlobalExplanations;
    private final BigQueryModelDataSplitResult dataSplitResult;
    private final BigQueryModelEvaluationMetrics evaluationMetrics;
    private final BigQueryModelGlobalExplanation modelLevelGlobalExplanation;
    private final List<BigQueryModelIterationResult> results;
    private final BigQueryModelTrainingOptions trainingOptions;
    private final String vertexAiModelId;
    private final String vertexAiModelVersion;

    @ConstructorProperties({"startTime", "classLevelGlobalExplanations", "dataSplitResult", "evaluationMetrics",
            "modelLevelGlobalExplanation", "results", "trainingOptions", "vertexAiModelId", "vertexAiModelVersion"})
    BigQueryModelTrainingRun(final ZonedDateTime startTime,
            final List<BigQueryModelGlobalExplanation> classLevelGlobalExplanations,
            final BigQueryModelDataSplitResult dataSplitResult, final BigQueryModelEvaluationMetrics evaluationMetrics,
            final BigQueryModelGlobalExplanation modelLevelGlobalExplanation,
            final List<BigQueryModelIterationResult> results, final BigQueryModelTrainingOptions trainingOptions,
            final String vertexAiModelId, final String vertexAiModelVersion) {
        // References, including both lists, are kept as given, so a caller that later changes a
        // list also changes this run.
        this.startTime = startTime;
        this.classLevelGlobalExplanations = classLevelGlobalExplanations;
        this.dataSplitResult = dataSplitResult;
        this.evaluationMetrics = evaluationMetrics;
        this.modelLevelGlobalExplanation = modelLevelGlobalExplanation;
        this.results = results;
        this.trainingOptions = trainingOptions;
        this.vertexAiModelId = vertexAiModelId;
        this.vertexAiModelVersion = vertexAiModelVersion;
    }

}
