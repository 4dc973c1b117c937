/*
 * Steps a date to the next or previous allowed minute, at second 0 or 59.
 */
package io.gitlab.dalvarex.cron.part;

import io.gitlab.dalvarex.cron.CronResult;
import io.gitlab.dalvarex.cron.subpart.CronSubpart;

import java.time.ZonedDateTime;

public class MinutePart extends CronPart {
	
	public MinutePart(CronSubpart cronSubpart) {
		super(cronSubpart);
	}
	
	@Override
	public ZonedDateTime calculateNext(ZonedDateTime dateTime) {
		CronResult cronResult = getCronSubpart().getNext(dateTime);
		// The carry hour is added before withMinute; at 09:50 with {0, 15, 30, 45}, (0, 1) gives
		// 10:50, then 10:00:00.
		return dateTime.withSecond(0).withNano(0).plusHours(cronResult.getAddCarry()).withMinute(cronResult.getNumber());
	}
	
	@Override
	public ZonedDateTime calculatePrevious(ZonedDateTime dateTime) {
		CronResult cronResult = getCronSubpart().getPrevious(dateTime);
		return dateTime.withSecond(59).withNano(0).plusHours(cronResult.getAddCarry()).withMinute(cronResult.getNumber());
	}
}
