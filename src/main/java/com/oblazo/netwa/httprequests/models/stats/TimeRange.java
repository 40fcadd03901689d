/*
 * Public begin and end strings of one online interval, read directly without getters.
 */
package com.oblazo.netwa.httprequests.models.stats;

import com.google.gson.annotations.SerializedName;

public class TimeRange {
    @SerializedName("begin")
    public String begin;
    @SerializedName("end")
    public String end;
}
