/*
 * Immutable record of one binary classification evaluation: four Long confusion counts, Double
 * ratio metrics and a positive-class threshold, with Lombok getters, value equality and a builder.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

/**
 * A schema for how to represent an evaluation of a binary classification model.
 */
@lombok.Getter
@lombok.EqualsAndHashCode
@lombok.Builder
@lombok.AllArgsConstructor(access = lombok.AccessLevel.PACKAGE, onConstructor_ = @java.beans.ConstructorProperties({ "accuracy", "f1Score", "falseNegatives", "falsePositives", "positiveClassThreshold", "precision", "recall", "trueNegatives", "truePositives" }))
public class BigQueryModelBinaryConfusionMatrix {
    // Boxed types allow null for any absent metric, and the constructor's ConstructorProperties
    // names must stay in this field order.
    private final Double accuracy;
    private final Double f1Score;
    private final Long falseNegatives;
    private final Long falsePositives;
    private final Double positiveClassThreshold;
    private final Double precision;
    private final Double recall;
    private final Long trueNegatives;
    private final Long truePositives;
}
