/*
 * Response type adding nothing beyond the fields inherited from ResponseEnvelope.
 */
package com.oblazo.netwa.httprequests.models.sync;

import com.oblazo.netwa.httprequests.response.base.ResponseEnvelope;

public class SyncResponse extends ResponseEnvelope {
}
