/*
 * Shows a list of consoles or, for one chosen console, its roms, read from the local ActiveAndroid
 * database. onCreate takes the mode, the console id and the filter words from the launching
 * Intent, and doSearch runs the query in an AsyncTask before filling the ListView on the UI
 * thread. A new query, typed in a dialog or spoken through speech recognition, does not change
 * this screen: makeSearch starts a fresh instance of the same concrete class with the mode, the
 * words and the console id as extras. Subclasses supply the rom, settings and rom-search activity
 * classes used when a result or a menu item is opened. The filters, mode and console fields are
 * shared by onCreate, onResume and the background task.
 */
package com.pelsanix.romscore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.pelsanix.apifacade.GooglePlayFacade;
import com.pelsanix.romscore.adapter.ConsoleItemAdapter;
import com.pelsanix.romscore.adapter.RomItemAdapter;
import com.pelsanix.romscore.model.FreeConsole1;
import com.pelsanix.romscore.model.FreeRom1;
import com.pelsanix.romscore.xml.model.XmlConsole;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity class for handling search results
 */
public abstract class AbstractSearchActivity extends Activity {

	/**
	 * Intent extra key for the search mode, holding MODE_CONSOLE or MODE_ROMS.
	 */
	public static final String SEARCH_MODE = "SEARCH_MODE";
	/**
	 * Intent extra key for a console's database id, which MODE_ROMS needs to scope its queries.
	 */
	public static final String PARAM_ID_CONSOLE = "com.pelsanix.romscore.idconsole";	
	
	/**
	 * Search console list mode (value for search mode)
	 */
	public static final int MODE_CONSOLE = 0;
	/**
	 * Search roms list mode (value for search mode)
	 */
	public static final int MODE_ROMS = 1;
	
	/**
	 * Search words used as LIKE substrings, or the single word "*" meaning no filter.
	 */
	private List<String> filters;
	private int mode;
	/**
	 * Loaded only in MODE_ROMS; its id limits rom queries and it is handed on to the rom activity.
	 */
	private FreeConsole1 console;
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs the query again each time the activity returns to the foreground, so on first start
		// the search runs once from onCreate and once from here.
		doSearch(filters);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		// A missing extra falls back to console mode.
		mode = getIntent().getIntExtra(SEARCH_MODE, MODE_CONSOLE);
		
		/*
		 * Setup action bar title (if search roms for a specific console)
		 */
		if(mode == MODE_ROMS) {
			// 0 is the default when the extra is absent, so a rom search started without a console
			// id finishes before any view is set up.
			long consoleId = getIntent().getLongExtra(AbstractSearchActivity.PARAM_ID_CONSOLE, 0);
			if(consoleId == 0) {
				finish();
				return;
			}
			
			// Loads the console row by id; its name extends the title and its id is used by every
			// rom query.
			console = new Select().from(FreeConsole1.class).where("id = ?", consoleId).executeSingle();
			setTitle(getTitle() + " - " + console.getName());
		} else if(mode == MODE_CONSOLE) {
			setTitle(getTitle() + " - Consoles");
		}
		
		/*
		 * Get query params list
		 */
		List<String> searchParams = (List<String>) getIntent().getSerializableExtra(ArrayList.class.getName());
		
