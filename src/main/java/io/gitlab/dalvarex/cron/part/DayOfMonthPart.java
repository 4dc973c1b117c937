/*
 * Turns the subpart's day number and month carry into a concrete date. The time is reset to the
 * first of its month, at the start of the day for next and the end of the day for previous. It is
 * then shifted by the carried months and set to that day, so later fields search from a day
 * boundary.
 */
package io.gitlab.dalvarex.cron.part;

import io.gitlab.dalvarex.cron.CronResult;
import io.gitlab.dalvarex.cron.subpart.CronSubpart;

import java.time.ZonedDateTime;
import java.time.temporal.TemporalAdjusters;

public class DayOfMonthPart extends CronPart {
	
	public DayOfMonthPart(CronSubpart cronSubpart) {
		super(cronSubpart);
	}
	
	@Override
	public ZonedDateTime  calculateNext(ZonedDateTime dateTime) {
		CronResult cronResult = getCronSubpart().getNext(dateTime);
		ZonedDateTime dt = dateTime.with(TemporalAdjusters.firstDayOfMonth()).withHour(0).withMinute(0).withSecond(0).withNano(0);
		if (cronResult.getAddCarry() != 0) {
			dt = dt.plusMonths(cronResult.getAddCarry());
		}
		// A day number past the carried month's end moves on to the next month's start.
		if (cronResult.getNumber() > dt.toLocalDate().lengthOfMonth()) {
			// Example: day 31 carried into April (30 days) gives May 1 at 00:00, and the caller's
			// loop then rechecks every part.
			return dt.plusMonths(1);
		}
		dt = dt.withDayOfMonth(cronResult.getNumber());
		return dt;
	}
	
	@Override
	public ZonedDateTime  calculatePrevious(ZonedDateTime dateTime) {
		CronResult cronResult = getCronSubpart().getPrevious(dateTime);
		ZonedDateTime dt = dateTime.with(TemporalAdjusters.firstDayOfMonth()).withHour(23).withMinute(59).withSecond(59).withNano(0);
		if (cronResult.getAddCarry() != 0) {
			dt = dt.plusMonths(cronResult.getAddCarry());
		}
		if (cronResult.getNumber() > dt.toLocalDate().lengthOfMonth()) {
			// Example: day 31 in April gives April 30 at 23:59:59, the latest time that month
			// allows.
			return dt.with(TemporalAdjusters.lastDayOfMonth());
		}
		dt = dt.withDayOfMonth(cronResult.getNumber());
		return dt;
	}
}
