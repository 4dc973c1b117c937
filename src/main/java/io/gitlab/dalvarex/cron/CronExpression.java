/*
 * Parses the cron string once into an ordered list of parts, and a time matches only when every
 * part's check accepts it. Each next/previous search uses a fresh TimeCalculator that holds the
 * working time. The search first moves the time with the first part, then sweeps the parts from
 * last to first. When a part fails, the search adjusts the time with that part, rechecks every
 * later part, and restarts the sweep. A search ends with null when a part yields null or the year
 * changes too often.
 */
package io.gitlab.dalvarex.cron;

import io.gitlab.dalvarex.cron.part.CronPart;

import java.text.ParseException;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

public class CronExpression {
	
	/**
	 * Default cap on year changes within one search; once more than this many changes occur, the
	 * search returns null.
	 */
	public static final int DEFAULT_INFINITE_LOOP_DETECTION_VALUE = 100;
	
	private String cronExpression;
	private int infiniteLoopDetectionValue = DEFAULT_INFINITE_LOOP_DETECTION_VALUE;
	private List<CronPart> cronParts = new ArrayList<>();

	public CronExpression(String cronExpression) throws ParseException {
		this.cronExpression = cronExpression;
		cronParts = CronExpressionParser.parse(cronExpression);
	}

	public int getInfiniteLoopDetectionValue() {
		return infiniteLoopDetectionValue;
	}

	public void setInfiniteLoopDetectionValue(int infiniteLoopDetectionValue) {
		this.infiniteLoopDetectionValue = infiniteLoopDetectionValue;
	}
	
	public String getCronExpression() {
		return cronExpression;
	}

	/**
	 * An empty part list matches every time; otherwise the first failing part ends the check.
	 */
	public boolean isSatisfiedBy(ZonedDateTime dateTime) {
		for (int i = 0; i < cronParts.size(); i++) {
			CronPart cronPart = cronParts.get(i);
			if (!cronPart.check(dateTime)) {
				return false;
			}
		}
		return true;
	}

	public ZonedDateTime getNextTime(ZonedDateTime dateTime) {
		return new TimeCalculator().getNextTime(dateTime);
	}
	
	public ZonedDateTime getPreviousTime(ZonedDateTime dateTime) {
		return new TimeCalculator().getPreviousTime(dateTime);
	}
	
	/**
	 * A new instance per call keeps the working time and counters from carrying over between
	 * searches.
	 */
	private class TimeCalculator {
		
		private int lastYear = 0;
		private int yearChangeCount = 0;
		ZonedDateTime dt = null;
		/**
		 * The next search loops on this field, so the inner loop leaves it at the list size and
		 * the outer decrement restarts the sweep at the last part.
		 */
		private int i;
		
		private ZonedDateTime getNextTime(ZonedDateTime dateTime) {
			if (dateTime == null) {
				return null;
			}
			
			yearChangeCount = 0;
			
			ZonedDateTime nextDateTime = null;
			dt = cronParts.get(0).calculateNext(dateTime);
			lastYear = dt.getYear();
			for (i = cronParts.size() - 1; i >= 0; i--) {
				CronPart cronPart = cronParts.get(i);
				if (!cronPart.check(dt)) {
					applyNext(cronPart);
					if (dt == null) {
						return null;
					}
					for (i = i + 1; i < cronParts.size(); i++) {
						cronPart = cronParts.get(i);
						if (!cronPart.check(dt)) {
							applyNext(cronPart);
							if (dt == null) {
								return null;
							}
						}
					}
				}
				// The loop ends only after a sweep from the last part down to index 0 finds no
				// failure, so this holds a time that every part accepts.
				nextDateTime = dt;
			}
			return nextDateTime;
		}

		private void applyNext(CronPart cronPart) {
			dt = cronPart.calculateNext(dt);
			// Only year changes count; with the default of 100, the 101st change sets the working
			// time to null, which the caller returns.
			if (dt != null && lastYear != dt.getYear()) {
				lastYear = dt.getYear();
				yearChangeCount++;
				if (yearChangeCount > infiniteLoopDetectionValue) {
					dt = null;
				}
			}
		}
		
		private ZonedDateTime getPreviousTime(ZonedDateTime dateTime) {
			if (dateTime == null) {
				return null;
			}
			yearChangeCount = 0;
			
			ZonedDateTime previousDateTime = null;
			dt = cronParts.get(0).calculatePrevious(dateTime);
			lastYear = dt.getYear();
			// This local i shadows the field, but the inner loop still ends at the list size, so
			// the sweep restarts just as in getNextTime.
			for (int i = cronParts.size() - 1; i >= 0; i--) {
				CronPart cronPart = cronParts.get(i);
				if (!cronPart.check(dt)) {
					applyPrevious(cronPart);
					if (dt == null) {
						return null;
					}
					for (i = i + 1; i < cronParts.size(); i++) {
						cronPart = cronParts.get(i);
						if (!cronPart.check(dt)) {
							applyPrevious(cronPart);
							if (dt == null) {
								return null;
							}
						}
					}
				}
				previousDateTime = dt;
			}
			return previousDateTime;
		}
		
		private void applyPrevious(CronPart cronPart) {
			dt = cronPart.calculatePrevious(dt);
			if (dt != null && lastYear != dt.getYear()) {
				lastYear = dt.getYear();
				yearChangeCount++;
				if (yearChangeCount > infiniteLoopDetectionValue) {
					dt = null;
				}
			}
		}
	}
}
