/*
 * Mutable holder for the numeric stats saved with each history record. HistoryDao writes each
 * field to its own column.
 */
package com.telrono.ecg.model;

import java.util.ArrayList;

public class HeartStats {
	private int startLineLength;
	private int len;
	private int points;
	/**
	 * List of Integer values, stored as one ';'-joined string; it is null until set, and
	 * HistoryDao.insert needs it non-null.
	 */
	private ArrayList pointLens;

	public int getStartLineLength() {
		return startLineLength;
	}

	public void setStartLineLength(int startLineLength) {
		this.startLineLength = startLineLength;
	}

	public int getLen() {
		return len;
	}

	public void setLen(int len) {
		this.len = len;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public ArrayList getPointLens() {
		return pointLens;
	}

	public void setPointLens(ArrayList pointLens) {
		this.pointLens = pointLens;
	}
}
