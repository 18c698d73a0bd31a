/*
 * Mutable holder with no logic: each field is set and read only through its own setter and getter,
 * with strings starting as null and checked as false.
 */
package com.it.dailycaloriescounter.dto;

/**
 * One day of the date strip: its "d-m-yyyy" date, weekday, month name and selection.
 */
public class DatePickerDTO {

    String date;
    String day;
    String month;
    /**
     * Starts false, so a new day object stays unselected until setChecked(true).
     */
    boolean checked;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
