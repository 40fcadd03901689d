/*
 * Response type with no fields of its own beyond those ResponseEnvelope carries.
 */
package com.oblazo.netwa.httprequests.models.clear;

import com.oblazo.netwa.httprequests.response.base.ResponseEnvelope;

public class ClearResponse extends ResponseEnvelope {
}
