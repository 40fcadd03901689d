package com.oblazo.netwa.ui.options.list;

/**
 * One store that sells the subscription: its address names it, its title is shown.
 */
public class SubscriptionItem {

    private final String id;
    private final String title;

    public SubscriptionItem(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
