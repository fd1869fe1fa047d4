/*
 * Adds nothing to its parent: the constructor only narrows the accepted array to consoles and
 * passes it through.
 */
package com.pelsanix.romscore.adapter;

import android.content.Context;

import com.pelsanix.romscore.model.FreeConsole1;

/**
 * Console rows: RomsModeltemAdapter draws them.
 */
public class ConsoleItemAdapter extends RomsModeltemAdapter {
	public ConsoleItemAdapter(Context context, int textViewResourceId,
			FreeConsole1[] objects) {
		super(context, textViewResourceId, objects);
	}
}
