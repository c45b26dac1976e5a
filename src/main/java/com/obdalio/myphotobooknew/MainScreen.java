/*
 * Runs the app's home screen, which holds four pages in one layout: the main menu, a create-book
 * form, a list of saved books and a settings page. Each menu tile only records an action code in
 * id and plays the shared slide animation, and the animation's end listener then does the work for
 * that code. A book is a database table named with the PHBOOK prefix plus the book name, and its
 * password is a shared-preference string under that same table name. Selected photos pass between
 * screens through the static PhotoArrayList.drawablelist, which this activity clears, fills and
 * reads.
 */
package com.obdalio.myphotobooknew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obdalio.myphotobooknew.global.Database;
import com.obdalio.myphotobooknew.global.PhotoArrayList;
import com.obdalio.myphotobooknew.global.SharedPrefs;

import java.util.ArrayList;

import obdalio.default_package.PRateShareETC;
import obdalio.popup.PDialog;
import obdalio.popup.PToast;
import obdalio.preference.PSharedPreference;
import obdalio.screen.PIntent;

/**
 * Also serves as the click listener for the rate-prompt dialog built in onCreate, so that dialog's
 * buttons arrive at onClick(DialogInterface, int) at the bottom of the class.
 */
@SuppressWarnings("deprecation")
public class MainScreen extends Activity implements DialogInterface.OnClickListener {

	/**
	 * Static, so the ad created in onCreate is the same one shown after a book is created and when
	 * leaving from the main page.
	 */
	public static InterstitialAd interstitialAd;
	Animation fadding, slidding;

	RelativeLayout bookcreate, bookview, videoview,raterel,sharerel, selectphotos,
			settingrel, aboutrel;
	/**
	 * Action code read when the slide animation ends: 1 create page, 2 book list, 3 settings, 4
	 * rate, 5 share, 6 video page, 55 about screen. Every tile sets it before starting the
	 * animation, so the last tap decides.
	 */
	short id = 0;
	LinearLayout page1_mainpage, page2_createBook, page3_viewBooks, page4_setting;
	CheckBox password;
	EditText password_Box;
	Button btncreate;
	EditText tablenm;
	/**
	 * Set by the create button's full scan of the name; true means a character that is not a
	 * letter or digit was found.
	 */
	boolean isError = false;
	ArrayAdapter<String> viewAdapter;
	ArrayList<String> viewlist;
	ListView listview;
	RelativeLayout emptylayout;
	Button choosecolor;
	/**
	 * Built from alertdialogbuilder when a book is tapped; the dialog's OK and delete buttons
	 * dismiss it through this field, so it must be assigned before they are pressed.
	 */
	AlertDialog alertdialog;
	ImageView more;
	AlertDialog.Builder alertdialogbuilder;
	
	TextView selecttxt;

	AdView adview;
	FrameLayout adcontainer;

	@Override
	protected void onResume() {
		super.onResume();

		if (PhotoArrayList.drawablelist.size() > 1) {
			selecttxt.setText(getResources().getString(R.string.selectphoto)
					+ " (" + (PhotoArrayList.drawablelist.size() - 1) + ")");
		} else {
			selecttxt.setText(getResources().getString(R.string.selectphoto));

		}
	}

