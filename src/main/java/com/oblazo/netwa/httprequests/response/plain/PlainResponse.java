package com.oblazo.netwa.httprequests.response.plain;

import com.oblazo.netwa.httprequests.response.base.ResponseEnvelope;

public class PlainResponse extends ResponseEnvelope {
}
