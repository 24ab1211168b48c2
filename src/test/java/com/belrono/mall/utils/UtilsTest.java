package com.belrono.mall.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class UtilsTest {

    // A12: the calendar pick "y-m-d" (unpadded) must find its day row; the booking date is sent padded.
    @Test
    public void bookingDateFormats() {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, 5, 9, 7);
        long t = c.getTimeInMillis();
        assertEquals("2024-3-5", DateUtils.cangbeiTimeYMD_(t));
        assertEquals("2024-03-05", DateUtils.cangbeiTimeYYMMDD(t));
        assertEquals("2024-03-05 09:07", DateUtils.cangbeiTime(t));
        assertEquals("周二", DateUtils.getWeek(t));
    }

    // Bid stepper: adding then removing the step must give back the floor string exactly.
    @Test
    public void bidStepReturnsToFloor() {
        assertEquals("110", ArithUtils.add("100", "10"));
        assertEquals("100", ArithUtils.subtract(ArithUtils.add("100", "10"), "10"));
        assertEquals("100.5", ArithUtils.add("100", "0.5"));
    }
}
