/*
 * Shows the account's usage figures in a single TextView. On a fresh start it reads the page
 * address from the "url" preference (defaulting to Constants.URL), starts a FetchData with this
 * activity as its completion listener, and renders when onTaskCompleted is called. On recreation
 * it takes the saved FetchData back from the Bundle and renders at once. The FetchData is the only
 * state carried across recreation, so onSaveInstanceState must store it, and onTaskCompleted reads
 * everything from it.
 */
package com.dev.rg.airtel;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.dev.rg.airtel.interfaces.OnTaskCompleted;
import com.dev.rg.airtel.models.DataModel;
import com.dev.rg.airtel.networking.FetchData;

public class MainActivity extends Activity implements OnTaskCompleted {

    /**
     * onCreate and onSaveInstanceState must use this same Bundle key for the parcelled FetchData.
     */
    private static final String STATE_FETCH = "fetchData";

    private FetchData fetchData;
    private TextView usage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The text view is the whole content view; the test reaches it as the first child of
        // android.R.id.content.
        usage = new TextView(this);
        setContentView(usage);
        if (savedInstanceState != null) {
            // A restored FetchData keeps its figures, so the page is not fetched again.
            fetchData = savedInstanceState.getParcelable(STATE_FETCH);
            onTaskCompleted();
        } else {
            String url = PreferenceManager.getDefaultSharedPreferences(this).getString("url", Constants.URL);
            fetchData = new FetchData(this, url);
            fetchData.execute();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_FETCH, fetchData);
    }

    @Override
    public void onTaskCompleted() {
        // An empty data list counts as failure: only FetchData's error message is shown, never a
        // partial set of figures.
        if (fetchData.getData().isEmpty()) {
            usage.setText("Usage could not be read: " + fetchData.getErrorMessage());
            return;
        }
        // DataModel derives totals, percentages and daily rates from the raw list; the test's plan
        // 8, additional 2 and balance 7 show as total 10.0, used 3.0 and 30 %.
        DataModel model = new DataModel(fetchData.getData());
        usage.setText("ID: " + model.getID()
                + "\nPlan: " + model.getPlanData() + " GB"
                + "\nAdditional: " + model.getAdditionalData() + " GB"
                + "\nTotal: " + model.getTotalData() + " GB"
                + "\nUsed: " + model.getUsedData() + " GB"
                + "\nBalance: " + model.getBalanceData() + " GB"
                + "\nPercentage used: " + model.getPercentageUsage() + " %"
                + "\nPercentage left: " + model.getPercentageLeft() + " %"
                + "\nRemaining days: " + model.getRemainingDays()
                + "\nThrottle speed: " + model.getThrottleSpeed()
                + "\nAverage use: " + model.getAverageUsageInMb() + " MB a day"
                + "\nRecommended use: " + model.getRecommendedUsageInMb() + " MB a day"
                + "\nBalance lasts: " + model.getWillLastDays() + " days");
    }
}
