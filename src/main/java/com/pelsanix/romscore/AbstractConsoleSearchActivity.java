package com.pelsanix.romscore;

/**
 * The search screen in console mode, which is AbstractSearchActivity's default mode.
 */
public abstract class AbstractConsoleSearchActivity extends AbstractSearchActivity {
}
