package com.oblazo.netwa.common.session;

/**
 * Injected into the options screen, which keeps no session data of its own.
 */
public class SessionStore {
}
