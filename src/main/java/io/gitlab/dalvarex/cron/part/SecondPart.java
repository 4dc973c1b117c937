/*
 * Steps a date to the next or previous allowed second, dropping nanoseconds and carrying into
 * minutes.
 */
package io.gitlab.dalvarex.cron.part;

import io.gitlab.dalvarex.cron.CronResult;
import io.gitlab.dalvarex.cron.subpart.CronSubpart;

import java.time.ZonedDateTime;

public class SecondPart extends CronPart {
	
	public SecondPart(CronSubpart cronSubpart) {
		super(cronSubpart);
	}
	
	@Override
	public ZonedDateTime calculateNext(ZonedDateTime dateTime) {
		CronResult cronResult = getCronSubpart().getNext(dateTime);
		return dateTime.withNano(0).plusMinutes(cronResult.getAddCarry()).withSecond(cronResult.getNumber());
	}
	
	@Override
	public ZonedDateTime calculatePrevious(ZonedDateTime dateTime) {
		CronResult cronResult = getCronSubpart().getPrevious(dateTime);
		// No finer field needs pushing to 59, so only the subpart call differs; at 10:00:30 with
		// {0}, (0, 0) gives 10:00:00.
		return dateTime.withNano(0).plusMinutes(cronResult.getAddCarry()).withSecond(cronResult.getNumber());
	}
}
