package com.dev.rg.airtel.models;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class DataModelTest {

    @Test
    public void fieldsThatAreNotNumbersCountAsZero() {
        DataModel model = new DataModel(new ArrayList<>(Arrays.asList("", "two", "", "twenty", "fast", "ID")));
        assertEquals(0f, model.getPlanData(), 0f);
        assertEquals(0f, model.getAdditionalData(), 0f);
        assertEquals(0f, model.getBalanceData(), 0f);
        assertEquals(0, model.getRemainingDays());
        assertEquals(0, model.getThrottleSpeed());
        // With no total the percentage used is 0, not an error.
        assertEquals(0, model.getPercentageUsage());
        assertEquals(100, model.getPercentageLeft());
    }

    // Float division by zero throws nothing, so a zero divisor must give 0 rather than Infinity.
    @Test
    public void zeroDivisorsGiveZero() {
        // Last day of the cycle.
        assertEquals(0f, model("7", "0").getRecommendedUsageInMb(), 0f);
        // First day of the cycle.
        assertEquals(0f, model("7", "30").getAverageUsageInMb(), 0f);
        // Nothing used yet.
        assertEquals(0, model("10", "20").getWillLastDays());
    }

    private static DataModel model(String balance, String remainingDays) {
        return new DataModel(new ArrayList<>(Arrays.asList("8", "2", balance, remainingDays, "512", "ID")));
    }
}
