/*
 * Shows one rom with its save path, then copies the rom's URL into a temporary file beside that
 * path on a background task and renames it into place once complete. onCreate must set the rom
 * field before anything calls getDestinationFile, because the path is built from the rom's
 * console, name and URL. The download button, the auto-start mode and the retry button all call
 * download(), so each attempt is a fresh task with its own progress dialog.
 */
package com.pelsanix.romscore;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.pelsanix.romscore.model.FreeRom1;
import com.pelsanix.romscore.util.DownloadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Shows one rom, passed under FreeRom1's class name, and downloads it into the roms folder: at
 * once when the int extra "MODE" is 1, else from the download button.
 */
public abstract class AbstractRomActivity extends Activity {

	/**
	 * Set once in onCreate from the intent, then read by the path builder and by the background
	 * download.
	 */
	private FreeRom1 rom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rom);

		rom = (FreeRom1) getIntent().getSerializableExtra(FreeRom1.class.getName());
		setTitle(rom.getName());

		((TextView) findViewById(R.id.romName)).setText(rom.getName());
		((TextView) findViewById(R.id.activityRomDownloadDestination)).setText(getString(
				R.string.download_destination, getDestinationFile().getPath()));
		findViewById(R.id.romDownloadButton).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				download();
			}
		});

		if (getIntent().getIntExtra("MODE", 0) == 1) {
			download();
		}
	}

	/**
	 * The same path as RomItemAdapter.getDestinationFile, so the list reads "installed" after the
	 * download.
	 */
	private File getDestinationFile() {
		// For example, a rom named X on console Y whose URL ends in x.nes resolves to <roms
		// dir>/Y/X.nes: the file name comes from the rom's name, and only the extension comes from
		// the URL.
		return new File(DownloadUtil.getRomsDir(this), rom.getConsole().getName() + "/"
				+ rom.getName() + rom.getExtension());
	}

	/*
	 * Downloads the rom's URL off the main thread; on failure offers to try again
	 */
	private void download() {
		new AsyncTask<Void, Void, Boolean>() {

			private ProgressDialog progressDialog;

			@Override
			protected void onPreExecute() {
				progressDialog = ProgressDialog.show(AbstractRomActivity.this,
						getString(R.string.app_name), getString(R.string.downloading), true, false);
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				File destination = getDestinationFile();
				// Creates the console folder when it is missing; if it cannot be made, opening the
				// part file throws and the attempt reports failure.
				destination.getParentFile().mkdirs();
				// Written beside the destination first, so a partly downloaded rom never reads as
				// installed.
				File part = new File(destination.getPath() + ".part");
				try (InputStream in = new URL(rom.getUrl()).openStream();
						OutputStream out = new FileOutputStream(part)) {
					// Copies in 8 KiB chunks until read returns -1 at the end of the stream; n can
					// be smaller than the buffer, so only the first n bytes are written.
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
					}
				} catch (IOException e) {
					// Removes the partial file so that a retry starts from nothing.
					part.delete();
					return false;
				}
				// The task's result is whether the rename succeeded, so a failed rename also
				// brings up the retry dialog.
				return part.renameTo(destination);
			}

			@Override
			protected void onPostExecute(Boolean downloaded) {
				// Dismissed on both outcomes; the dialog was shown as non-cancelable in
				// onPreExecute, so this is the only place it closes.
				progressDialog.dismiss();
				if (!downloaded) {
					new AlertDialog.Builder(AbstractRomActivity.this)
							.setTitle(getString(R.string.sorry))
							.setMessage(getString(R.string.could_not_download))
							.setPositiveButton(getString(R.string.try_again),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											download();
										}
									})
							.setNegativeButton(getString(R.string.cancel), null).show();
				}
			}
		}.execute();
	}
}
