/*
 * Checks a time, and gives the next or previous value with a month carry for a part to apply.
 */
package io.gitlab.dalvarex.cron.subpart;

import io.gitlab.dalvarex.cron.CronResult;

import java.time.ZonedDateTime;

public interface CronSubpart {

	public boolean check(ZonedDateTime dateTime);
	
	public CronResult getNext(ZonedDateTime dateTime);
	
	public CronResult getPrevious(ZonedDateTime dateTime);
}
