/*
 * Binds each ROM in an array to a list row, and opens an action dialog when the row's info label
 * is tapped. getView colours the row and its letter icon from the first letter of the ROM name. It
 * also shows whether the ROM file already sits at the path built by getDestinationFile. The dialog
 * checks that file again on every tap, so its first entry either plays the ROM through the
 * console's emulator or starts the supplied ROM activity to download it. The other entries launch
 * emulator, store or share intents.
 */
package com.pelsanix.romscore.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsanix.romscore.AbstractRomActivity;
import com.pelsanix.romscore.R;
import com.pelsanix.romscore.model.FreeConsole1;
import com.pelsanix.romscore.model.FreeRom1;
import com.pelsanix.romscore.util.ActivityUtil;
import com.pelsanix.romscore.util.BitmapUtil;
import com.pelsanix.romscore.util.ColorUtil;
import com.pelsanix.romscore.util.DownloadUtil;

import java.io.File;

public class RomItemAdapter extends ArrayAdapter<FreeRom1> {
	private Activity myContext;
	/**
	 * Same array handed to the superclass; getView and the dialog handlers index it by list
	 * position.
	 */
	private FreeRom1[] datas;  
	/**
	 * Activity class started by the download action, with the ROM and a MODE extra of 1.
	 */
	private Class<? extends AbstractRomActivity> abstractRomActivity = null; 

	public RomItemAdapter(Context context, int textViewResourceId,
			FreeRom1[] objects, Class<? extends AbstractRomActivity> activity) {
		super(context, textViewResourceId, objects);
		// Throws ClassCastException unless the context is an Activity, whose layout inflater
		// getView needs.
		this.myContext = (Activity) context;
		this.datas = objects;
		this.abstractRomActivity = activity;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = myContext.getLayoutInflater();
		// A recycled row keeps its old text, colours and listener, so every one of them is set
		// again below on each call.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.rom_list_item, null);

		final TextView info = (TextView) convertView
				.findViewById(R.id.rowListItemInfoText);

		// The lower-cased first letter drives both colours and the icon; names "Tetris" and "tank"
		// both yield 't' and go through the same colour lookup.
		char letter = this.datas[position].getName().toLowerCase().charAt(0);
		int letterColor = ColorUtil.getLetterColor(letter);
		int rowColor = ColorUtil.getBrigtherLetterColor(letterColor);
		int imageColor = ColorUtil.getBrigtherLetterColor(letterColor, 150);

		ImageView im = (ImageView) convertView
				.findViewById(R.id.romListItemImageView);
		im.setImageBitmap(BitmapUtil.getBitmapForCharacter(getContext(),
				letter, imageColor, true));
		// The listener is replaced on every bind so that it captures this call's position, not the
		// one a recycled view was first bound to.
		info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked at tap time rather than bind time, so a file downloaded since the row
				// was drawn already counts.
				final boolean downloaded = getDestinationFile(
						datas[position]).exists();
				// Array indices must stay in step with the switch cases below, since the dialog
				// reports the tapped index.
				String[] items = new String[6];
				items[0] = downloaded ? getContext().getString(R.string.play_now)
						: getContext().getString(R.string.download_now);
				items[1] = getContext().getString(R.string.open_default_emulator);
				items[2] = getContext().getString(R.string.emulators);
				items[3] = getContext().getString(R.string.more_apps);
				items[4] = getContext().getString(R.string.rate);
				items[5] = getContext().getString(R.string.share);
				AlertDialog.Builder ab = new AlertDialog.Builder(
						getContext());
				ab.setTitle(getContext().getString(R.string.app_name));
				ab.setItems(items, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							// With the file present, the first entry reads play_now and launches
							// the emulator; this break keeps downloadNow from also running.
							if(downloaded){
								openDefaultEmulator();
								break;
							}
							downloadNow();
							break;
						case 1:
							openDefaultEmulator();
							break;
						case 2:
							downloadEmulatorApp();
							break;
						case 3:
							moreApps();
							break;
						case 4:
							rate();
							break;
						case 5:
							share();
							break;
						}
					}

					private void downloadNow() {
						Intent i = new Intent();
						i.setClass(getContext(),
								abstractRomActivity);
						i.putExtra("MODE", 1);
						// The ROM goes in as an extra keyed by the FreeRom1 class name.
						i.putExtra(FreeRom1.class.getName(), datas[position]);
						getContext().startActivity(i);
					}

