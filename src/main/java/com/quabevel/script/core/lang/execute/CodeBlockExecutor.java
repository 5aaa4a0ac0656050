package com.quabevel.script.core.lang.execute;

import com.quabevel.script.api.execution.sql.SqlScriptService;
import com.quabevel.script.core.lang.ast.declaration.ExecutableBlock;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.meta.block.BlockMetadata;

import java.util.List;

import javax.annotation.Nullable;

public interface CodeBlockExecutor {
    void checkReferenceAllowed(Interpreter interpreter, @Nullable ExecutableBlock caller, ExecutableBlock callee, CodeBlockExecutionOpts opts);

    List<SqlScriptService.StagedDataMode> allowedModes(Interpreter interpreter, @Nullable ExecutableBlock caller, @Nullable BlockMetadata metadata);

    RuntimeObject execute(Interpreter interpreter, BlockMetadata metadata, BlockExecutionContext context, CodeBlockExecutionOpts opts);

    ExecutorLanguageObject toLang(Interpreter interpreter, RuntimeObject result);

    /**
     * Immutable options; each with-method returns the same instance when the value is unchanged,
     * so an identity comparison shows whether anything changed.
     */
    record CodeBlockExecutionOpts(
        boolean ignoreResult,
        boolean asData,
        PublicationExecutionOpts publicationOpts
    ) {

        public static CodeBlockExecutionOpts createDefault() {
            // By default the result is kept, not treated as data, and the default publication
            // options apply.
            return new CodeBlockExecutionOpts(false, false, PublicationExecutionOpts.createDefault());
        }

        public CodeBlockExecutionOpts withIgnoreResult(final boolean ignoreResult) {
            return this.ignoreResult == ignoreResult
                    ? this
                    : new CodeBlockExecutionOpts(ignoreResult, asData, publicationOpts);
        }

        public CodeBlockExecutionOpts withAsData(final boolean asData) {
            return this.asData == asData
                    ? this
                    : new CodeBlockExecutionOpts(ignoreResult, asData, publicationOpts);
        }

        public CodeBlockExecutionOpts withPublicationOpts(final PublicationExecutionOpts publicationOpts) {
            // Compared by reference, so an equal but distinct instance still produces a new copy.
            return this.publicationOpts == publicationOpts
                    ? this
                    : new CodeBlockExecutionOpts(ignoreResult, asData, publicationOpts);
        }
    }

    /**
     * Publication block execution options.
     * Can define per publication type execution options.
     *
     * @param fullRefresh
     *         when publication is a data object, for example, db function or db table,
     *         will be truncated and then all records will be inserted in to it.
     *         When publication is a recordset-based table (file, directory, api endpoint),
     *         then all existing data will be removed and all records are inserted by pages
     *         limited by page size.
     * @param dbObjectPublicationOpts
     *         options applied for DB Object publication, like DB Function/Table.
     * @param filePublicationOpts
     *         options applied for File publication, like File/Directory/Http Endpoint for example.
     */
    record PublicationExecutionOpts(
        boolean fullRefresh,
        DbObjectPublicationOpts dbObjectPublicationOpts,
        FilePublicationOpts filePublicationOpts
    ) {

        public static PublicationExecutionOpts createDefault() {
            // By default there is no full refresh and the default per-type options apply.
            return new PublicationExecutionOpts(false, DbObjectPublicationOpts.createDefault(), FilePublicationOpts.createDefault());
        }

        public PublicationExecutionOpts withFullRefresh(final boolean fullRefresh) {
            return this.fullRefresh == fullRefresh
                    ? this
                    : new PublicationExecutionOpts(fullRefresh, dbObjectPublicationOpts, filePublicationOpts);
        }

        public PublicationExecutionOpts withDbObjectPublicationOpts(final DbObjectPublicationOpts dbObjectPublicationOpts) {
            // Compared by reference, so an equal but distinct instance still produces a new copy.
            return this.dbObjectPublicationOpts == dbObjectPublicationOpts
                    ? this
                    : new PublicationExecutionOpts(fullRefresh, dbObjectPublicationOpts, filePublicationOpts);
        }

        public PublicationExecutionOpts withFilePublicationOpts(final FilePublicationOpts filePublicationOpts) {
            return this.filePublicationOpts == filePublicationOpts
                    ? this
                    : new PublicationExecutionOpts(fullRefresh, dbObjectPublicationOpts, filePublicationOpts);
        }

        /**
         * Execution options for DB object based publication,
         * like DB Function and DB Table for example.
         *
         * @param returnEmptyResult
         *         when true - then empty result rendered as
         *         <pre>INSERT INTO dest_table SELECT 1 WHERE 1 = 2</pre>
         *         false - evaluate {@code SELECT *} (without WHERE clause) which returns empty record set
         */
        public record DbObjectPublicationOpts(boolean returnEmptyResult) {

            public static DbObjectPublicationOpts createDefault() {
                // Empty results are rendered by default with the INSERT form that always matches
                // no rows.
                return new DbObjectPublicationOpts(true);
            }

            public DbObjectPublicationOpts withReturnEmptyResult(final boolean returnEmptyResult) {
                return this.returnEmptyResult == returnEmptyResult
                        ? this
                        : new DbObjectPublicationOpts(returnEmptyResult);
            }
        }

        /**
         * Execution options for file based publication,
         * like File/Directory/HttpEndpoint and others which are non-DbObject based.
         */
        public record FilePublicationOpts(
            boolean returnEmptyResult,
            boolean localProgrammaticExecutionAllowed
        ) {

            public static FilePublicationOpts createDefault() {
                // Both flags are on by default.
                return new FilePublicationOpts(true, true);
            }

            public FilePublicationOpts withReturnEmptyResult(final boolean returnEmptyResult) {
                return this.returnEmptyResult == returnEmptyResult
                        ? this
                        : new FilePublicationOpts(returnEmptyResult, localProgrammaticExecutionAllowed);
            }

            public FilePublicationOpts withLocalProgrammaticExecutionAllowed(final boolean localProgrammaticExecutionAllowed) {
                return this.localProgrammaticExecutionAllowed == localProgrammaticExecutionAllowed
                        ? this
                        : new FilePublicationOpts(returnEmptyResult, localProgrammaticExecutionAllowed);
            }
        }
    }
}