	@Override
	public void onBackPressed() {
		if (page3_viewBooks.getVisibility() == View.VISIBLE) {

			page3_viewBooks.setVisibility(View.GONE);
			page1_mainpage.setVisibility(View.VISIBLE);
			page1_mainpage.startAnimation(fadding);
		}

		else if (page4_setting.getVisibility() == View.VISIBLE) {
			page4_setting.setVisibility(View.GONE);
			page1_mainpage.setVisibility(View.VISIBLE);
			page1_mainpage.startAnimation(fadding);
		}

		else if (page2_createBook.getVisibility() == View.VISIBLE) {
			page2_createBook.setVisibility(View.GONE);
			page1_mainpage.setVisibility(View.VISIBLE);
			page1_mainpage.startAnimation(fadding);
		} else if (page3_viewBooks.getVisibility() == View.VISIBLE) {
			page3_viewBooks.setVisibility(View.GONE);
			page1_mainpage.setVisibility(View.VISIBLE);
			page1_mainpage.startAnimation(fadding);
		} else {
			if (interstitialAd.isLoaded())
				interstitialAd.show();
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.main_screen);
		// Starts with no selected photos, so the label and the create check begin from an empty
		// list.
		PhotoArrayList.drawablelist.clear();

		selecttxt = findViewById(R.id.selecttxt);
		
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.google_inter));
		// The ONLYFB preference, true when never set, is passed to both the interstitial and
		// banner loaders.
		FB_ADS_Load_Update_WebserviceNew.LoadADInterstitial(this, interstitialAd, getResources().getString(R.string.fb_inter), PSharedPreference.getBoolean(this, "ONLYFB", Boolean.TRUE));
		adview = findViewById(R.id.ad_view);
		adcontainer = findViewById(R.id.ad_container);		
		FB_ADS_Load_Update_WebserviceNew.LoadAdBanner(this, adview, adcontainer, getResources().getString(R.string.fb_banner), PSharedPreference.getBoolean(this, "ONLYFB", Boolean.TRUE));

		videoview= findViewById(R.id.videorel);
		bookcreate = findViewById(R.id.createrel);
		bookview = findViewById(R.id.viewrel);
		selectphotos = findViewById(R.id.selectrel);
		settingrel = findViewById(R.id.settingrel);
		aboutrel = findViewById(R.id.aboutrel);
		slidding = AnimationUtils.loadAnimation(this, R.anim.translate_left_to_right);
		fadding = AnimationUtils.loadAnimation(this, R.anim.fadding);

		page1_mainpage = findViewById(R.id.page1);
		page2_createBook = findViewById(R.id.page2);
		page3_viewBooks = findViewById(R.id.page3);
		page4_setting = findViewById(R.id.page4);
		password = findViewById(R.id.checkBox1);
		password_Box = findViewById(R.id.passwordBox);
		btncreate = findViewById(R.id.createbtn);
		tablenm = findViewById(R.id.editText1);
		listview = findViewById(R.id.listview);
		viewlist = new ArrayList<String>();
		choosecolor = findViewById(R.id.backgroundColor);
		more = findViewById(R.id.more);
		emptylayout = findViewById(R.id.empty);
		raterel = findViewById(R.id.raterel);
		sharerel = findViewById(R.id.sharerel);
	
		// When the helper returns true, a two-button dialog asks for a rating; passing this as
		// listener routes its answer to this class's onClick.
		if (PRateShareETC.askforRate(this, new int[] { 3, 9, 25, 30, 50 })) {
			PDialog.showSimple(this, this, "I Like it", "Like "
					+ getResources().getString(R.string.app_name) + " ? \nRate 5(Star)...", "Sure",
					"Latar");
		}
		PAds.loadAds(this, false);
		
		// Like the other tiles, this only records the action code; the work happens in the slide
		// animation's end listener.
		raterel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				id = 4;
				raterel.startAnimation(slidding);				
				
			}
		});

		password.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				if (password.isChecked()) {
					password_Box.setVisibility(View.VISIBLE);
					password_Box.requestFocus();
				} else {
					// Unchecking clears the box, so text typed earlier is not saved as a password
					// when the box is hidden.
					password_Box.setText("");
					password_Box.setVisibility(View.GONE);
				}
			}
		});
		
		sharerel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				id = 5;
				sharerel.startAnimation(slidding);	
				
			}
		});
		
		videoview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				id=6;
				videoview.startAnimation(slidding);
				
			}
		});
		
		more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Counts as connected only when the active network is Wi-Fi or mobile; when
				// connected the tap does nothing else.
				boolean connected = false;
				ConnectivityManager manager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo info = manager.getActiveNetworkInfo();
				if (info != null && (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE))
					connected = true;
				
				if (!connected)
					PToast.showT(MainScreen.this, "No Internet Connection");
			}
		});

		// Book names are letters and digits only; flag the last typed character in red otherwise
		tablenm.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only the last character is checked, so a bad character typed earlier turns black
				// again once a letter follows. The red color is just a hint; the create button
				// rescans the whole name.
				String name = tablenm.getText().toString();
				if (name.length() > 0) {

					if (Character.isLetterOrDigit(name.charAt(name.length() - 1)) == true) {
						Log.e("Ch", "Allow" + name.charAt(name.length() - 1));
						tablenm.setTextColor(Color.BLACK);
					} else {
						Log.e("Ch", "Not");
						tablenm.setTextColor(Color.RED);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		settingrel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				id = 3;
				settingrel.startAnimation(slidding);

			}
		});
		aboutrel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				id = 55;
				aboutrel.startAnimation(slidding);

			}
		});

		bookcreate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				
				// A new book starts with no photos and no password, even if earlier choices were
				// left over.
				PhotoArrayList.drawablelist.clear();
				password.setChecked(false);
				password_Box.setText("");
				id = 1;
				bookcreate.startAnimation(slidding);

			}
		});

		selectphotos.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The list is emptied before the picker opens; onResume shows the new count on
				// return.
				PhotoArrayList.drawablelist.clear();
				Intent intent = new Intent(MainScreen.this,
						MultiPhotoSelectActivity.class);
				startActivity(intent);

			}
		});

		btncreate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// A book needs more than 2 list entries and a name that is not empty once trimmed.
				if (PhotoArrayList.drawablelist.size() > 2
						&& tablenm.getText().toString().trim().length() > 0) {
					isError = false;

					// The trimmed name is scanned whole: "Trip2" passes, while "my trip" stops at
					// the space at index 2 and sets isError.
					String name = tablenm.getText().toString().trim();
					for (int f = 0; f < name.length(); f++) {

						if (Character.isLetterOrDigit(name.charAt(f)) == false) {
							isError = true;
							break;
						}
					}
					if (isError) {
						tablenm.setTextColor(Color.RED);
						Toast.makeText(MainScreen.this, "Error in Book Name",
								Toast.LENGTH_SHORT).show();
					} else {
						Database basedb = new Database(MainScreen.this);
						basedb.open();
						// The table name is prefix plus name, and the book list later drops the
						// six prefix characters with substring(6).
						boolean exists = basedb.isExistThisTable("PHBOOK" + name);
						Log.e("IS Exist", "" + exists);

						if (exists == false) {

							basedb.createTab("PHBOOK" + name);

							// "!" marks a book without password
							if (password.isChecked()) {
								// Stored under the same key as the table name; the OK button in
								// mycreatedialog reads it back, with "!" as the default.
								PSharedPreference.setString(MainScreen.this,
										"PHBOOK" + name, 
										password_Box.getText().toString().trim());
											} else {
												PSharedPreference
														.setString(MainScreen.this,
																"PHBOOK" + name, "!");
											}
												
											// Each list entry becomes one row, in list order;
											// StartBook reads the rows back in cursor order.
											for (int f = 0; f < PhotoArrayList.drawablelist
													.size(); f++) {

												basedb.insert("PHBOOK" + name,
														PhotoArrayList.drawablelist.get(f));

											}
											basedb.close();

											page2_createBook
													.setVisibility(View.GONE);
											page1_mainpage
													.setVisibility(View.VISIBLE);
											page1_mainpage.startAnimation(fadding);

											Toast.makeText(
													MainScreen.this,
													getResources()
															.getString(R.string.creatednew), Toast.LENGTH_LONG).show();

											FB_ADS_Load_Update_WebserviceNew.showIAd(interstitialAd);
										} else {
											// A book with this name already exists: nothing is
											// written and the form stays open.
											basedb.close();
											Toast.makeText(
													MainScreen.this,
													getResources().getString(
															R.string.name),
													Toast.LENGTH_LONG).show();

										}

									}
								} else {
									Toast.makeText(MainScreen.this,
											getResources().getString(R.string.filldetails),
											Toast.LENGTH_LONG).show();

								}
							}
						});

				bookview.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						id=2;
						bookview.startAnimation(slidding);

					}
				});

				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// The list shows names without the prefix, so it is added back to get the
						// table name.
						final String bookname = "PHBOOK"
								+ listview.getItemAtPosition(position)
										.toString();
						mycreatedialog(bookname);
						// mycreatedialog builds a new builder on each tap, so it has to run before
						// create().
						alertdialog = alertdialogbuilder.create();
						alertdialog.show();

						Log.e("Tablename", "" + bookname);

					}

				});

				// All tiles share this one animation, so this single end listener serves every
				// tile and branches on id.
				slidding.setAnimationListener(new Animation.AnimationListener() {

					public void onAnimationEnd(Animation animation) {

						// Every action first vibrates, clears the name field and empties the book
						// list before the chosen branch runs.
						setVib(100);
						tablenm.setText("");
						viewlist.clear();

						if (id==1) {
							if(PhotoArrayList.drawablelist.size()>1)
							{
								selecttxt.setText(getResources().getString(R.string.selectphoto)+" ("+(PhotoArrayList.drawablelist.size()-1)+")");
							}
							else
							{
								selecttxt.setText(getResources().getString(R.string.selectphoto));
								
							}
							page1_mainpage.setVisibility(View.GONE);
							page2_createBook.setVisibility(View.VISIBLE);
							page2_createBook.startAnimation(fadding);

						}

						else if (id==2) {
							
							page1_mainpage.setVisibility(View.GONE);
							page3_viewBooks
									.setVisibility(View.VISIBLE);
							page3_viewBooks.startAnimation(fadding);

							PAds.showAppDialog();
							
							viewlist.clear();

							Database base = new Database(MainScreen.this);
							base.open();
							// The first table is not a book, so a count of 1 means no books. With
							// tables [first, PHBOOKa, PHBOOKb] the count is 3, the first row is
							// skipped and the list shows "a" and "b".
							Cursor c1 = base.allTableName();
							Log.e("Cursor= ", +c1.getCount() + "");
							if (c1.getCount() > 1) {
								Log.e("", "Come HNer");

								// The first table is not a book, skip it
								c1.moveToFirst();
								if(c1.moveToNext())
								{
									
									do {

										viewlist.add(c1.getString(0).substring(6));

									} while (c1.moveToNext());

								}

								viewAdapter = new ArrayAdapter<String>(
										MainScreen.this, R.layout.list_item,
										viewlist);
								listview.setAdapter(viewAdapter);
								listview.setVisibility(View.VISIBLE);
								emptylayout.setVisibility(View.GONE);

							} else {
								listview.setVisibility(View.GONE);
								emptylayout.setVisibility(View.VISIBLE);
							}
							// Cursor and database are closed on both branches, empty or not.
							c1.close();
							base.close();

						}
						else if (id==3) {
							page1_mainpage.setVisibility(View.GONE);
							page4_setting.setVisibility(View.VISIBLE);
							page4_setting.startAnimation(fadding);
							
						}
						else if(id==4)
						{				
							// Opens the store listing through the market scheme; if no app handles
							// it, the catch retries the same listing as a web address.
							Uri uri = Uri.parse("market://details?id=com.obdalio.myphotobook");
					        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					        try {
					            startActivity(intent);
					        } catch (ActivityNotFoundException e) {
					            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.obdalio.myphotobook")));
					        }
							
						}
						else if(id==5)
						{
							// Sends a plain-text message with an empty subject through the system
							// chooser.
							Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
						    sharingIntent.setType("text/plain");
						    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
						    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, 
						    		"hey there, checkout this 'My Photobook' https://play.google.com/store/apps/details?id=com.obdalio.myphotobook");
						    startActivity(Intent.createChooser(sharingIntent, "Share via"));
							
						}
						else if(id==55)
						{
							PIntent.goNewScreen(MainScreen.this, Developer_About.class);
						}
						else if(id==6)
						{
							Intent intent = new Intent(Intent.ACTION_VIEW, 
								      Uri.parse("http://www.photobook-videos.example/app_videos_pages/photobook.html"));
								startActivity(intent);

						}												

					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationStart(Animation animation) {
					}
				});

				choosecolor.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						showcolor();
					}
				});

			}

			/**
			 * Inflates the two-button dialog layout into a new builder; the caller creates and
			 * shows the dialog. Both buttons act on the book name captured here.
			 */
			protected void mycreatedialog(final String bookname) {

				LayoutInflater li = LayoutInflater.from(MainScreen.this);
				View viewDialog = li.inflate(R.layout.dialog_layout, null);

				alertdialogbuilder = new AlertDialog.Builder(MainScreen.this);
				final Button ok = viewDialog.findViewById(R.id.button1);
				final Button delete = viewDialog
						.findViewById(R.id.button2);
				alertdialogbuilder.setView(viewDialog);

				ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						setVib(100);
						alertdialog.dismiss();

						// A book with no stored preference gets the "!" default, so it opens
						// without a password.
						String correctPass = PSharedPreference.getString(
								MainScreen.this, bookname, "!");

						if (correctPass.equals("!")) {
							StartBook(bookname);

						} else {

							ShowPasswordDialog(bookname, correctPass);
						}
					}
				});

				delete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Drops the book's table, then rebuilds the list with the same
						// skip-first-table rule as the view page, so the screen matches the
						// database straight away.
						Database basedb = new Database(MainScreen.this);
						basedb.open();

						viewlist.clear();

						basedb.deletethis(bookname);

						Cursor c1 = basedb.allTableName();
						Log.e("Cursor= ", +c1.getCount() + "");
						if (c1.getCount() > 1) {

							// The first table is not a book, skip it
							c1.moveToFirst();
							if (c1.moveToNext()) {

								do {

									viewlist.add(c1.getString(0).substring(6));
								} while (c1.moveToNext());

							}

							viewAdapter = new ArrayAdapter<String>(
									MainScreen.this, R.layout.list_item,viewlist);
							listview.setAdapter(viewAdapter);
							listview.setVisibility(View.VISIBLE);
							emptylayout.setVisibility(View.GONE);

						} else {
							listview.setVisibility(View.GONE);
							emptylayout.setVisibility(View.VISIBLE);
						}
						c1.close();
						basedb.close();
						alertdialog.dismiss();
					}
				});

			}

			/**
			 * Vibrates for the given number of milliseconds; every call here passes 100.
			 */
			protected void setVib(int time) {
				Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(time);
			}

			/**
			 * Asks for a password in a masked text field and opens the book only on an exact
			 * match. The saved value was trimmed when stored but the typed value is not, so with
			 * "abc" saved, typing "abc " is refused.
			 */
			protected void ShowPasswordDialog(final String bookname,
					final String pass) {

				AlertDialog.Builder alert = new AlertDialog.Builder(
						MainScreen.this);

				alert.setTitle(getResources().getString(R.string.password));

				// Set an EditText view to get user input
				final EditText input = new EditText(MainScreen.this);
				input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				lparam.setMargins(5, 5, 5, 5);
				input.setLayoutParams(lparam);
				alert.setView(input);

				alert.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								String newpass = input.getText().toString();

								if (pass.equals(newpass)) {
									StartBook(bookname);
								} else {
									Toast.makeText(
											getApplicationContext(),
											getResources().getString(
													R.string.wrong),
											Toast.LENGTH_SHORT).show();

								}

							}
						});

				alert.show();

			}

			/**
			 * Replaces the shared photo list with column 0 of every row of the book's table, in
			 * cursor order. An empty table leaves the list empty. The database is closed before
			 * MainActivity starts, and the list stays filled because it is static.
			 */
			protected void StartBook(final String s) {

				Log.e("Startbook", s + "");
				Database basedb = new Database(MainScreen.this);
				basedb.open();
				Cursor cr = basedb.getall(s);

				PhotoArrayList.drawablelist.clear();
				
				if(cr.moveToFirst())
				{
					do {										
						PhotoArrayList.drawablelist.add(cr.getString(0));

					} while (cr.moveToNext());
				}
				cr.close();
				basedb.close();

				Intent intent = new Intent(MainScreen.this, MainActivity.class);
				startActivity(intent);

			}

			/**
			 * Opens a circle-wheel color picker starting from a fixed color. Only the OK button
			 * has an effect: it tints this button's text and saves the color under "COLOR". Live
			 * selection and cancel do nothing.
			 */
			public void showcolor() {

				Log.e("", "Called");
				ColorPickerDialogBuilder.with(MainScreen.this)
						.setTitle("Choose color")
						.initialColor(Color.parseColor("#053247"))
						.wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
						.density(12)
						.setOnColorSelectedListener(
								new OnColorSelectedListener() {

									@Override
									public void onColorSelected(
											int selectedColor) {

									}
								})
						.setPositiveButton("ok",
								new ColorPickerClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int selectedColor,
											Integer[] allColors) {

										choosecolor.setTextColor(selectedColor);

										SharedPrefs.writecolorpref(

												MainScreen.this, "COLOR",
												selectedColor);

									}
								})
						.setNegativeButton("cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).build().show();

			}

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Handles the rate prompt from onCreate: the positive button opens the rating
				// flow, and any other button is only logged.
				Log.e("Which", "" + which);
				if(which == DialogInterface.BUTTON_POSITIVE)
					PRateShareETC.rate(this);
			}

		}
