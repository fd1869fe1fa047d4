/*
 * This app's concrete rom screen. It adds nothing to AbstractRomActivity.
 */
package com.pelsanix.romspremium;

import com.pelsanix.romscore.AbstractRomActivity;

public class RomActivity extends AbstractRomActivity {
}
