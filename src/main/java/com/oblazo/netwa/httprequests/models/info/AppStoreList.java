/*
 * Model for one list item, which holds a nested app store entry under the JSON key "appstore"
 * whose name and URL are read through getters.
 */
package com.oblazo.netwa.httprequests.models.info;

import com.google.gson.annotations.SerializedName;

public class AppStoreList {
    @SerializedName("appstore")
    private AppStoreInfo appStore;

    public class AppStoreInfo {
        /**
         * Not annotated, so these match the JSON keys storeName and storeUrl by field name under
         * the Gson built in RetrofitClients.
         */
        private String storeName;
        private String storeUrl;

        public String getStoreName() {
            return storeName;
        }

        public String getStoreUrl() {
            return storeUrl;
        }
    }

    public AppStoreInfo getAppStore() {
        return appStore;
    }
}
