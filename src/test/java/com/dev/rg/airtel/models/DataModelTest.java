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
}
