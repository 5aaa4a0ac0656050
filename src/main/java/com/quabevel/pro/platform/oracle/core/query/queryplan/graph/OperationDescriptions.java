/*
 * Holds a fixed lookup table from a plan step's operation and option to an English explanation of
 * that step. Keys are OperationAndOption records, whose generated equals and hashCode compare both
 * strings, so a lookup must supply the same operation text and the same option text, or null where
 * the entry was written with null. The table is built once during class initialisation and cannot
 * be changed afterwards, and nothing else in the class holds state.
 */
package com.quabevel.pro.platform.oracle.core.query.queryplan.graph;

import java.util.Map;

/**
 * Final and never instantiated, so the only way to use it is through the static map below.
 */
public final class OperationDescriptions {
    /**
     * Private so that no instances can be created, since the class exposes only a static field.
     */
    private OperationDescriptions() {
    }

    /**
     * Map.ofEntries throws NullPointerException for a null key or value and
     * IllegalArgumentException for two equal keys, so adding an entry that repeats an existing
     * operation and option pair makes class initialisation fail. Matching is exact and
     * case-sensitive: ("COUNT", "STOPKEY") finds the ROWNUM text, ("COUNT", null) finds the plain
     * count text, and ("count", null) finds nothing, so get returns null. TABLE ACCESS and INDEX
     * have entries only with an option, so a null option yields null for them. The map is
     * immutable and its iteration order is unspecified.
     */
    public static final Map<OperationAndOption, String> OPERATION_DESCRIPTIONS = Map.ofEntries(
        Map.entry(
            new OperationAndOption("AND-EQUAL", null), 
            "Operation accepting multiple sets of rowids, returning the intersection of the sets, eliminating duplicates. Used for the single-column indexes access path."
        ),
        Map.entry(
            new OperationAndOption("BITMAP AND", null), 
            "Computes the bitwise AND of two bitmaps."
        ),
        Map.entry(
            new OperationAndOption("BITMAP CONVERSION", "COUNT"), 
            "Returns the number of rowids if the actual values are not needed."
        ),
        Map.entry(
            new OperationAndOption("BITMAP CONVERSION", "FROM ROWIDS"), 
            "Converts the rowids to a bitmap representation."
        ),
        Map.entry(
            new OperationAndOption("BITMAP CONVERSION", "TO ROWIDS"), 
            "Converts bitmap representations to actual rowids that you can use to access the table."
        ),
        Map.entry(
            new OperationAndOption("BITMAP INDEX", "FULL SCAN"), 
            "Performs a full scan of a bitmap index if there is no start or stop key."
        ),
        Map.entry(
            new OperationAndOption("BITMAP INDEX", "RANGE SCAN"), 
            "Retrieves bitmaps for a key value range."
        ),
        Map.entry(
            new OperationAndOption("BITMAP INDEX", "SINGLE VALUE"), 
            "Looks up the bitmap for a single key value in the index."
        ),
        Map.entry(
            new OperationAndOption("BITMAP KEY ITERATION", null), 
            "Takes each row from a table row source and finds the corresponding bitmap from a bitmap index. This set of bitmaps are then merged into one bitmap in a following BITMAP MERGE operation."
        ),
        Map.entry(
            new OperationAndOption("BITMAP MERGE", null), 
            "Merges several bitmaps resulting from a range scan into one bitmap."
        ),
        Map.entry(
            new OperationAndOption("BITMAP MINUS", null), 
            "Subtracts bits of one bitmap from another. Row source is used for negated predicates. This option is usable only if there are non-negated predicates yielding a bitmap from which the subtraction can take place."
        ),
        Map.entry(
            new OperationAndOption("BITMAP OR", null), 
            "Computes the bitwise OR of two bitmaps."
        ),
        Map.entry(
            new OperationAndOption("CONCATENATION", null), 
            "Operation accepting multiple sets of rows returning the union-all of the sets."
        ),
        Map.entry(
            new OperationAndOption("CONNECT BY", null), 
            "Retrieves rows in hierarchical order for a query containing a CONNECT BY clause."
        ),
        Map.entry(
            new OperationAndOption("COUNT", null), 
            "Operation counting the number of rows selected from a table."
        ),
        Map.entry(
            new OperationAndOption("COUNT", "STOPKEY"), 
            "Count operation where the number of rows returned is limited by the ROWNUM expression in the WHERE clause."
        ),
        Map.entry(
            new OperationAndOption("CUBE JOIN", null), 
            "Joins a table or view on the left and a cube on the right. See Oracle AI Database SQL Language Reference to learn about the NO_USE_CUBE and USE_CUBE hints."
        ),
        Map.entry(
            new OperationAndOption("CUBE JOIN", "ANTI"), 
            "Uses an antijoin for a table or view on the left and a cube on the right."
        ),
        Map.entry(
            new OperationAndOption("CUBE JOIN", "ANTI SNA"), 
            "Uses an antijoin (single-sided null aware) for a table or view on the left and a cube on the right. The join column on the right (cube side) is NOT NULL."
        ),
        Map.entry(
            new OperationAndOption("CUBE JOIN", "OUTER"), 
            "Uses an outer join for a table or view on the left and a cube on the right."
        ),
        Map.entry(
            new OperationAndOption("CUBE JOIN", "RIGHT SEMI"), 
            "Uses a right semijoin for a table or view on the left and a cube on the right."
        ),
        Map.entry(
            new OperationAndOption("CUBE SCAN", null), 
            "Uses inner joins for all cube access."
        ),
        Map.entry(
            new OperationAndOption("CUBE SCAN", "OUTER"), 
            "Uses outer joins for all cube access."
        ),
        Map.entry(
            new OperationAndOption("CUBE SCAN", "PARTIAL OUTER"), 
            "Uses an outer join for at least one dimension, and inner joins for the other dimensions."
        ),
        Map.entry(
            new OperationAndOption("DOMAIN INDEX", null), 
            "Retrieval of one or more rowids from a domain index. The options column contain information supplied by a user-defined domain index cost function, if any."
        ),
        Map.entry(
            new OperationAndOption("FILTER", null), 
            "Operation accepting a set of rows, eliminates some of them, and returns the rest."
        ),
        Map.entry(
            new OperationAndOption("FIRST ROW", null), 
            "Retrieval of only the first row selected by a query."
        ),
        Map.entry(
            new OperationAndOption("FOR UPDATE", null), 
            "Operation retrieving and locking the rows selected by a query containing a FOR UPDATE clause."
        ),
        Map.entry(
            new OperationAndOption("HASH GROUP BY", null), 
            "Operation hashing a set of rows into groups for a query with a GROUP BY clause."
        ),
        Map.entry(
            new OperationAndOption("HASH GROUP BY", "PIVOT"), 
            "Operation hashing a set of rows into groups for a query with a GROUP BY clause. The PIVOT option indicates a pivot-specific optimization for the HASH GROUP BY operator."
        ),
        Map.entry(
            new OperationAndOption("HASH JOIN", null), 
            "Operation joining two sets of rows and returning the result. This join method is useful for joining large data sets of data (DSS, Batch). The join condition is an efficient way of accessing the second table. Query optimizer uses the smaller of the two tables/data sources to build a hash table on the join key in memory. Then it scans the larger table, probing the hash table to find the joined rows."
        ),
        Map.entry(
            new OperationAndOption("HASH JOIN", "ANTI"), 
            "Hash (left) antijoin"
        ),
        Map.entry(
            new OperationAndOption("HASH JOIN", "OUTER"), 
            "Hash (left) outer join"
        ),
        Map.entry(
            new OperationAndOption("HASH JOIN", "RIGHT ANTI"), 
            "Hash right antijoin"
        ),
        Map.entry(
            new OperationAndOption("HASH JOIN", "RIGHT OUTER"), 
            "Hash right outer join"
        ),
        Map.entry(
            new OperationAndOption("HASH JOIN", "RIGHT SEMI"), 
            "Hash right semijoin"
        ),
        Map.entry(
            new OperationAndOption("HASH JOIN", "SEMI"), 
            "Hash (left) semijoin"
        ),
        Map.entry(
            new OperationAndOption("INDEX", "FAST FULL SCAN"), 
            "Retrieval of all rowids (and column values) using multiblock reads. No sorting order can be defined. Compares to a full table scan on only the indexed columns. Only available with the cost based optimizer."
        ),
        Map.entry(
            new OperationAndOption("INDEX", "FULL SCAN"), 
            "Retrieval of all rowids from an index when there is no start or stop key. Indexed values are scanned in ascending order."
        ),
        Map.entry(
            new OperationAndOption("INDEX", "FULL SCAN DESCENDING"), 
            "Retrieval of all rowids from an index when there is no start or stop key. Indexed values are scanned in descending order."
        ),
        Map.entry(
            new OperationAndOption("INDEX", "RANGE SCAN"), 
            "Retrieval of one or more rowids from an index. Indexed values are scanned in ascending order."
        ),
        Map.entry(
            new OperationAndOption("INDEX", "RANGE SCAN DESCENDING"), 
            "Retrieval of one or more rowids from an index. Indexed values are scanned in descending order."
        ),
        Map.entry(
            new OperationAndOption("INDEX", "SKIP SCAN"), 
            "Retrieval of rowids from a concatenated index without using the leading column(s) in the index. Only available with the cost based optimizer."
        ),
        Map.entry(
            new OperationAndOption("INDEX", "UNIQUE SCAN"), 
            "Retrieval of a single rowid from an index."
        ),
        Map.entry(
            new OperationAndOption("INLIST ITERATOR", null), 
            "Iterates over the next operation in the plan for each value in the IN-list predicate."
        ),
        Map.entry(
            new OperationAndOption("INTERSECTION", null), 
            "Operation accepting two sets of rows and returning the intersection of the sets, eliminating duplicates."
        ),
        Map.entry(
            new OperationAndOption("MAT_VIEW REWRITE ACCESS", "BY GLOBAL INDEX ROWID"), 
            "If the materialized view is partitioned and rows are located using only global indexes."
        ),
        Map.entry(
            new OperationAndOption("MAT_VIEW REWRITE ACCESS", "BY INDEX ROWID"), 
            "If the materialized view is nonpartitioned and rows are located using indexes."
        ),
        Map.entry(
            new OperationAndOption("MAT_VIEW REWRITE ACCESS", "BY LOCAL INDEX ROWID"), 
            "If the materialized view is partitioned and rows are located using one or more local indexes and possibly some global indexes."
        ),
        Map.entry(
            new OperationAndOption("MAT_VIEW REWRITE ACCESS", "BY ROWID RANGE"), 
            "Retrieval of rows from a materialized view based on a rowid range."
        ),
        Map.entry(
            new OperationAndOption("MAT_VIEW REWRITE ACCESS", "BY USER ROWID"), 
            "If the materialized view rows are located using user-supplied rowids."
        ),
        Map.entry(
            new OperationAndOption("MAT_VIEW REWRITE ACCESS", "CLUSTER"), 
            "Retrieval of rows from a materialized view based on a value of an indexed cluster key."
        ),
        Map.entry(
            new OperationAndOption("MAT_VIEW REWRITE ACCESS", "FULL"), 
            "Retrieval of all rows from a materialized view."
        ),
        Map.entry(
            new OperationAndOption("MAT_VIEW REWRITE ACCESS", "HASH"), 
            "Retrieval of rows from materialized view based on hash cluster key value."
        ),
        Map.entry(
            new OperationAndOption("MAT_VIEW REWRITE ACCESS", "SAMPLE"), 
            "Retrieval of sampled rows from a materialized view."
        ),
        Map.entry(
            new OperationAndOption("MAT_VIEW REWRITE ACCESS", "SAMPLE BY ROWID RANGE"), 
            "Retrieval of sampled rows from a materialized view based on a rowid range."
        ),
        Map.entry(
            new OperationAndOption("MERGE JOIN", null), 
            "Operation accepting two sets of rows, each sorted by a value, combining each row from one set with the matching rows from the other, and returning the result."
        ),
        Map.entry(
            new OperationAndOption("MERGE JOIN", "ANTI"), 
            "Merge antijoin."
        ),
        Map.entry(
            new OperationAndOption("MERGE JOIN", "CARTESIAN"), 
            "Can result from 1 or more of the tables not having any join conditions to any other tables in the statement. Can occur even with a join and it may not be flagged as CARTESIAN in the plan."
        ),
        Map.entry(
            new OperationAndOption("MERGE JOIN", "OUTER"), 
            "Merge join operation to perform an outer join statement."
        ),
        Map.entry(
            new OperationAndOption("MERGE JOIN", "SEMI"), 
            "Merge semijoin."
        ),
        Map.entry(
            new OperationAndOption("MINUS", null), 
            "Operation accepting two sets of rows and returning rows appearing in the first set but not in the second, eliminating duplicates."
        ),
        Map.entry(
            new OperationAndOption("NESTED LOOPS", null), 
            "Operation accepting two sets of rows, an outer set and an inner set. Oracle Database compares each row of the outer set with each row of the inner set, returning rows that satisfy a condition. This join method is useful for joining small subsets of data (OLTP). The join condition is an efficient way of accessing the second table."
        ),
        Map.entry(
            new OperationAndOption("NESTED LOOPS", "OUTER"), 
            "Nested loops operation to perform an outer join statement."
        ),
        Map.entry(
            new OperationAndOption("PARTITION", null), 
            "Iterates over the next operation in the plan for each partition in the range given by the PARTITION_START and PARTITION_STOP columns. PARTITION describes partition boundaries applicable to a single partitioned object (table or index) or to a set of equipartitioned objects (a partitioned table and its local indexes). The partition boundaries are provided by the values of PARTITION_START and PARTITION_STOP of the PARTITION."
        ),
        Map.entry(
            new OperationAndOption("PARTITION", "ALL"), 
            "Access all partitions."
        ),
        Map.entry(
            new OperationAndOption("PARTITION", "INLIST"), 
            "Similar to iterator, but based on an IN-list predicate."
        ),
        Map.entry(
            new OperationAndOption("PARTITION", "INVALID"), 
            "Indicates that the partition set to be accessed is empty."
        ),
        Map.entry(
            new OperationAndOption("PARTITION", "ITERATOR"), 
            "Access many partitions (a subset)."
        ),
        Map.entry(
            new OperationAndOption("PARTITION", "SINGLE"), 
            "Access one partition."
        ),
        Map.entry(
            new OperationAndOption("POLYMORPHIC TABLE FUNCTION", null), 
            "Indicates the row source for a polymorphic table function, which is a table function whose return type is determined by its arguments."
        ),
        Map.entry(
            new OperationAndOption("PX COORDINATOR", null), 
            "Implements the Query Coordinator which controls, schedules, and executes the parallel plan below it using parallel execution servers. It also represents a serialization point, as the end of the part of the plan executed in parallel and always has a PX SEND QC operation below it."
        ),
        Map.entry(
            new OperationAndOption("PX ITERATOR", "BLOCK"), 
            "Implements the division of an object into block or chunk ranges among a set of parallel execution servers."
        ),
        Map.entry(
            new OperationAndOption("PX ITERATOR", "CHUNK"), 
            "Implements the division of an object into block or chunk ranges among a set of parallel execution servers."
        ),
        Map.entry(
            new OperationAndOption("PX PARTITION", null), 
            "Same semantics as the regular PARTITION operation except that it appears in a parallel plan."
        ),
        Map.entry(
            new OperationAndOption("PX RECEIVE", null), 
            "Shows the consumer/receiver parallel execution node reading repartitioned data from a send/producer (QC or parallel execution server) executing on a PX SEND node. This information was formerly displayed into the DISTRIBUTION column."
        ),
        Map.entry(
            new OperationAndOption("PX SEND", "HASH"), 
            "Implements the distribution method taking place between two sets of parallel execution servers. Shows the boundary between two sets and how data is repartitioned on the send/producer side (QC or side. This information was formerly displayed into the DISTRIBUTION column."
        ),
        Map.entry(
            new OperationAndOption("PX SEND", "QC (RANDOM)"), 
            "Implements the distribution method taking place between two sets of parallel execution servers. Shows the boundary between two sets and how data is repartitioned on the send/producer side (QC or side. This information was formerly displayed into the DISTRIBUTION column."
        ),
        Map.entry(
            new OperationAndOption("PX SEND", "RANGE"), 
            "Implements the distribution method taking place between two sets of parallel execution servers. Shows the boundary between two sets and how data is repartitioned on the send/producer side (QC or side. This information was formerly displayed into the DISTRIBUTION column."
        ),
        Map.entry(
            new OperationAndOption("REMOTE", null), 
            "Retrieval of data from a remote database."
        ),
        Map.entry(
            new OperationAndOption("SEQUENCE", null), 
            "Operation involving accessing values of a sequence."
        ),
        Map.entry(
            new OperationAndOption("SORT AGGREGATE", null), 
            "Retrieval of a single row after applying a group function to a set of selected rows. In this case, the database \"sorts\" a single row."
        ),
        Map.entry(
            new OperationAndOption("SORT GROUP BY", null), 
            "Operation sorting a set of rows into groups for a query with a GROUP BY clause."
        ),
        Map.entry(
            new OperationAndOption("SORT GROUP BY", "PIVOT"), 
            "Operation sorting a set of rows into groups for a query with a GROUP BY clause. The PIVOT option indicates a pivot-specific optimization for the SORT GROUP BY operator."
        ),
        Map.entry(
            new OperationAndOption("SORT JOIN", null), 
            "Operation sorting a set of rows before a merge-join."
        ),
        Map.entry(
            new OperationAndOption("SORT ORDER BY", null), 
            "Operation sorting a set of rows for a query with an ORDER BY clause."
        ),
        Map.entry(
            new OperationAndOption("SORT UNIQUE", null), 
            "Operation sorting a set of rows to eliminate duplicates."
        ),
        Map.entry(
            new OperationAndOption("TABLE ACCESS", "BY GLOBAL INDEX ROWID"), 
            "If the table is partitioned and rows are located using only global indexes."
        ),
        Map.entry(
            new OperationAndOption("TABLE ACCESS", "BY INDEX ROWID"), 
            "If the table is nonpartitioned and rows are located using index(es)."
        ),
        Map.entry(
            new OperationAndOption("TABLE ACCESS", "BY INDEX ROWID BATCHED"), 
            "Retrieves table rows using index rowids with batched I/O optimization. Oracle collects multiple rowids from the index and issues batched parallel read operations to reduce single-block I/O overhead. Introduced in Oracle 12c."
        ),
        Map.entry(
            new OperationAndOption("TABLE ACCESS", "BY LOCAL INDEX ROWID"), 
            "If the table is partitioned and rows are located using one or more local indexes and possibly some global indexes."
        ),
        Map.entry(
            new OperationAndOption("TABLE ACCESS", "BY ROWID RANGE"), 
            "Retrieval of rows from a table based on a rowid range."
        ),
        Map.entry(
            new OperationAndOption("TABLE ACCESS", "BY USER ROWID"), 
            "If the table rows are located using user-supplied rowids."
        ),
        Map.entry(
            new OperationAndOption("TABLE ACCESS", "CLUSTER"), 
            "Retrieval of rows from a table based on a value of an indexed cluster key."
        ),
        Map.entry(
            new OperationAndOption("TABLE ACCESS", "FULL"), 
            "Retrieval of all rows from a table."
        ),
        Map.entry(
            new OperationAndOption("TABLE ACCESS", "HASH"), 
            "Retrieval of rows from table based on hash cluster key value."
        ),
        Map.entry(
            new OperationAndOption("TABLE ACCESS", "INMEMORY FULL"), 
            "Retrieval of all rows from a table using a scan of the In-Memory column store (IM column store)."
        ),
        Map.entry(
            new OperationAndOption("TABLE ACCESS", "INMEMORY FULL (HYBRID)"), 
            "Retrieval of all rows from a table using a hybrid In-Memory scan. In this case, the query is divided into two parts, with one part scanning the IM column store to perform filters, and the other part scanning the row store to project the filtered query results."
        ),
        Map.entry(
            new OperationAndOption("TABLE ACCESS", "SAMPLE"), 
            "Retrieval of sampled rows from a table."
        ),
        Map.entry(
            new OperationAndOption("TABLE ACCESS", "SAMPLE BY ROWID RANGE"), 
            "Retrieval of sampled rows from a table based on a rowid range."
        ),
        Map.entry(
            new OperationAndOption("TRANSPOSE", null), 
            "Operation evaluating a PIVOT operation by transposing the results of GROUP BY to produce the final pivoted data."
        ),
        Map.entry(
            new OperationAndOption("UNION", null), 
            "Operation accepting two sets of rows and returns the union of the sets, eliminating duplicates."
        ),
        Map.entry(
            new OperationAndOption("UNPIVOT", null), 
            "Operation that rotates data from columns into rows."
        ),
        Map.entry(
            new OperationAndOption("VIEW", null), 
            "Operation performing a view's query and then returning the resulting rows to another operation."
        )
    );
}
