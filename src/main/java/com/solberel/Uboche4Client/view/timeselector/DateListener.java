package com.solberel.Uboche4Client.view.timeselector;

/**
 * Receives the pick of a TimeSelectorDialog. A time comes as text in TimeSelectorDialog.FORMAT
 * with its epoch milliseconds, the dialog's show type and the index of the picked day; the age
 * arguments are 0 for a time. A pick that is no time (the empty item) comes as its text alone.
 */
public interface DateListener {
    /**
     * dateItem counts days from the wheel's first day, not counting the empty item.
     */
    void onReturnDate(String data, long timeStamps, int type, int totalStartAge, int endAge,
                      int selectedStartAge, int selectedEndAge, int dateItem);

    void onReturnDate(String data);
}
