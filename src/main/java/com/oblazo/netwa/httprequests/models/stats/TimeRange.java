package com.oblazo.netwa.httprequests.models.stats;

import com.google.b.a.c_2;

public class TimeRange {
    @c_2(a = "begin")
    public String begin;
    @c_2(a = "end")
    public String end;
}