					private void openDefaultEmulator() {
						FreeConsole1 console = datas[position]
								.getConsole();
						// A missing or empty emulator URL falls back to downloadEmulatorApp.
						// Otherwise the console's emulator package is launched if installed, or
						// else its URL is opened.
						if (console.getEmulatorUrl() == null
								|| console.getEmulatorUrl().equals("")) {
							downloadEmulatorApp();
						} else {
							if (ActivityUtil
									.appInstalledOrNot(
											getContext(),
											console.getEmulatorPackage())) {
								getContext().startActivity(
										ActivityUtil
												.getLaunchIntentForPackage(
														getContext(),
														console.getEmulatorPackage()));
							} else {
								getContext().startActivity(
										new Intent(
												Intent.ACTION_VIEW,
												Uri.parse(datas[position]
														.getConsole()
														.getEmulatorUrl())));
							}
						}
					}

					private void downloadEmulatorApp() {
						// Launches the fixed package when present, else opens its store page; if
						// no app handles that link, a long toast is shown instead.
						if (ActivityUtil
								.appInstalledOrNot(
										getContext(),
										"com.example.emulators")) {
							getContext()
									.startActivity(
											ActivityUtil
													.getLaunchIntentForPackage(
															getContext(),
															"com.example.emulators"));
						} else {
							Uri uri = Uri
									.parse("https://play.google.com/store/apps/details?id=com.example.emulators");
							Intent i = new Intent(Intent.ACTION_VIEW, uri);
							try {
								getContext().startActivity(i);
							} catch (ActivityNotFoundException e) {
								Toast.makeText(
										getContext(),
										getContext()
												.getString(
														R.string.google_play_not_installed),
										Toast.LENGTH_LONG).show();
							}
						}
					}

					private void moreApps() {
						// Opens the developer's store listing, with the same toast when no app can
						// handle the link.
						Uri uri = Uri
								.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
						Intent i = new Intent(Intent.ACTION_VIEW, uri);
						try {
							getContext().startActivity(i);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(
									getContext(),
									getContext()
											.getString(
													R.string.google_play_not_installed),
									Toast.LENGTH_LONG).show();

						}
					}

					private void rate() {
						// Store link built from this app's own package name; a package a.b.c gives
						// ...details?id=a.b.c.
						Uri uri = Uri
								.parse("https://play.google.com/store/apps/details?id="
										+ getContext().getPackageName());
						Intent i = new Intent(Intent.ACTION_VIEW, uri);
						try {
							getContext().startActivity(i);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(
									getContext(),
									getContext()
											.getString(
													R.string.google_play_not_installed),
									Toast.LENGTH_LONG).show();

						}
					}

					private void share() {
						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("text/plain");
						// When the task is next reset, the activity started by this intent is
						// cleared from it.
						share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
						share.putExtra(Intent.EXTRA_SUBJECT,
								getContext().getString(R.string.app_name));
						share.putExtra(Intent.EXTRA_TEXT,
								getContext().getString(R.string.appShareDescription));
						// Wrapped in a titled chooser, so the user picks the target each time
						// instead of a default app being used.
						getContext().startActivity(
								Intent.createChooser(share, getContext().getString(
										R.string.select_share_method)));
					}
				});
				ab.show();
			}
		});
		// The label reflects the file's presence at bind time; the dialog rechecks it on tap.
		if (getDestinationFile(datas[position]).exists())
			info.setText(getContext().getString(R.string.installed));
		else
			info.setText(getContext().getString(R.string.download_now));

		TextView nomeItem = (TextView) convertView
				.findViewById(R.id.listItemTextView);
		nomeItem.setText(this.datas[position].getName());
		nomeItem.setBackgroundColor(rowColor);
		return convertView;
	}

	public File getDestinationFile(FreeRom1 freeRom) {
		// Path is roms dir, then console name folder, then ROM name with extension appended
		// directly; console "NES", name "Tetris", extension ".zip" gives <roms
		// dir>/NES/Tetris.zip.
		return new File(DownloadUtil.getRomsDir(getContext()),
				freeRom.getConsole().getName() + "/" + freeRom.getName()
						+ freeRom.getExtension());
	}
}
