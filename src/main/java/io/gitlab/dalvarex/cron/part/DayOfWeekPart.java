/*
 * Steps a date to the next or previous allowed weekday, at the day's start or end.
 */
package io.gitlab.dalvarex.cron.part;

import io.gitlab.dalvarex.cron.CronResult;
import io.gitlab.dalvarex.cron.subpart.CronSubpart;

import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;

public class DayOfWeekPart extends CronPart {
	
	public DayOfWeekPart(CronSubpart cronSubpart) {
		super(cronSubpart);
	}
	
	@Override
	public ZonedDateTime calculateNext(ZonedDateTime dateTime) {
		CronResult cronResult = getCronSubpart().getNext(dateTime);
		// with(DAY_OF_WEEK) stays in the same Monday-based week, so the carry week comes first;
		// from Saturday 12 Dec with 1-5 the result is (1, 1): Sat 19 Dec, then Mon 14 Dec.
		return dateTime.withHour(0).withMinute(0).withSecond(0).withNano(0).plusWeeks(cronResult.getAddCarry()).with(ChronoField.DAY_OF_WEEK, cronResult.getNumber());
	}
	
	@Override
	public ZonedDateTime calculatePrevious(ZonedDateTime dateTime) {
		CronResult cronResult = getCronSubpart().getPrevious(dateTime);
		return dateTime.withHour(23).withMinute(59).withSecond(59).withNano(0).plusWeeks(cronResult.getAddCarry()).with(ChronoField.DAY_OF_WEEK, cronResult.getNumber());
	}
}
