/*
 * Reads the sequences of one schema from syscat.sequences, skipping those with seqtype 'A', and
 * joins syscat.datatypes to get each sequence's type name. readSequences runs the query through
 * the provider, turns each row into a sequence object in name order, and logs any failure while
 * returning it inside the Try.
 */
package com.quabevel.pro.db2.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.model.info.Db2SequenceInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;

import io.vavr.control.Try;

import java.math.BigDecimal;
import java.util.List;
import java.util.function.UnaryOperator;

import lombok.experimental.UtilityClass;
import lombok.extern.slf4j.Slf4j;

@UtilityClass
@Slf4j
class Db2SequenceReader {
    /**
     * The comma join with the datatypeid = typeid condition keeps only sequences that have a
     * matching row in syscat.datatypes.
     */
    private static final String QUERY_SEQUENCES =
            // spotless:off
        """
        SELECT
            s.seqname
            , s.owner
            , s."INCREMENT"
            , s."START"
            , s."MAXVALUE"
            , s."MINVALUE"
            , s.nextcachefirstvalue
            , s."CYCLE"
            , s."CACHE"
            , s."PRECISION"
            , dt.typename
        FROM
            syscat.sequences s
            , syscat.datatypes dt
        WHERE
            s.seqschema = '%s'
            AND s.seqtype <> 'A'
            AND s.datatypeid = dt.typeid
        ORDER BY
            s.seqname
        WITH UR""";
    // spotless:on

    public String getSequenceQueryForSchema(DbObjectName schema, UnaryOperator<String> escapeValue) {
        // The escaped, unquoted schema name fills the single %s inside the quoted WHERE value.
        return QUERY_SEQUENCES.formatted(escapeValue.apply(schema.getUnquotedName()));
    }

    /**
     * Produces one sequence object per row, in name order; a schema without sequences gives an
     * empty list.
     */
    Try<List<Db2SequenceInfo>> readSequences(
            DbObjectName schema, DataProvider provider, SqlQuoter quoter) {
        return Try.of(
                        () ->
                                provider
                                        .getSingleResultRows(
                                                getSequenceQueryForSchema(
                                                        schema, provider.getSqlProcessor()::escapeValue),
                                                null)
                                        .stream()
                                        .map(r -> toDb2Sequence(r, quoter))
                                        .toList())
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * CYCLE is compared without trimming, so only a value that is exactly 'Y' or 'y' means
     * cycling. INCREMENT, NEXTCACHEFIRSTVALUE, START, MAXVALUE and MINVALUE must be non-null.
     * BigDecimal.longValue drops any fraction and keeps only the low-order 64 bits of values
     * outside the long range.
     */
    private Db2SequenceInfo toDb2Sequence(ProviderResultRow r, SqlQuoter quoter) {
        var dataTypeName = r.<String>getByName("TYPENAME");
        var cycleStr = r.<String>getByName("CYCLE");
        var cycled = "Y".equalsIgnoreCase(cycleStr);
        var incrementValue = r.<BigDecimal>getByName("INCREMENT");
        var nextValue = r.<BigDecimal>getByName("NEXTCACHEFIRSTVALUE");
        var startValue = r.<BigDecimal>getByName("START");
        var maxValue = r.<BigDecimal>getByName("MAXVALUE");
        var minValue = r.<BigDecimal>getByName("MINVALUE");

        // The sequence name and the owner both go through readDbObjectName with the same quoter.
        return new Db2SequenceInfo(
                new EntityHeader(
                        DbObjectNameUtil.readDbObjectName(r.<String>getByName("SEQNAME"), quoter)),
                incrementValue.longValue(),
                nextValue.longValue(),
                DbObjectNameUtil.readDbObjectName(r.<String>getByName("OWNER"), quoter),
                dataTypeName,
                startValue.longValue(),
                maxValue.longValue(),
                minValue.longValue(),
                cycled);
    }
}
