/*
 * Hive insert-select SQL generator that passes every argument to
 * LateConversionInsertSelectSqlGenerator and adds no behaviour of its own.
 */
package platforms.hive.sqlscript;

import com.quabevel.amp.platformplugin.sqlgenerator.LateConversionInsertSelectSqlGenerator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.LateConvertableTypeProcessor;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.InsertSelectGeneratorParams;

import javax.annotation.Nullable;

/**
 * SQL generator {@code hive} plug-in for generating SQL for the insert-select operation.
 */
public class HiveInsertSelectSqlGenerator extends LateConversionInsertSelectSqlGenerator {
	/**
	 * Per the annotations, dateTimeOptions and lateConvertableTypeProcessor may be null, and they
	 * are handed to the parent as received.
	 */
	public HiveInsertSelectSqlGenerator(
			final InsertSelectGeneratorParams.SqlPathOrSubQuery source,
			final SqlPathSource destination,
			@Nullable final DateTimeOptions dateTimeOptions,
			@Nullable final LateConvertableTypeProcessor lateConvertableTypeProcessor) {
		// The only Hive-specific choice is the constant false passed as the parent's last
		// argument.
		super(
				source,
				destination,
				dateTimeOptions,
				lateConvertableTypeProcessor,
				false);
	}
}
