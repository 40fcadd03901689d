/*
 * Response type that adds nothing beyond the fields inherited from ResponseEnvelope.
 */
package com.oblazo.netwa.httprequests.models.ack;

import com.oblazo.netwa.httprequests.response.base.ResponseEnvelope;

public class AckResponse extends ResponseEnvelope {
}
