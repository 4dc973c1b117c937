/*
 * Exercises CronExpression through parsing, matching and stepping forward and back, using fixed
 * UTC dates around Saturday 12 December 2026.
 */
package io.gitlab.dalvarex.cron;

import static org.junit.Assert.*;

import java.text.ParseException;
import java.time.ZonedDateTime;

import org.junit.Test;

public class CronExpressionTest {
	
	private static final ZonedDateTime SATURDAY = ZonedDateTime.parse("2026-12-12T10:00Z");
	
	private static ZonedDateTime time(String text) {
		return ZonedDateTime.parse(text);
	}
	
	@Test
	public void parse() throws ParseException {
		assertEquals("0 0 12 * * 1-5", new CronExpression("0 0 12 * * 1-5").getCronExpression());
		// Expected offsets run in step with bad: 0 for a wrong field count, otherwise the
		// offending field's index; 1/2, a single number with a step, must fail at field 5.
		String[] bad = {"", "* * * * *", "a * * * * *", "* 60 * * * *", "* * 5-2 * * *", "*/0 * * * * *", "* * * * * 1/2"};
		int[] offsets = {0, 0, 0, 1, 2, 0, 5};
		for (int i = 0; i < bad.length; i++) {
			try {
				new CronExpression(bad[i]);
				fail(bad[i]);
			} catch (ParseException e) {
				assertEquals(bad[i], offsets[i], e.getErrorOffset());
			}
		}
	}
	
	@Test
	public void match() throws ParseException {
		CronExpression cron = new CronExpression("0 */15 9-17 * * 1-5");
		assertTrue(cron.isSatisfiedBy(time("2026-12-11T09:45Z")));
		assertFalse(cron.isSatisfiedBy(time("2026-12-12T09:45Z")));
	}
	
	@Test
	public void next() throws ParseException {
		// Saturday 12 Dec on weekdays 1-5 leads to Monday 14 Dec.
		assertEquals(time("2026-12-14T12:00Z"), new CronExpression("0 0 12 * * 1-5").getNextTime(SATURDAY));
		assertNull(new CronExpression("* * * * * *").getNextTime(null));
	}
	
	@Test
	public void previous() throws ParseException {
		assertEquals(time("2026-12-11T12:30Z"), new CronExpression("0 30 12 * * 1-5").getPreviousTime(SATURDAY));
	}
	
	@Test
	public void bothDayFieldsMustMatch() throws ParseException {
		// 13 August 2027 is the first 13th after the start that falls on a Friday, day 5.
		assertEquals(time("2027-08-13T00:00Z"), new CronExpression("0 0 0 13 * 5").getNextTime(SATURDAY));
	}
	
	@Test
	public void dayThatTheMonthLacks() throws ParseException {
		CronExpression cron = new CronExpression("0 0 0 31 * *");
		// April has no 31st, so the next run skips to 31 May, and looking back from May finds 31
		// March.
		assertEquals(time("2026-05-31T00:00Z"), cron.getNextTime(time("2026-04-15T10:00Z")));
		assertEquals(time("2026-03-31T00:00Z"), cron.getPreviousTime(time("2026-05-15T10:00Z")));
	}
	
	@Test
	public void giveUp() throws ParseException {
		// 30 February never occurs, so both searches are expected to return null.
		CronExpression cron = new CronExpression("0 0 0 30 2 *");
		assertNull(cron.getNextTime(SATURDAY));
		assertNull(cron.getPreviousTime(SATURDAY));
	}
}
