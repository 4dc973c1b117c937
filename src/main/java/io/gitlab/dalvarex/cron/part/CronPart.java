/*
 * Base for one cron field: check asks the wrapped subpart, and subclasses move a date to the
 * subpart's next or previous value, resetting finer fields and carrying into coarser ones.
 */
package io.gitlab.dalvarex.cron.part;

import io.gitlab.dalvarex.cron.subpart.CronSubpart;

import java.time.ZonedDateTime;

public abstract class CronPart {
	
	private CronSubpart cronSubpart;
	
	public CronPart(CronSubpart cronSubpart) {
		this.cronSubpart = cronSubpart;
	}
	
	public CronSubpart getCronSubpart() {
		return cronSubpart;
	}
	
	public boolean check(ZonedDateTime dateTime) {
		return cronSubpart.check(dateTime);
	}
	
	public abstract ZonedDateTime calculateNext(ZonedDateTime dateTime);
	
	public abstract ZonedDateTime calculatePrevious(ZonedDateTime dateTime);
}
