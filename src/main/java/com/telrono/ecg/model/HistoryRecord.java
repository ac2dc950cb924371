/*
 * Mutable holder for one saved reading: day, hour, heart count and min, avg and max, all kept as
 * strings, plus a HeartStats. HistoryDao.insert reads every field, so stats must be set before a
 * record is inserted.
 */
package com.telrono.ecg.model;

public class HistoryRecord {
	private String day;
	private String hour;
	/**
	 * These rates are strings, whereas CommentGenerator.buildComment takes ints, so they must be
	 * parsed before being passed there.
	 */
	private String min;
	private String max;
	private String avg;
	private String heartNum;
	/**
	 * This is null until setStats is called; HistoryDao.loadAll always sets it.
	 */
	private HeartStats stats;

	public String getDay() {
		return this.day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getHour() {
		return this.hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getMin() {
		return this.min;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public String getMax() {
		return this.max;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public String getAvg() {
		return this.avg;
	}

	public void setAvg(String avg) {
		this.avg = avg;
	}

	public String getHeartNum() {
		return this.heartNum;
	}

	public void setHeartNum(String heartNum) {
		this.heartNum = heartNum;
	}

	public HeartStats getStats() {
		return this.stats;
	}

	public void setStats(HeartStats stats) {
		this.stats = stats;
	}
}
