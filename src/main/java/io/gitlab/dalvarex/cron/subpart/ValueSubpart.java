/*
 * Answers, for one ChronoField, whether a date's value is allowed and which allowed value lies
 * strictly after or before it, wrapping round with a carry.
 */
package io.gitlab.dalvarex.cron.subpart;

import io.gitlab.dalvarex.cron.CronResult;

import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;
import java.util.TreeSet;

public class ValueSubpart implements CronSubpart {
	
	private ChronoField field;
	private TreeSet<Integer> values;
	
	public ValueSubpart(ChronoField field, TreeSet<Integer> values) {
		this.field = field;
		this.values = values;
	}
	
	@Override
	public boolean check(ZonedDateTime dateTime) {
		return values.contains(dateTime.get(field));
	}
	
	@Override
	public CronResult getNext(ZonedDateTime dateTime) {
		Integer next = values.higher(dateTime.get(field));
		// higher is strict, so a date already on an allowed value still advances; with {0, 15, 30,
		// 45} at 50 it wraps to (0, 1).
		return next != null ? new CronResult(next, 0) : new CronResult(values.first(), 1);
	}
	
	@Override
	public CronResult getPrevious(ZonedDateTime dateTime) {
		Integer previous = values.lower(dateTime.get(field));
		return previous != null ? new CronResult(previous, 0) : new CronResult(values.last(), -1);
	}
}
