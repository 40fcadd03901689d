/*
 * Contract for the two outward links, support and social, that Endpoints supplies.
 */
package com.oblazo.netwa.httprequests.urls;

public interface ExternalLinks {
    String getSupportUrl();

    String getSocialUrl();
}
