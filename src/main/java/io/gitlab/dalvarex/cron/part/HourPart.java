/*
 * Steps a date to the next or previous allowed hour, at that hour's first or last second.
 */
package io.gitlab.dalvarex.cron.part;

import io.gitlab.dalvarex.cron.CronResult;
import io.gitlab.dalvarex.cron.subpart.CronSubpart;

import java.time.ZonedDateTime;

public class HourPart extends CronPart {
	
	public HourPart(CronSubpart cronSubpart) {
		super(cronSubpart);
	}
	
	@Override
	public ZonedDateTime calculateNext(ZonedDateTime dateTime) {
		CronResult cronResult = getCronSubpart().getNext(dateTime);
		// Example: at 14:20 with hours {12}, no higher value exists, so (12, 1) gives 12:00:00 the
		// next day.
		return dateTime.withMinute(0).withSecond(0).withNano(0).plusDays(cronResult.getAddCarry()).withHour(cronResult.getNumber());
	}
	
	@Override
	public ZonedDateTime calculatePrevious(ZonedDateTime dateTime) {
		CronResult cronResult = getCronSubpart().getPrevious(dateTime);
		return dateTime.withMinute(59).withSecond(59).withNano(0).plusDays(cronResult.getAddCarry()).withHour(cronResult.getNumber());
	}
}
