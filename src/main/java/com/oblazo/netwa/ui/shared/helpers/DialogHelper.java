package com.oblazo.netwa.ui.shared.helpers;

/**
 * Injected into the options screen, which builds its dialogs itself.
 */
public class DialogHelper {
}
