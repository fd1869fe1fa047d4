/*
 * On first launch, once the user accepts a warning dialog, copies a bundled XML catalogue of
 * consoles and roms into the ActiveAndroid database, then opens the subclass's next activity. The
 * copy runs in an AsyncTask inside one database transaction, with a horizontal progress dialog
 * that advances once per console. The import is skipped when any console row already exists.
 * Either way the task waits 1.5 seconds, starts the next activity and finishes this one; declining
 * the warning finishes the activity instead.
 */
package com.pelsanix.romscore;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.pelsanix.apifacade.AlertDialogFacade;
import com.pelsanix.romscore.model.FreeConsole1;
import com.pelsanix.romscore.model.FreeRom1;
import com.pelsanix.romscore.xml.model.XmlConsole;
import com.pelsanix.romscore.xml.model.XmlData;
import com.pelsanix.romscore.xml.model.XmlRom;

import java.io.InputStream;
import java.util.List;

import org.simpleframework.xml.core.Persister;

public abstract class AbstractSplashScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash_screen);

		// Show alert dialog
		AlertDialogFacade.showOkCancelDialog(this, getString(R.string.warning),
				getString(R.string.intro_warning_text), getString(R.string.ok),
				getString(R.string.close_app),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						new AsyncTask<Void, Integer, Void>() {

							// Created on the UI thread and later updated from onProgressUpdate and
							// closed from the finally block.
							private ProgressDialog progressDialog;

							@Override
							protected void onProgressUpdate(Integer... values) {
								super.onProgressUpdate(values);
								if (values[0] != null) {
									progressDialog.setProgress(values[0]);
								}
							}

							@Override
							protected Void doInBackground(Void... params) {
								List<FreeConsole1> consoles = new Select().from(
										FreeConsole1.class).execute();

								// Any existing console row counts as a finished import.
								if (consoles.isEmpty()) {

									// One transaction means the rows are committed together:
									// setTransactionSuccessful is reached only if the whole loop
									// completes, so a failure leaves the tables empty and the next
									// start imports again.
									ActiveAndroid.beginTransaction();

									try {

										final List<XmlConsole> xmlConsoles = getConsolesForInstall();

										// doInBackground runs on a worker thread, so the dialog is
										// built on the UI thread; its maximum is the number of
										// consoles.
										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												progressDialog = new ProgressDialog(
														AbstractSplashScreenActivity.this);
												progressDialog
														.setMax(xmlConsoles
																.size());
												progressDialog
														.setTitle(getString(R.string.app_name));
												progressDialog
														.setMessage(getString(R.string.please_wait_preparing_for_first_startup));
												progressDialog.setCancelable(false);
												progressDialog
														.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
												progressDialog.setProgress(0);
												progressDialog.show();
											}
										});

										for (int i = 0; i < xmlConsoles.size(); i++) {
											XmlConsole xmlConsole = xmlConsoles
													.get(i);
											FreeConsole1 console = new FreeConsole1();

											console.setName(xmlConsole.getName());
											console.setEmulatorUrl(xmlConsole.getEmulatorUrl());
											console.setEmulatorName(xmlConsole.getEmulatorName());
											// Each console is saved before its roms so they can
											// reference its row.
											console.save();

											for (int j = 0; j < xmlConsole
													.getRoms().size(); j++) {
												XmlRom xmlRom = xmlConsole
														.getRoms().get(j);
												FreeRom1 rom = new FreeRom1();
												rom.setConsole(console);
												rom.setName(xmlRom.getName());
												rom.setUrl(xmlRom.getUrl());
												rom.save();
											}
											
											// Reports the index of the console just written; with
											// 3 consoles progress goes 0, 1, 2 against a maximum
											// of 3.
											publishProgress(i);
										}

										ActiveAndroid.setTransactionSuccessful();

									} catch (Exception e) {
										e.printStackTrace();
									} finally {
										ActiveAndroid.endTransaction();
										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												progressDialog.cancel();
											}
										});
									}
								}
								
								//open next activity
								try {
									// Keeps the splash screen visible for 1.5 seconds before
									// moving on.
									Thread.sleep(1500);
								} catch (Exception e) {
									
								}

								startActivity(getNextActivityIntent(getNextActivityClass()));
								// Finishing the splash means Back from the next activity does not
								// return here.
								AbstractSplashScreenActivity.this.finish();

								return null;
							}
						}.execute();

						dialog.cancel();

					}
				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Leave application
						dialog.cancel();
						AbstractSplashScreenActivity.this.finish();
					}
				});
	}

	/**
	 * Parses the raw resource index with the Simple XML Persister into XmlData and returns its
	 * consoles; the stream is closed in finally even if parsing throws, and subclasses may
	 * override the source.
	 */
	protected List<XmlConsole> getConsolesForInstall() throws Exception {

		InputStream stream = this.getResources().openRawResource(R.raw.index);
		try {
			return new Persister().read(XmlData.class, stream).getConsoles();
		} finally {
			stream.close();
		}

	}

	/**
	 * Get intent to start next activity
	 * @param activityClass Activity class reference
	 * @return Intent to be fired
	 */
	protected Intent getNextActivityIntent(Class<? extends Activity> activityClass) {
		// Builds an explicit intent for the class that getNextActivityClass returns.
		return new Intent(this, getNextActivityClass());
	}
	
	/**
	 * Get next activity class
	 * @return Class reference for the next activity
	 */
	public abstract Class<? extends Activity> getNextActivityClass();
}
