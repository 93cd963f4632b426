package com.apps.indiacalendar.database;

/**
 * One day's entry of a country: the day ("Jan 26") and its holidays and events joined by "#".
 */
public class DbEntry {

	private String day;
	private String holiday;

	public DbEntry(String day, String holiday) {
		this.day = day;
		this.holiday = holiday;
	}

	public String getDay() {
		return day;
	}

	public String getHoliday() {
		return holiday;
	}
}