		/*
		 * Setup voice button
		 */
		PackageManager pm = this.getPackageManager();
		// Asks the package manager for any activity that handles speech recognition; with none
		// installed the voice button is disabled instead of given a listener.
		List<ResolveInfo> activities = pm.queryIntentActivities(
				new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		
		Button speakButton = (Button) findViewById(R.id.activitySearchTalkButton);
		
		if (activities.size() == 0) {
			speakButton.setEnabled(false);
		} else {
			speakButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startVoiceRecognitionActivity();
				}
			});
		}
		
		/*
		 * Setup keyboard button
		 */
		Button keyboardButton = (Button) findViewById(R.id.activitySearchTypeButton);
		keyboardButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showSearchDialog();
			}
		});
		
		// All three result views start hidden; doSearch shows the progress bar and then either the
		// list or the no-results label.
		findViewById(R.id.searchActivityResultList).setVisibility(View.INVISIBLE);
		findViewById(R.id.activitySearchProgressBar).setVisibility(View.INVISIBLE);
		findViewById(R.id.activitySearchNoResults).setVisibility(View.INVISIBLE);
		
		filters = new ArrayList<String>();
		if(searchParams != null) {
			for(Object obj : searchParams) {
				// Each element is turned into a String with toString before it is kept as a
				// filter.
				filters.add(obj.toString());
			}
		} else {
			// With no words passed in, the "*" wildcard makes doSearch list every row.
			filters.add("*");
		}
		
		doSearch(filters);
	}
	
	/*
	 * Start voice recognition
	 */
	private void startVoiceRecognitionActivity() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.please_say_something));
		// The recognizer's answer comes back in onActivityResult, matched by REQUEST_CODE.
		startActivityForResult(intent, REQUEST_CODE);
	}
	
	/*
	 * Show query dialog
	 */
	private void showSearchDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.app_name));
		alert.setMessage(getString(R.string.please_type_something));

		final EditText input = new EditText(this);
		alert.setView(input);

		alert.setPositiveButton(getString(R.string.search),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						String text = input.getText().toString();

						// Empty input is ignored; otherwise the text is lowercased and searched as
						// a single word.
						if (text != null && !text.equals("")) {
							ArrayList<String> l = new ArrayList<String>();
							l.add(text.toLowerCase());
							makeSearch(l);
						}
					}
				});

		alert.setNegativeButton(getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});

		alert.show();
	}
	
	/*
	 * Start new search activity
	 */
	private void makeSearch(ArrayList<String> params) {
		// Opens a new instance of the same concrete subclass instead of running the query here,
		// carrying mode, words and, for roms, the console id; the current results stay on the back
		// stack.
		Intent i = new Intent();
		i.setClass(this, this.getClass());
		i.putExtra(SEARCH_MODE, mode);
		i.putExtra(ArrayList.class.getName(), params);
		if(mode == MODE_ROMS) {
			i.putExtra(AbstractSearchActivity.PARAM_ID_CONSOLE, console.getId());
		}
		startActivity(i);
	}
	
	/** Called when the voice recognition returns. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a successful reply to the speech request is handled; every candidate phrase the
		// recognizer returns becomes its own OR'ed filter word.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {

			// Search for the strings the recognizer thought it
			// could have heard
			ArrayList<String> matches = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

			makeSearch(matches);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Shows the progress bar, queries on a background thread by mode, then on the UI thread hides
	 * the bar and shows either the no-results label or a list whose taps open the next screen.
	 */
	private void doSearch(final List<String> args) {
		
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				findViewById(R.id.activitySearchProgressBar).setVisibility(View.VISIBLE);
				findViewById(R.id.activitySearchNoResults).setVisibility(View.INVISIBLE);
			}
		});
		
		new AsyncTask<Void, Void, Void>() {
			
			@Override
			protected Void doInBackground(Void... params) {
				
				if(mode == MODE_CONSOLE) {
					try {
						final List<FreeConsole1> consoles = new ArrayList<FreeConsole1>();
						
						// Only the first word is checked for the wildcard.
						if(args.get(0).equals("*")) {
							consoles.addAll(new Select().from(FreeConsole1.class).orderBy("name ASC").execute());
						} else {
							// Builds one LIKE term per word joined by OR; for example ["mario",
							// "kart"] gives "name LIKE ? OR  name LIKE ?" with the arguments
							// "%mario%" and "%kart%".
							String[] p = new String[args.size()];
							String whereString = "";
							for(int i = 0; i < args.size(); i++) {
								p[i] = '%' + args.get(i) + '%';
								if(i < args.size() - 1) {
									whereString += "name LIKE ? OR ";
								} else {
									whereString += " name LIKE ?";
								}
							}
							consoles.addAll(new Select().from(FreeConsole1.class).where(whereString, p).orderBy("name ASC").execute());
						}
						
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								findViewById(R.id.activitySearchProgressBar).setVisibility(View.INVISIBLE);
								
								if(consoles.isEmpty()) {
									findViewById(R.id.activitySearchNoResults).setVisibility(View.VISIBLE);
								} else {
									// Copies the results into an array for the adapter
									// constructor.
									FreeConsole1[] consolesArray = new FreeConsole1[consoles.size()];
									for(int i = 0; i < consolesArray.length; i++) {
										consolesArray[i] = consoles.get(i);
									}
									
									ConsoleItemAdapter itemAdapter = new ConsoleItemAdapter(AbstractSearchActivity.this, R.layout.console_list_item, consolesArray);
									ListView listView = (ListView) findViewById(R.id.searchActivityResultList);
									listView.setVisibility(View.VISIBLE);
									// Tapping a console opens the subclass's rom search activity
									// in MODE_ROMS with that console's id; position indexes the
									// same list that filled the adapter.
									listView.setOnItemClickListener(new OnItemClickListener() {
										
										@Override
										public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {										
											Intent i = new Intent();
											i.setClass(AbstractSearchActivity.this, AbstractSearchActivity.this.getRomsSearchActivity());
											i.putExtra(AbstractSearchActivity.PARAM_ID_CONSOLE, consoles.get(position).getId().longValue());
											i.putExtra(AbstractSearchActivity.SEARCH_MODE, AbstractSearchActivity.MODE_ROMS);
											startActivity(i);
										}
									});
									listView.setAdapter(itemAdapter);
									itemAdapter.notifyDataSetChanged();
								}
							}
						});
						
					} catch(Exception e) {
						
					}
				} else if(mode == MODE_ROMS) {
					try {
						final List<FreeRom1> roms = new ArrayList<FreeRom1>();

						if(args.get(0).equals("*")) {
							roms.addAll(new Select().from(FreeRom1.class).where("Console = ?", console.getId()).orderBy("name ASC").execute());
						} else {
							// p[0] holds the console id and p[1..n] the patterns; for ["zelda"]
							// the clause becomes "Console = ? AND ( name LIKE ?) " with the
							// arguments {id, "%zelda%"}.
							Object[] p = new Object[args.size() + 1];
							//console id
							String whereString = "Console = ? ";
							
							if(!args.isEmpty()) {
								// The parentheses are needed because SQL binds AND tighter than
								// OR; without them a later word could match roms of other
								// consoles.
								whereString += "AND (";
							}
							
							p[0] = console.getId();
							
							int i = 1;
														
							for(int j = 0; j < args.size(); j++) {
								p[i] = '%' + args.get(j) + '%';
								if(j < args.size() - 1) {
									whereString += "name LIKE ? OR ";
								} else {
									whereString += " name LIKE ?";
								}
								i++;
							}
							
							if(!args.isEmpty()) {
								whereString += ") ";
							}
							
							roms.addAll(new Select().from(FreeRom1.class).where(whereString, p).orderBy("name ASC").execute());
						}
						
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								findViewById(R.id.activitySearchProgressBar).setVisibility(View.INVISIBLE);
								
								if(roms.isEmpty()) {
									findViewById(R.id.activitySearchNoResults).setVisibility(View.VISIBLE);
								} else {
									FreeRom1[] romsArray = new FreeRom1[roms.size()];
									for(int i = 0; i < romsArray.length; i++) {
										romsArray[i] = roms.get(i);
									}
									
									// The rom adapter also receives the rom activity class.
									RomItemAdapter itemAdapter = new RomItemAdapter(AbstractSearchActivity.this, R.layout.rom_list_item, romsArray, AbstractSearchActivity.this.getRomActivityClass());
									ListView listView = (ListView) findViewById(R.id.searchActivityResultList);
									listView.setVisibility(View.VISIBLE);
									listView.setOnItemClickListener(new OnItemClickListener() {

										@Override
										public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
											Intent i = new Intent();
											// The rom activity gets the tapped rom and the console
											// loaded in onCreate, the console stored under the
											// XmlConsole class name as key.
											i.setClass(AbstractSearchActivity.this, AbstractSearchActivity.this.getRomActivityClass());
											i.putExtra(FreeRom1.class.getName(), roms.get(position));
											i.putExtra(XmlConsole.class.getName(), console);
											startActivity(i);
										}
									});
									listView.setAdapter(itemAdapter);
									itemAdapter.notifyDataSetChanged();
								}
							}
						});
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
				return null;
			}
		}.execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items this switch does not know fall through to the superclass.
		boolean handled = true;
		int itemId = item.getItemId();
		if (itemId == R.id.action_settings) {
			startActivity(new Intent().setClass(this, getSettingsActivityClass()));
		} else if (itemId == R.id.action_apps) {
			// Opens a developer page on Google Play through the facade.
			GooglePlayFacade.openGooglePlayDeveloperHome(this, "Sample+Developer");
		} else if (itemId == R.id.action_noel) {
			GooglePlayFacade.openGooglePlayAppHome(this, "com.example.christmaswallpapers");
		} else {
			handled = false;
		}

		if (!handled) {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}
	
	/**
	 * Get search mode
	 * (MODE_ROMS or MODE_CONSOLE)
	 * @return current search mode
	 */
	public int getMode() {
		return mode;
	}
	
	/**
	 * Set search mode
	 * (MODE_ROMS or MODE_CONSOLE)
	 * @param mode new search mode
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}
		
	/**
	 * getActionBar exists only from Honeycomb on, so the up arrow is enabled only there.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}
	
	/**
	 * Ties onActivityResult to the speech recognition request started above.
	 */
	private static final int REQUEST_CODE = 1234;
	
	/**
	 * Get activity class used to load a rom
	 * @return Class reference
	 */
	public abstract Class<? extends AbstractRomActivity> getRomActivityClass();
	
	/**
	 * Get activity class used to load a settings activity
	 * @return Class reference
	 */
	public abstract Class<? extends Activity> getSettingsActivityClass();
	
	/**
	 * Get activity class used to search roms
	 * @return Class reference
	 */
	public abstract Class<? extends Activity> getRomsSearchActivity();
}
