/*
 * Binds a mixed array of RomsModel items to rows, choosing what each row shows by the item's
 * runtime type. Consoles and ROMs both get a name cell and a letter icon coloured from the
 * lower-cased first letter of their name. A console row's label offers to view its ROMs, while a
 * ROM row's label says whether its file exists at the path getDestinationFile builds. Items of any
 * other type get the freshly inflated row with nothing set.
 */
package com.pelsanix.romscore.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsanix.romscore.R;
import com.pelsanix.romscore.model.FreeConsole1;
import com.pelsanix.romscore.model.FreeRom1;
import com.pelsanix.romscore.model.RomsModel;
import com.pelsanix.romscore.util.BitmapUtil;
import com.pelsanix.romscore.util.ColorUtil;
import com.pelsanix.romscore.util.DownloadUtil;

import java.io.File;

public class RomsModeltemAdapter extends ArrayAdapter<RomsModel> {
	public RomsModeltemAdapter(Context context, int textViewResourceId,
			RomsModel[] objects) {
		super(context, textViewResourceId, objects);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// getContext must return an Activity or this cast throws.
		LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
		// A new row is inflated on every call, so nothing from a previously shown row carries
		// over.
		View row = inflater.inflate(R.layout.list_item, null);
		RomsModel item = getItem(position);
		TextView nomeItem = (TextView) row
				.findViewById(R.id.consoleListItemTextView);
		TextView info = (TextView) row.findViewById(R.id.rowListItemInfoText);
		if (item instanceof FreeConsole1) {
			FreeConsole1 freeConsole = (FreeConsole1) item;
			char letter = freeConsole.getName().toLowerCase().charAt(0);
			int letterColor = ColorUtil.getLetterColor(letter);
			int imageColor = ColorUtil.getBrigtherLetterColor(letterColor, 150);
			int rowColor = ColorUtil.getBrigtherLetterColor(letterColor);

			ImageView im = (ImageView) row
					.findViewById(R.id.consoleListItemConsoleIcon);
			im.setImageBitmap(BitmapUtil.getBitmapForCharacter(getContext(),
					letter, imageColor, true));

			nomeItem.setText(freeConsole.getName());
			nomeItem.setBackgroundColor(rowColor);
			info.setText(getContext().getString(R.string.view_roms));
		} else if (item instanceof FreeRom1) {
			FreeRom1 freeRom = (FreeRom1) item;
			char letter = freeRom.getName().toLowerCase().charAt(0);
			int letterColor = ColorUtil.getLetterColor(letter);
			int imageColor = ColorUtil.getBrigtherLetterColor(letterColor, 150);
			int rowColor = ColorUtil.getBrigtherLetterColor(letterColor);

			ImageView im = (ImageView) row
					.findViewById(R.id.consoleListItemConsoleIcon);
			im.setImageBitmap(BitmapUtil.getBitmapForCharacter(getContext(),
					letter, imageColor, true));

			nomeItem.setText(freeRom.getName());
			nomeItem.setBackgroundColor(rowColor);
			// Overwritten just below by the installed or download label.
			info.setText(getContext().getString(R.string.view_roms));
			if (getDestinationFile(freeRom).exists())
				info.setText(getContext().getString(R.string.installed));
			else
				info.setText(getContext().getString(R.string.download_now));
		}
		return row;
	}

	public File getDestinationFile(FreeRom1 freeRom) {
		// Same layout as RomItemAdapter's: roms dir, console folder, then name with the extension
		// appended directly.
		return new File(DownloadUtil.getRomsDir(getContext()),
				freeRom.getConsole().getName() + "/" + freeRom.getName()
						+ freeRom.getExtension());
	}
}
