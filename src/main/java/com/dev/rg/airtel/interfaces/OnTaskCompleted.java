/*
 * Callback contract used to signal that a background fetch has finished.
 */
package com.dev.rg.airtel.interfaces;

public interface OnTaskCompleted {

    void onTaskCompleted();
}
