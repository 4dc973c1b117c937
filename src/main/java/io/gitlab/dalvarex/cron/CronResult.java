/*
 * Pairs a field value chosen by ValueSubpart with its carry (-1, 0 or 1) into the next coarser
 * unit.
 */
package io.gitlab.dalvarex.cron;

public class CronResult {
	
	private int number;
	private int addCarry;
	
	public CronResult(int number, int addCarry) {
		this.number = number;
		this.addCarry = addCarry;
	}
	
	public int getNumber() {
		return number;
	}
	
	public int getAddCarry() {
		return addCarry;
	}
}
