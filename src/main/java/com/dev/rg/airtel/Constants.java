package com.dev.rg.airtel;

public class Constants {

    // The provider's usage page; the "url" setting points the app elsewhere.
    public static final String URL = "http://122.160.230.125:8080/gbod/gb_on_demand.do";

    // Sent as a desktop browser would, so the page is served as it is to one.
    public static final String USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36"
            + " (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";

    // Header name, then value.
    public static final String[] HEADER1 = {"Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8"};
    public static final String[] HEADER2 = {"Accept-Language", "en-US,en;q=0.5"};
    public static final String[] HEADER3 = {"Cache-Control", "no-cache"};

    // Milliseconds jsoup waits for the page.
    public static final int TIMEOUT = 10000;
}
