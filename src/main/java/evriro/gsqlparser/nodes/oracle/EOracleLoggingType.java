/*
 * Logging choices held by TOracleLoggingClause: logging, no logging or filesystem-like logging.
 */
package evriro.gsqlparser.nodes.oracle;

public enum EOracleLoggingType {
	oltLogging, oltNoLogging, oltFilesystemLikeLogging
}
