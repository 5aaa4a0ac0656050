package com.quabevel.core.assistantai.infrastructure.tracing;

import io.opentelemetry.exporter.otlp.trace.OtlpGrpcSpanExporter;
import io.opentelemetry.sdk.OpenTelemetrySdk;
import io.opentelemetry.sdk.trace.SdkTracerProvider;
import io.opentelemetry.sdk.trace.export.BatchSpanProcessor;
import io.opentelemetry.sdk.trace.samplers.Sampler;

import java.time.Duration;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Configures an OpenTelemetry SDK that exports spans to a Phoenix/OTLP collector via gRPC.
 *
 * <p>Enabled only when the {@code PHOENIX_ENABLED} env var is {@code true}. When disabled, the
 * global OpenTelemetry instance remains a noop and all tracer calls are free.
 */
public final class PhoenixTracingConfig {

  private static final Logger log = LoggerFactory.getLogger(PhoenixTracingConfig.class);
  private static final String DEFAULT_ENDPOINT = "http://localhost:4317";
  private static final Duration EXPORT_TIMEOUT = Duration.ofSeconds(10);
  private static final Duration SCHEDULE_DELAY = Duration.ofMillis(500);
  private static final int MAX_EXPORT_BATCH_SIZE = 512;

  private PhoenixTracingConfig() {}

  /**
   * Initializes and registers the global OpenTelemetry SDK if Phoenix tracing is enabled. Must be
   * called before any OTel tracers are obtained.
   */
  public static void configure() {
    // Unset variable counts as "false"; any value other than case-insensitive "true" also disables
    // tracing.
    String enabled = Optional.ofNullable(System.getenv("PHOENIX_ENABLED")).orElse("false");
    if (!Boolean.parseBoolean(enabled)) {
      log.info("Phoenix tracing is disabled (PHOENIX_ENABLED not set)");
      return;
    }

    // Falls back to a local collector on the standard OTLP gRPC port when no endpoint is given.
    String endpoint =
        Optional.ofNullable(System.getenv("OTEL_EXPORTER_OTLP_ENDPOINT")).orElse(DEFAULT_ENDPOINT);

    OtlpGrpcSpanExporter exporter =
        OtlpGrpcSpanExporter.builder().setEndpoint(endpoint).setTimeout(EXPORT_TIMEOUT).build();

    // Spans are batched and flushed every 500 ms, at most 512 per export call, each export limited
    // to 10 seconds.
    SdkTracerProvider tracerProvider =
        SdkTracerProvider.builder()
            .addSpanProcessor(
                BatchSpanProcessor.builder(exporter)
                    .setScheduleDelay(SCHEDULE_DELAY)
                    .setMaxExportBatchSize(MAX_EXPORT_BATCH_SIZE)
                    .build())
            .setSampler(Sampler.alwaysOn())
            .build();

    // buildAndRegisterGlobal throws if a global instance was already set, so this method must run
    // at most once per JVM.
    OpenTelemetrySdk sdk =
        OpenTelemetrySdk.builder().setTracerProvider(tracerProvider).buildAndRegisterGlobal();

    // Closing the SDK on shutdown flushes spans still waiting in the batch processor.
    Runtime.getRuntime().addShutdownHook(new Thread(sdk::close));

    log.info("Phoenix tracing enabled — exporting to {}", endpoint);
  }
}
