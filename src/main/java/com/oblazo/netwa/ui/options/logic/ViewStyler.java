package com.oblazo.netwa.ui.options.logic;

/**
 * Injected into the subscription screen, which styles its views itself.
 */
public class ViewStyler {
}
