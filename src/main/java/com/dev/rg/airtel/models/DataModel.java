/*
 * Interprets a list of strings as account figures read by position: plan quota, additional quota
 * and balance in GB (index 0 to 2), remaining days (3), throttle speed (4) and an ID (5). Each
 * numeric getter parses its entry afresh on every call and turns an unparsable value into 0.
 * Derived figures build on those getters: total is plan plus additional, and used is total minus
 * balance. The per-day figures check for a zero day count or a zero average and return 0 instead
 * of dividing.
 */
package com.dev.rg.airtel.models;

import java.util.ArrayList;

public class DataModel {

    ArrayList<String> data;

    public DataModel(ArrayList<String> data) {
        this.data = data;
    }

    public float getTotalData() {
        return this.getPlanData() + this.getAdditionalData();
    }

    public int getPercentageUsage() {
        /*
         * Gets percentage data used
         * Returns 0 if there's is any error.
         */

        int percentage = 0;
        try {
            float usedData = this.getUsedData();
            float totalData = this.getTotalData();
            // Example: plan 8 and additional 2 give a total of 10; with a balance of 4, used is 6,
            // so the result is (int) 60.0 = 60.
            percentage = (int) ((usedData / totalData) * 100);
        } catch (ArithmeticException e) {
            percentage = 0;
        }
        return percentage;
    }


    public int getPercentageLeft() {

        return 100 - this.getPercentageUsage();
    }


    public float getUsedData() {
        return this.getPlanData() + this.getAdditionalData() - this.getBalanceData();
    }


    public float getPlanData() {

        float data = 0;
        // An empty or non-numeric entry, such as the blank value the page scrape yields for a
        // missing field, falls back to 0.
        try {
            data = Float.parseFloat(this.data.get(0));
        } catch (NumberFormatException e) {
            data = 0;
        }

        return data;
    }

    public float getAdditionalData() {
        float data = 0;
        try {
            data = Float.parseFloat(this.data.get(1));
        } catch (NumberFormatException e) {
            data = 0;
        }

        return data;
    }


    public float getBalanceData() {

        float data = 0;
        try {
            data = Float.parseFloat(this.data.get(2));
        } catch (NumberFormatException e) {
            data = 0;
        }
        return data;
    }


    public int getRemainingDays() {
        int days = 0;
        try {
            days = Integer.parseInt(this.data.get(3));
        } catch (NumberFormatException e) {
            days = 0;
        }
        return days;
    }

    public int getThrottleSpeed() {
        int throttle = 0;
        try {
            throttle = Integer.parseInt(this.data.get(4));
        } catch (NumberFormatException e) {
            throttle = 0;
        }
        return throttle;
    }

    /**
     * Returned as is, without parsing; FetchData fills this entry with the text of the last
     * description div.
     */
    public String getID() {
        return this.data.get(5);
    }


    public float getAverageUsageInMb() {
        float avgUsage = 0;
        try {
            // Days elapsed, assuming a 30-day cycle: 20 days remaining gives 10.
            int days = 30 - this.getRemainingDays();
            // Used GB converted to MB per elapsed day: a total of 10 and a balance of 4 over 10
            // days gives 1024*6/10 = 614.4.
            avgUsage = days == 0 ? 0 : (1024 * (this.getTotalData() - this.getBalanceData())) / days;
        } catch (ArithmeticException e) {
            avgUsage = 0;
        }
        return avgUsage;
    }

    public float getRecommendedUsageInMb() {
        float recUsage = 0;
        try {
            int days = this.getRemainingDays();
            // Balance in MB spread over the remaining days: a balance of 4 and 20 days give 204.8
            // MB per day.
            recUsage = days == 0 ? 0 : (1024 * this.getBalanceData()) / days;
        } catch (ArithmeticException e) {
            recUsage = 0;
        }
        return recUsage;
    }

    public int getWillLastDays() {
        int lastDays = 0;

        try {
            float avgUsage = this.getAverageUsageInMb();
            // Balance divided by the current daily average and truncated: 1024*4/614.4 = 6.67
            // becomes 6 days.
            lastDays = avgUsage == 0 ? 0 : (int) ((1024 * this.getBalanceData()) / avgUsage);
        } catch (ArithmeticException e) {
            lastDays = 0;
        }

        return lastDays;
    }
}
