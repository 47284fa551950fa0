/*
 * Downloads a web page in the background with Jsoup and then, on the main thread, scrapes six
 * values from it into a string list in the fixed order that DataModel reads. doInBackground
 * performs the GET and records an outcome string. onPostExecute scrapes the fetched document only
 * when that outcome is "OK", then notifies the listener in every case, and the listener can read
 * the results through the getters. The Parcelable side carries the URL, the scraped list and the
 * outcome message, but not the listener or the document.
 */
package com.dev.rg.airtel.networking;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.Log;

import com.dev.rg.airtel.Constants;
import com.dev.rg.airtel.interfaces.OnTaskCompleted;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

//  "imagine" an AsyncTask Class with parcelable properties
public class FetchData extends AsyncTask<Void, Void, Void> implements Parcelable {


    /**
     * Rebuilds instances through the Parcel constructor, so the read order there must match
     * writeToParcel.
     */
    public static final Creator<FetchData> CREATOR = new Creator<FetchData>() {
        @Override
        public FetchData createFromParcel(Parcel in) {
            return new FetchData(in);
        }

        @Override
        public FetchData[] newArray(int size) {
            return new FetchData[size];
        }
    };
    //stores values of required field, as a ArrayList
    private ArrayList<String> data = new ArrayList<>();
    //stores message to describe whether data was fetched successfully or not
    private String errorMessage = "NULL";
    //Stores the URL of the page to fetch
    private String URL;
    //Interface reference variable
    public OnTaskCompleted listener;
    private Document document;


    /**
     * Reads fields in the exact order writeToParcel wrote them; listener and document stay null on
     * an instance built here.
     */
    protected FetchData(Parcel in) {
        URL = in.readString();
        data = in.createStringArrayList();
        errorMessage = in.readString();
    }


    /**
     * The URL serves both as the request target and as its referrer.
     */
    public FetchData(OnTaskCompleted listener, String URL) {
        this.listener = listener;
        this.URL = URL;
    }


    //returns data obtained, empty if data is not ready
    @Nullable
    public ArrayList<String> getData() {
        return data;
    }

    //returns message describing the result of fetching data
    public String getErrorMessage() {
        return errorMessage;
    }

    //returns jsoup document, null if jsoup document is not ready
    @Nullable
    public Document getDocument() {
        return document;
    }


    @Override
    protected Void doInBackground(Void... params) {
        Log.d("doInBackground", "doInBackground invoked!");
        try {
            document = Jsoup
                    .connect(this.URL)
                    .userAgent(Constants.USER_AGENT)
                    .referrer(this.URL)
                    .header(Constants.HEADER1[0], Constants.HEADER1[1])
                    .header(Constants.HEADER2[0], Constants.HEADER2[1])
                    .header(Constants.HEADER3[0], Constants.HEADER3[1])
                    .method(Connection.Method.GET)
                    .timeout(Constants.TIMEOUT)
                    .get();
            // Set only after get() returns, so "OK" means a document was fetched; when an
            // exception is thrown, document stays null on a fresh task.
            errorMessage = "OK";
        } catch (IOException e) {
            errorMessage = "IOException";
        } catch (NullPointerException e) {
            errorMessage = "NullPointerException";
        }
        return null;
    }


    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        Log.d("onPostExecute", errorMessage);
        try {
            // errorMessage starts as "NULL" and is replaced in doInBackground, so any failure
            // there skips scraping and leaves data empty.
            if (errorMessage.equals("OK")) {
                if (document != null) {
                    Log.d("onPostExecute", "Saving data!");
                    // A missing input yields an empty string from attr, which DataModel's parsers
                    // turn into 0; the order of these adds must stay in step with DataModel's
                    // get(0) to get(5).
                    data.add(document.select("input[name=currentQuotaInGB]").attr("value"));
                    // plan
                    data.add(document.select("input[name=gbtQuotaInGB]").attr("value"));
                    // add
                    data.add(document.select("input[name=balanceQuotaInGB]").attr("value"));
                    // tot_bal
                    data.add(document.select("input[name=remainingDays]").attr("value"));
                    // days
                    data.add(document.select("input[name=throttle]").attr("value"));
                    // speed
                    data.add(document.select("div[class=description]").last().text());
                    // phone

                    Log.d("onPostExecute", "Data saved!");
                    Log.d("onPostExecute", data.toString());
                }
            }
        } catch (NullPointerException e) {
            Log.d("onPostExecute", "NullPointerException");
            // Reached when no description div exists, since last() then returns null; clearing
            // drops the five values already added, so callers never see a partial list.
            this.data.clear();
        }
        //emits complete event.
        this.listener.onTaskCompleted();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(URL);
        dest.writeStringList(data);
        dest.writeString(errorMessage);
    }
}
