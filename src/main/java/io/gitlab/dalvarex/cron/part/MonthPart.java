/*
 * Steps a date to the next or previous allowed month, landing on its first day at midnight or its
 * last day at 23:59:59.
 */
package io.gitlab.dalvarex.cron.part;

import io.gitlab.dalvarex.cron.CronResult;
import io.gitlab.dalvarex.cron.subpart.CronSubpart;

import java.time.ZonedDateTime;
import java.time.temporal.TemporalAdjusters;

public class MonthPart extends CronPart {
	
	public MonthPart(CronSubpart cronSubpart) {
		super(cronSubpart);
	}
	
	@Override
	public ZonedDateTime calculateNext(ZonedDateTime dateTime) {
		CronResult cronResult = getCronSubpart().getNext(dateTime);
		return dateTime.withHour(0).withMinute(0).withSecond(0).withNano(0).plusYears(cronResult.getAddCarry()).withMonth(cronResult.getNumber()).withDayOfMonth(1);
	}
	
	@Override
	public ZonedDateTime calculatePrevious(ZonedDateTime dateTime) {
		CronResult cronResult = getCronSubpart().getPrevious(dateTime);
		// The month is set before lastDayOfMonth so the adjuster measures the new month; from 15
		// May with all months, (4, 0) gives 30 April 23:59:59.
		return dateTime.withHour(23).withMinute(59).withSecond(59).withNano(0).plusYears(cronResult.getAddCarry()).withMonth(cronResult.getNumber()).with(TemporalAdjusters.lastDayOfMonth());
	}
}
