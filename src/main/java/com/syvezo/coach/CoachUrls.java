package com.syvezo.coach;

public class CoachUrls {
    /** Coach routes leaving a city: from city. */
    public static final String COACH_PATH = "coach/lines/%s";
    /** Departures: from city, to city, date (yyyy-MM-dd). */
    public static final String SCHEDULE_PATH = "coach/schedule/%s/%s/%s";
}
