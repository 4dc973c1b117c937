/*
 * Turns six whitespace-separated fields (second, minute, hour, day of month, month, day of week)
 * into six CronPart objects. parse checks the field count, then parseField expands each field's
 * comma-separated items into a sorted set of concrete values within that field's ChronoField
 * range.
 */
package io.gitlab.dalvarex.cron;

import io.gitlab.dalvarex.cron.part.CronPart;
import io.gitlab.dalvarex.cron.part.DayOfMonthPart;
import io.gitlab.dalvarex.cron.part.DayOfWeekPart;
import io.gitlab.dalvarex.cron.part.HourPart;
import io.gitlab.dalvarex.cron.part.MinutePart;
import io.gitlab.dalvarex.cron.part.MonthPart;
import io.gitlab.dalvarex.cron.part.SecondPart;
import io.gitlab.dalvarex.cron.subpart.CronSubpart;
import io.gitlab.dalvarex.cron.subpart.ValueSubpart;

import java.text.ParseException;
import java.time.temporal.ChronoField;
import java.time.temporal.ValueRange;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CronExpressionParser {
	
	/**
	 * Order matches the text's fields; day of week uses ChronoField numbering, so 1 is Monday and
	 * 7 is Sunday.
	 */
	private static final ChronoField[] FIELDS = {ChronoField.SECOND_OF_MINUTE, ChronoField.MINUTE_OF_HOUR,
			ChronoField.HOUR_OF_DAY, ChronoField.DAY_OF_MONTH, ChronoField.MONTH_OF_YEAR, ChronoField.DAY_OF_WEEK};
	// "*" or a range a-b, either with an optional /step; or a single number.
	private static final Pattern ITEM = Pattern.compile("(\\*|(\\d{1,9})-(\\d{1,9}))(/(\\d{1,9}))?|(\\d{1,9})");
	
	// Parts come seconds first, since part 0 must be the finest; the error offset is the bad field's index.
	public static List<CronPart> parse(String cronExpression) throws ParseException {
		// An empty or blank string splits into one empty field and so fails the count check.
		String[] fields = cronExpression.trim().split("\\s+");
		if (fields.length != FIELDS.length) {
			throw new ParseException("Six fields expected: " + cronExpression, 0);
		}
		return Arrays.asList(new SecondPart(parseField(fields, 0)), new MinutePart(parseField(fields, 1)),
				new HourPart(parseField(fields, 2)), new DayOfMonthPart(parseField(fields, 3)),
				new MonthPart(parseField(fields, 4)), new DayOfWeekPart(parseField(fields, 5)));
	}
	
	private static CronSubpart parseField(String[] fields, int index) throws ParseException {
		ValueRange range = FIELDS[index].range();
		TreeSet<Integer> values = new TreeSet<>();
		// The -1 limit keeps empty items, so "1," yields an empty item that fails the pattern.
		for (String item : fields[index].split(",", -1)) {
			Matcher m = ITEM.matcher(item);
			if (!m.matches()) {
				throw new ParseException("Bad item: " + item, index);
			}
			// A bare * keeps the field's whole range; for day of month that is 1 to 31 whatever
			// the month.
			long start = range.getMinimum();
			long end = range.getMaximum();
			int step = m.group(5) == null ? 1 : Integer.parseInt(m.group(5));
			if (m.group(6) != null) {
				start = end = Integer.parseInt(m.group(6));
			} else if (m.group(2) != null) {
				start = Integer.parseInt(m.group(2));
				end = Integer.parseInt(m.group(3));
			}
			// Each accepted item adds at least start, so the set is never empty, which
			// ValueSubpart relies on.
			if (!range.isValidValue(start) || !range.isValidValue(end) || start > end || step < 1) {
				throw new ParseException("Bad item: " + item, index);
			}
			for (long v = start; v <= end; v += step) {
				values.add((int) v);
			}
		}
		return new ValueSubpart(FIELDS[index], values);
	}
}
