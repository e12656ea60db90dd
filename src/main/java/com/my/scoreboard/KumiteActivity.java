/*
 * Runs a two-sided scoreboard. It keeps two scores (sc1, sc2), a minute-and-second countdown (m,
 * s) and a set of toggle markers. It sounds a whistle and blinks a score label when a side's
 * margin reaches the lead limit, when some markers or buttons are tapped, and when the clock ends.
 * onCreate binds views and listeners in initialize, then sets fonts and the starting state in
 * initializeLogic. One shared Timer runs every clock and blink task, and each task only posts its
 * work through runOnUiThread, so all score and clock fields change on the UI thread. button39
 * confirms names and lead, button45 starts the clock, button44 stops it, and 0:00 calls _winner.
 */
package com.my.scoreboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class KumiteActivity extends Activity {
	
	/**
	 * Single timer thread for the clock tasks tm, ts and time and for every blink task. onDestroy
	 * cancels it, and a cancelled Timer accepts no new schedules, so nothing may be scheduled on
	 * it after that.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout linear2;
	private LinearLayout linear4;
	private LinearLayout linear12;
	private Button button7;
	private LinearLayout linear46;
	private TextView textview16;
	private LinearLayout linear44;
	private TextView textview17;
	private EditText edittext1;
	private TextView textview18;
	private TextView textview19;
	private LinearLayout linear45;
	private Button button8;
	private LinearLayout linear3;
	private LinearLayout linear5;
	private LinearLayout linear19;
	private LinearLayout linear40;
	private LinearLayout linear41;
	private LinearLayout linear13;
	private LinearLayout linear14;
	private LinearLayout linear17;
	private LinearLayout linear15;
	private TextView textview20;
	private EditText edittext2;
	private ImageView imageview1;
	private EditText edittext3;
	private TextView textview21;
	private TextView textview11;
	private TextView textview7;
	private LinearLayout linear11;
	private TextView textview12;
	private TextView textview13;
	private LinearLayout linear9;
	private LinearLayout linear8;
	private LinearLayout linear10;
	private Button button4;
	private Button button52;
	private Button button5;
	private TextView textview9;
	private TextView textview14;
	private TextView textview15;
	private TextView textview10;
	private Button button6;
	private Button button51;
	private Button button3;
	private LinearLayout linear20;
	private LinearLayout linear21;
	private LinearLayout linear39;
	private LinearLayout linear22;
	private LinearLayout linear23;
	private Button button10;
	private LinearLayout linear52;
	private Button button11;
	private LinearLayout linear53;
	private Button button12;
	private LinearLayout linear24;
	private LinearLayout linear26;
	private TextView textview23;
	private Button button21;
	private Button button20;
	private Button button19;
	private Button button16;
	private TextView textview22;
	private Button button24;
	private Button button23;
	private Button button22;
	private Button button17;
	private TextView textview32;
	private TextView textview33;
	private LinearLayout linear28;
	private LinearLayout linear29;
	private TextView textview25;
	private Button button18;
	private Button button26;
	private Button button25;
	private Button button27;
	private TextView textview26;
	private Button button31;
	private Button button30;
	private Button button28;
	private Button button29;
	private Button button32;
	private LinearLayout linear54;
	private Button button13;
	private LinearLayout linear55;
	private Button button14;
	private TextView textview29;
	private EditText edittext8;
	private EditText edittext7;
	private Button button33;
	private Button button34;
	private Button button36;
	private Button button35;
	private Button button37;
	private Button button38;
	private EditText edittext6;
	private TextView textview34;
	private EditText edittext5;
	private Button button39;
	private Button button40;
	private LinearLayout linear48;
	private Button button47;
	private LinearLayout linear49;
	private Button button41;
	private LinearLayout linear43;
	private LinearLayout linear56;
	private LinearLayout linear47;
	private Button button42;
	private LinearLayout linear50;
	private Button button48;
	private LinearLayout linear51;
	private Button button43;
	private Button button45;
	private Button button44;
	
	/**
	 * Reused for every blink task. The hide and show tasks of the latest blink of each score are
	 * also kept in blink7 and blink12, and a new blink of that score cancels them.
	 */
	private TimerTask t;
	/**
	 * Holds at most two tasks, because each blink of textview7 empties it through _stopBlink
	 * before adding its own hide and show tasks.
	 */
	private ArrayList<TimerTask> blink7 = new ArrayList<TimerTask>();
	/**
	 * Same as blink7, but for the tasks that blink textview12.
	 */
	private ArrayList<TimerTask> blink12 = new ArrayList<TimerTask>();
	/**
	 * Created in initializeLogic, after initialize has attached the listeners that call it. Clicks
	 * are only handled once onCreate has returned, so it is set by then. onDestroy releases it.
	 */
	private MediaPlayer mp;
	/**
	 * The three clock tasks are replaced on each tap of button45, because a cancelled TimerTask
	 * cannot be scheduled again. button44 and _winner cancel them.
	 */
	private TimerTask tm;
	private TimerTask ts;
	private TimerTask time;
	private SharedPreferences file;
	private AlertDialog.Builder dialog;
	private Intent intent = new Intent();
	
	private double unswapped = 0;
	/**
	 * Scratch holder for textview16's text while imageview1 swaps the two name labels.
	 */
	private String name = "";
	/**
	 * Margin limit. A side's label blinks in _score1 or _score2 once its score exceeds the other's
	 * by more than lead - 1. It is 6 from initializeLogic, and button39 replaces it from
	 * edittext5. Example: lead 2.5 gives a limit of 1.5, so a 2-point margin already blinks.
	 */
	private double lead = 0;
	/**
	 * 1 while neither button40 nor button43 holds senshu, 0 while one of them does. Both buttons
	 * toggle this one value, and claiming with one hides the other so it cannot be tapped until
	 * released.
	 */
	private double sen = 0;
	/**
	 * Which side holds senshu: 0 for none, 1 after button40 (textview11 shown), 2 after button43
	 * (textview13 shown). _winner uses it to break a tie, and button44 uses it to restore the
	 * right buttons.
	 */
	private double sh = 0;
	private double sc1 = 0;
	private double sc2 = 0;
	/**
	 * Marker toggles. A value of 1 means the next tap paints the button with ic_brightness_1_black
	 * and sets 0; a value of 0 means the tap paints ahj and sets 1. initializeLogic starts every
	 * one at 1.
	 */
	private double b19 = 0;
	private double b21 = 0;
	private double b22 = 0;
	private double b20 = 0;
	/**
	 * Works like the b flags, but the 1-to-0 tap of button16 also whistles and blinks textview12.
	 * bu17 does the same on textview12, and bu27 and bu29 do it on textview7.
	 */
	private double bu16 = 0;
	private double bu27 = 0;
	private double bu29 = 0;
	private double b24 = 0;
	private double b23 = 0;
	private double b25 = 0;
	private double b18 = 0;
	private double b26 = 0;
	private double b31 = 0;
	private double b30 = 0;
	private double b28 = 0;
	private double bu17 = 0;
	/**
	 * Countdown minutes and seconds. s may hold 60 right after a borrow, or more than 60 when
	 * typed into edittext7, until the ts task normalises it.
	 */
	private double m = 0;
	private double s = 0;
	/**
	 * Counts the runs of the time task. It is never reset, so after a stop and restart textview10
	 * continues from its last value.
	 */
	private double ticks = 0;
	
	/**
	 * initialize must run before initializeLogic, which styles and hides the views that initialize
	 * looks up.
	 */
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.kumite);
		initialize();
		initializeLogic();
	}
	
	/**
	 * Looks up every view, then attaches the click listeners. The listeners only run after
	 * onCreate returns, so they can rely on the state that initializeLogic sets.
	 */
	private void initialize() {
		
		// Each lookup casts to the widget type expected from R.layout.kumite; a mismatch throws
		// ClassCastException here at start-up.
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		linear12 = (LinearLayout) findViewById(R.id.linear12);
		button7 = (Button) findViewById(R.id.button7);
		linear46 = (LinearLayout) findViewById(R.id.linear46);
		textview16 = (TextView) findViewById(R.id.textview16);
		linear44 = (LinearLayout) findViewById(R.id.linear44);
		textview17 = (TextView) findViewById(R.id.textview17);
		edittext1 = (EditText) findViewById(R.id.edittext1);
		textview18 = (TextView) findViewById(R.id.textview18);
		textview19 = (TextView) findViewById(R.id.textview19);
		linear45 = (LinearLayout) findViewById(R.id.linear45);
		button8 = (Button) findViewById(R.id.button8);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		linear19 = (LinearLayout) findViewById(R.id.linear19);
		linear40 = (LinearLayout) findViewById(R.id.linear40);
		linear41 = (LinearLayout) findViewById(R.id.linear41);
		linear13 = (LinearLayout) findViewById(R.id.linear13);
		linear14 = (LinearLayout) findViewById(R.id.linear14);
		linear17 = (LinearLayout) findViewById(R.id.linear17);
		linear15 = (LinearLayout) findViewById(R.id.linear15);
		textview20 = (TextView) findViewById(R.id.textview20);
		edittext2 = (EditText) findViewById(R.id.edittext2);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		edittext3 = (EditText) findViewById(R.id.edittext3);
		textview21 = (TextView) findViewById(R.id.textview21);
		textview11 = (TextView) findViewById(R.id.textview11);
		textview7 = (TextView) findViewById(R.id.textview7);
		linear11 = (LinearLayout) findViewById(R.id.linear11);
		textview12 = (TextView) findViewById(R.id.textview12);
		textview13 = (TextView) findViewById(R.id.textview13);
		linear9 = (LinearLayout) findViewById(R.id.linear9);
		linear8 = (LinearLayout) findViewById(R.id.linear8);
		linear10 = (LinearLayout) findViewById(R.id.linear10);
		button4 = (Button) findViewById(R.id.button4);
		button52 = (Button) findViewById(R.id.button52);
		button5 = (Button) findViewById(R.id.button5);
		textview9 = (TextView) findViewById(R.id.textview9);
		textview14 = (TextView) findViewById(R.id.textview14);
		textview15 = (TextView) findViewById(R.id.textview15);
		textview10 = (TextView) findViewById(R.id.textview10);
		button6 = (Button) findViewById(R.id.button6);
		button51 = (Button) findViewById(R.id.button51);
		button3 = (Button) findViewById(R.id.button3);
		linear20 = (LinearLayout) findViewById(R.id.linear20);
		linear21 = (LinearLayout) findViewById(R.id.linear21);
		linear39 = (LinearLayout) findViewById(R.id.linear39);
		linear22 = (LinearLayout) findViewById(R.id.linear22);
		linear23 = (LinearLayout) findViewById(R.id.linear23);
		button10 = (Button) findViewById(R.id.button10);
		linear52 = (LinearLayout) findViewById(R.id.linear52);
		button11 = (Button) findViewById(R.id.button11);
		linear53 = (LinearLayout) findViewById(R.id.linear53);
		button12 = (Button) findViewById(R.id.button12);
		linear24 = (LinearLayout) findViewById(R.id.linear24);
		linear26 = (LinearLayout) findViewById(R.id.linear26);
		textview23 = (TextView) findViewById(R.id.textview23);
		button21 = (Button) findViewById(R.id.button21);
		button20 = (Button) findViewById(R.id.button20);
		button19 = (Button) findViewById(R.id.button19);
		button16 = (Button) findViewById(R.id.button16);
		textview22 = (TextView) findViewById(R.id.textview22);
		button24 = (Button) findViewById(R.id.button24);
		button23 = (Button) findViewById(R.id.button23);
		button22 = (Button) findViewById(R.id.button22);
		button17 = (Button) findViewById(R.id.button17);
		textview32 = (TextView) findViewById(R.id.textview32);
		textview33 = (TextView) findViewById(R.id.textview33);
		linear28 = (LinearLayout) findViewById(R.id.linear28);
		linear29 = (LinearLayout) findViewById(R.id.linear29);
		textview25 = (TextView) findViewById(R.id.textview25);
		button18 = (Button) findViewById(R.id.button18);
		button26 = (Button) findViewById(R.id.button26);
		button25 = (Button) findViewById(R.id.button25);
		button27 = (Button) findViewById(R.id.button27);
		textview26 = (TextView) findViewById(R.id.textview26);
		button31 = (Button) findViewById(R.id.button31);
		button30 = (Button) findViewById(R.id.button30);
		button28 = (Button) findViewById(R.id.button28);
		button29 = (Button) findViewById(R.id.button29);
		button32 = (Button) findViewById(R.id.button32);
		linear54 = (LinearLayout) findViewById(R.id.linear54);
		button13 = (Button) findViewById(R.id.button13);
		linear55 = (LinearLayout) findViewById(R.id.linear55);
		button14 = (Button) findViewById(R.id.button14);
		textview29 = (TextView) findViewById(R.id.textview29);
		edittext8 = (EditText) findViewById(R.id.edittext8);
		edittext7 = (EditText) findViewById(R.id.edittext7);
		button33 = (Button) findViewById(R.id.button33);
		button34 = (Button) findViewById(R.id.button34);
		button36 = (Button) findViewById(R.id.button36);
		button35 = (Button) findViewById(R.id.button35);
		button37 = (Button) findViewById(R.id.button37);
		button38 = (Button) findViewById(R.id.button38);
		edittext6 = (EditText) findViewById(R.id.edittext6);
		textview34 = (TextView) findViewById(R.id.textview34);
		edittext5 = (EditText) findViewById(R.id.edittext5);
		button39 = (Button) findViewById(R.id.button39);
		button40 = (Button) findViewById(R.id.button40);
		linear48 = (LinearLayout) findViewById(R.id.linear48);
		button47 = (Button) findViewById(R.id.button47);
		linear49 = (LinearLayout) findViewById(R.id.linear49);
		button41 = (Button) findViewById(R.id.button41);
		linear43 = (LinearLayout) findViewById(R.id.linear43);
		linear56 = (LinearLayout) findViewById(R.id.linear56);
		linear47 = (LinearLayout) findViewById(R.id.linear47);
		button42 = (Button) findViewById(R.id.button42);
		linear50 = (LinearLayout) findViewById(R.id.linear50);
		button48 = (Button) findViewById(R.id.button48);
		linear51 = (LinearLayout) findViewById(R.id.linear51);
		button43 = (Button) findViewById(R.id.button43);
		button45 = (Button) findViewById(R.id.button45);
		button44 = (Button) findViewById(R.id.button44);
		file = getSharedPreferences("file", Activity.MODE_PRIVATE);
		// One builder shared with onBackPressed, which sets its title, message and both buttons
		// again on each back press.
		dialog = new AlertDialog.Builder(this);
		
		button7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		button8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Starts a fresh copy of this screen and finishes this one, so every score, flag
				// and clock value returns to its initializeLogic default. The whistle is paused
				// first.
				intent.setClass(getApplicationContext(), KumiteActivity.class);
				startActivity(intent);
				mp.pause();
				finish();
			}
		});
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Swaps the two name labels and their colours. unswapped flips between 1 and 0, and
				// the rotation moves the arrow between 180 and 360 degrees to match.
				if (unswapped == 1) {
					imageview1.setRotation(180);
					unswapped = unswapped - 1;
					name = textview16.getText().toString();
					textview16.setText(textview19.getText().toString());
					textview19.setText(name);
					textview16.setTextColor(0xfff44336);
					textview19.setTextColor(0xff2196f3);
					linear4.setBackgroundResource(R.drawable.ghh);
				}
				else {
					imageview1.setRotation(360);
					name = textview16.getText().toString();
					textview16.setText(textview19.getText().toString());
					textview19.setText(name);
					textview19.setTextColor(0xfff44336);
					textview16.setTextColor(0xff2196f3);
					linear4.setBackgroundResource(R.drawable.pic);
					unswapped = unswapped + 1;
				}
			}
		});
		
		button4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Each score button updates the field and redraws the label with the whole-number
				// value, then hands the new score to _score1 for the lead check.
				sc1 = sc1 + 1;
				textview7.setText(String.valueOf((long)(sc1)));
				_score1(sc1);
			}
		});
		
		button52.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Changes only the seconds and redraws only textview15, with no borrow or carry.
				// The ts task later borrows from minutes when s is 0 and folds values above 60
				// into minutes.
				s = s - 1;
				textview15.setText(String.valueOf((long)(s)));
			}
		});
		
		button5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// _score1 also runs after a decrement, so a side still past the limit whistles
				// again and restarts its blink. Example: lead 6, sc1 9, sc2 0; the tap gives 8,
				// and 8 - 0 > 5.
				sc1 = sc1 - 1;
				textview7.setText(String.valueOf((long)(sc1)));
				_score1(sc1);
			}
		});
		
		button6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Mirror of button4 for sc2, textview12 and _score2.
				sc2 = sc2 + 1;
				textview12.setText(String.valueOf((long)(sc2)));
				_score2(sc2);
			}
		});
		
		button51.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Mirror of button52: adds a second without any carry into minutes.
				s = s + 1;
				textview15.setText(String.valueOf((long)(s)));
			}
		});
		
		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Mirror of button5 for sc2; _score2 still runs after the decrement.
				sc2 = sc2 - 1;
				textview12.setText(String.valueOf((long)(sc2)));
				_score2(sc2);
			}
		});
		
		button10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The +3, +2 and +1 buttons for sc1 all pass through the same lead check. Example:
				// at lead 6 a 3-point jump from 4-0 to 7-0 blinks textview7.
				sc1 = sc1 + 3;
				textview7.setText(String.valueOf((long)(sc1)));
				_score1(sc1);
			}
		});
		
		button11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				sc1 = sc1 + 2;
				textview7.setText(String.valueOf((long)(sc1)));
				_score1(sc1);
			}
		});
		
		button12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				sc1 = sc1 + 1;
				textview7.setText(String.valueOf((long)(sc1)));
				_score1(sc1);
			}
		});
		
		button21.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Plain marker toggle with no effect on scores or clock; button20, button19,
				// button24, button23, button22, button18, button26, button25, button31, button30
				// and button28 behave the same way.
				if (b21 == 1) {
					button21.setBackgroundResource(R.drawable.ic_brightness_1_black);
					b21 = b21 - 1;
				}
				else {
					button21.setBackgroundResource(R.drawable.ahj);
					b21 = b21 + 1;
				}
			}
		});
		
		button20.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (b20 == 1) {
					button20.setBackgroundResource(R.drawable.ic_brightness_1_black);
					b20 = b20 - 1;
				}
				else {
					button20.setBackgroundResource(R.drawable.ahj);
					b20 = b20 + 1;
				}
			}
		});
		
		button19.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (b19 == 1) {
					button19.setBackgroundResource(R.drawable.ic_brightness_1_black);
					b19 = b19 - 1;
				}
				else {
					button19.setBackgroundResource(R.drawable.ahj);
					b19 = b19 + 1;
				}
			}
		});
		
		button16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Only the tap that turns the marker on (flag 1 to 0) alerts. The tap that paints
				// ahj again is silent and leaves any running blink alone.
				if (bu16 == 1) {
					button16.setBackgroundResource(R.drawable.ic_brightness_1_black);
					bu16 = bu16 - 1;
					mp.start();
					// Cancels textview12's earlier blink so its tasks do not overlap with the new
					// pair.
					_stopBlink(blink12);
					t = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									textview12.setVisibility(View.INVISIBLE);
								}
							});
						}
					};
					// Hide runs every 1000 ms and show every 500 ms, both starting at 0. On each
					// whole second both fire together, and the show on each half second brings the
					// label back, so it is hidden for at most about half a second per second. This
					// continues until the next blink of the same label or onDestroy.
					_timer.scheduleAtFixedRate(t, 0, 1000);
					// Kept so the next _stopBlink(blink12) can cancel it, because t is overwritten
					// just below.
					blink12.add(t);
					t = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									textview12.setVisibility(View.VISIBLE);
								}
							});
						}
					};
					_timer.scheduleAtFixedRate(t, 0, 500);
					blink12.add(t);
				}
				else {
					button16.setBackgroundResource(R.drawable.ahj);
					bu16 = bu16 + 1;
				}
			}
		});
		
		button24.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (b24 == 1) {
					button24.setBackgroundResource(R.drawable.ic_brightness_1_black);
					b24 = b24 - 1;
				}
				else {
					button24.setBackgroundResource(R.drawable.ahj);
					b24 = b24 + 1;
				}
			}
		});
		
		button23.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (b23 == 1) {
					button23.setBackgroundResource(R.drawable.ic_brightness_1_black);
					b23 = b23 - 1;
				}
				else {
					button23.setBackgroundResource(R.drawable.ahj);
					b23 = b23 + 1;
				}
			}
		});
		
		button22.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (b22 == 1) {
					button22.setBackgroundResource(R.drawable.ic_brightness_1_black);
					b22 = b22 - 1;
				}
				else {
					button22.setBackgroundResource(R.drawable.ahj);
					b22 = b22 + 1;
				}
			}
		});
		
		button17.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Same alert as button16, also on textview12 and blink12.
				if (bu17 == 1) {
					button17.setBackgroundResource(R.drawable.ic_brightness_1_black);
					bu17 = bu17 - 1;
					mp.start();
					_stopBlink(blink12);
					t = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									textview12.setVisibility(View.INVISIBLE);
								}
							});
						}
					};
					_timer.scheduleAtFixedRate(t, 0, 1000);
					blink12.add(t);
					t = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									textview12.setVisibility(View.VISIBLE);
								}
							});
						}
					};
					_timer.scheduleAtFixedRate(t, 0, 500);
					blink12.add(t);
				}
				else {
					button17.setBackgroundResource(R.drawable.ahj);
					bu17 = bu17 + 1;
				}
			}
		});
		
		button18.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (b18 == 1) {
					button18.setBackgroundResource(R.drawable.ic_brightness_1_black);
					b18 = b18 - 1;
				}
				else {
					button18.setBackgroundResource(R.drawable.ahj);
					b18 = b18 + 1;
				}
			}
		});
		
		button26.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (b26 == 1) {
					button26.setBackgroundResource(R.drawable.ic_brightness_1_black);
					b26 = b26 - 1;
				}
				else {
					button26.setBackgroundResource(R.drawable.ahj);
					b26 = b26 + 1;
				}
			}
		});
		
		button25.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (b25 == 1) {
					button25.setBackgroundResource(R.drawable.ic_brightness_1_black);
					b25 = b25 - 1;
				}
				else {
					button25.setBackgroundResource(R.drawable.ahj);
					b25 = b25 + 1;
				}
			}
		});
		
		button27.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Same alert as button16, but on textview7 and blink7.
				if (bu27 == 1) {
					button27.setBackgroundResource(R.drawable.ic_brightness_1_black);
					bu27 = bu27 - 1;
					mp.start();
					_stopBlink(blink7);
					t = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									textview7.setVisibility(View.INVISIBLE);
								}
							});
						}
					};
					_timer.scheduleAtFixedRate(t, 0, 1000);
					blink7.add(t);
					t = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									textview7.setVisibility(View.VISIBLE);
								}
							});
						}
					};
					_timer.scheduleAtFixedRate(t, 0, 500);
					blink7.add(t);
				}
				else {
					button27.setBackgroundResource(R.drawable.ahj);
					bu27 = bu27 + 1;
				}
			}
		});
		
		button31.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (b31 == 1) {
					button31.setBackgroundResource(R.drawable.ic_brightness_1_black);
					b31 = b31 - 1;
				}
				else {
					button31.setBackgroundResource(R.drawable.ahj);
					b31 = b31 + 1;
				}
			}
		});
		
		button30.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (b30 == 1) {
					button30.setBackgroundResource(R.drawable.ic_brightness_1_black);
					b30 = b30 - 1;
				}
				else {
					button30.setBackgroundResource(R.drawable.ahj);
					b30 = b30 + 1;
				}
			}
		});
		
		button28.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (b28 == 1) {
					button28.setBackgroundResource(R.drawable.ic_brightness_1_black);
					b28 = b28 - 1;
				}
				else {
					button28.setBackgroundResource(R.drawable.ahj);
					b28 = b28 + 1;
				}
			}
		});
		
		button29.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Same alert as button27, on textview7 and blink7.
				if (bu29 == 1) {
					button29.setBackgroundResource(R.drawable.ic_brightness_1_black);
					bu29 = bu29 - 1;
					mp.start();
					_stopBlink(blink7);
					t = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									textview7.setVisibility(View.INVISIBLE);
								}
							});
						}
					};
					_timer.scheduleAtFixedRate(t, 0, 1000);
					blink7.add(t);
					t = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									textview7.setVisibility(View.VISIBLE);
								}
							});
						}
					};
					_timer.scheduleAtFixedRate(t, 0, 500);
					blink7.add(t);
				}
				else {
					button29.setBackgroundResource(R.drawable.ahj);
					bu29 = bu29 + 1;
				}
			}
		});
		
		button32.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The +3, +2 and +1 buttons for sc2 are button32, button13 and button14, each
				// followed by _score2.
				sc2 = sc2 + 3;
				textview12.setText(String.valueOf((long)(sc2)));
				_score2(sc2);
			}
		});
		
		button13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				sc2 = sc2 + 2;
				textview12.setText(String.valueOf((long)(sc2)));
				_score2(sc2);
			}
		});
		
		button14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				sc2 = sc2 + 1;
				textview12.setText(String.valueOf((long)(sc2)));
				_score2(sc2);
			}
		});
		
		textview29.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Reading stops at the first empty or non-numeric field, seconds first, and keeps
				// the values not yet read. The labels below show what the clock holds.
				try {
					s = Double.parseDouble(edittext7.getText().toString());
					m = Double.parseDouble(edittext8.getText().toString());
				} catch (NumberFormatException _e) {
				}
				// These labels show unpadded whole numbers, so five seconds reads "5", while the
				// presets below write two-digit text such as "01".
				textview15.setText(String.valueOf((long)(s)));
				textview9.setText(String.valueOf((long)(m)));
			}
		});
		
		button33.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Presets set m and s together and write the labels directly: button33 gives 0:30,
				// button34 1:00, button36 1:30, button35 2:00, button37 2:30, button38 3:00.
				s = 30;
				m = 0;
				textview15.setText("30");
				textview9.setText("00");
			}
		});
		
		button34.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				m = 1;
				s = 0;
				textview15.setText("00");
				textview9.setText("01");
			}
		});
		
		button36.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				m = 1;
				s = 30;
				textview15.setText("30");
				textview9.setText("01");
			}
		});
		
		button35.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				m = 2;
				s = 0;
				textview15.setText("00");
				textview9.setText("02");
			}
		});
		
		button37.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				s = 30;
				m = 2;
				textview15.setText("30");
				textview9.setText("02");
			}
		});
		
		button38.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				m = 3;
				s = 0;
				textview15.setText("00");
				textview9.setText("03");
			}
		});
		
		button39.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// An empty or non-numeric edittext5 confirms nothing, so the lead can still be
				// typed: the labels below change only once it is read.
				try {
					lead = Double.parseDouble(edittext5.getText().toString());
				} catch (NumberFormatException _e) {
					return;
				}
				// Copies the typed names into their fixed labels and hides the edit fields and
				// imageview1, so the sides can no longer be swapped once setup is confirmed.
				textview18.setText(edittext1.getText().toString());
				textview18.setVisibility(View.VISIBLE);
				textview20.setText(edittext2.getText().toString());
				textview20.setVisibility(View.VISIBLE);
				textview21.setText(edittext3.getText().toString());
				textview21.setVisibility(View.VISIBLE);
				edittext1.setVisibility(View.GONE);
				edittext2.setVisibility(View.GONE);
				edittext3.setVisibility(View.GONE);
				imageview1.setVisibility(View.GONE);
				textview33.setText(edittext6.getText().toString());
				// Swaps the setup panel linear40 for linear41 and shows linear19; initializeLogic
				// hid both until this point.
				linear40.setVisibility(View.GONE);
				linear41.setVisibility(View.VISIBLE);
				linear19.setVisibility(View.VISIBLE);
			}
		});
		
		button40.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Claiming sets sen to 0, shows textview11, hides button43 and records sh = 1.
				// Tapping again releases senshu, hides the marker, shows button43 and resets sh to
				// 0.
				if (sen == 1) {
					sen = sen - 1;
					textview11.setVisibility(View.VISIBLE);
					button40.setText("UNSENSHU");
					button43.setVisibility(View.INVISIBLE);
					sh = 1;
				}
				else {
					sen = sen + 1;
					textview11.setVisibility(View.INVISIBLE);
					button40.setText("SENSHU");
					button43.setVisibility(View.VISIBLE);
					sh = 0;
				}
			}
		});
		
		button47.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Whistles and blinks textview12 at once with no condition, in the same 1000/500
				// ms pattern as button16. button41 does the same, and button42 and button48 do it
				// for textview7.
				mp.start();
				_stopBlink(blink12);
				t = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								textview12.setVisibility(View.INVISIBLE);
							}
						});
					}
				};
				_timer.scheduleAtFixedRate(t, 0, 1000);
				blink12.add(t);
				t = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								textview12.setVisibility(View.VISIBLE);
							}
						});
					}
				};
				_timer.scheduleAtFixedRate(t, 0, 500);
				blink12.add(t);
			}
		});
		
		button41.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				mp.start();
				_stopBlink(blink12);
				t = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								textview12.setVisibility(View.INVISIBLE);
							}
						});
					}
				};
				_timer.scheduleAtFixedRate(t, 0, 1000);
				blink12.add(t);
				t = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								textview12.setVisibility(View.VISIBLE);
							}
						});
					}
				};
				_timer.scheduleAtFixedRate(t, 0, 500);
				blink12.add(t);
			}
		});
		
		button42.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				mp.start();
				_stopBlink(blink7);
				t = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								textview7.setVisibility(View.INVISIBLE);
							}
						});
					}
				};
				_timer.scheduleAtFixedRate(t, 0, 1000);
				blink7.add(t);
				t = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								textview7.setVisibility(View.VISIBLE);
							}
						});
					}
				};
				_timer.scheduleAtFixedRate(t, 0, 500);
				blink7.add(t);
			}
		});
		
		button48.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				mp.start();
				_stopBlink(blink7);
				t = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								textview7.setVisibility(View.INVISIBLE);
							}
						});
					}
				};
				_timer.scheduleAtFixedRate(t, 0, 1000);
				blink7.add(t);
				t = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								textview7.setVisibility(View.VISIBLE);
							}
						});
					}
				};
				_timer.scheduleAtFixedRate(t, 0, 500);
				blink7.add(t);
			}
		});
		
		button43.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Mirror of button40 for the other side: it shows textview13, hides button40 and
				// records sh = 2.
				if (sen == 1) {
					sen = sen - 1;
					textview13.setVisibility(View.VISIBLE);
					button43.setText("UNSENSHU");
					button40.setVisibility(View.INVISIBLE);
					sh = 2;
				}
				else {
					sen = sen + 1;
					textview13.setVisibility(View.INVISIBLE);
					button43.setText("SENSHU");
					button40.setVisibility(View.VISIBLE);
					sh = 0;
				}
			}
		});
		
		button45.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// tm borrows a minute when the seconds reach 0 and redraws the minutes. ts repeats
				// the same borrow itself, so the count is the same with or without tm.
				tm = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								{
									if (m > 0 && s == 0) {
										m = m - 1;
										s = s + 60;
									}
									// Redraws only the minutes; ts keeps the seconds label
									// current.
									textview9.setText(String.valueOf((long)(m)));
								}
							}
						});
					}
				};
				// Fires once a minute, a millisecond before a tick of ts, and only applies the same
				// borrow ts already applies every second.
				_timer.scheduleAtFixedRate(tm, 999, 60000);
				ts = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								{
									// Borrow when the seconds run out. Example: m = 1, s = 0
									// becomes m = 0, s = 60, which is not above 60, and then ticks
									// to 0:59.
									if (m > 0 && s == 0) {
										m = m - 1;
										s = s + 60;
									}
									textview9.setText(String.valueOf((long)(m)));
									// Normalises typed seconds above 60 into minutes. Example: m =
									// 0, s = 90 becomes m = 1, s = 30, then ticks to 29; 61 ticks
									// to 1:00.
									if (s > 60) {
										s = s - 60;
										m = m + 1;
									}
									// Borrowing and normalising keep the total 60 * m + s
									// unchanged, so each run takes exactly one second off it.
									s = s - 1;
									textview9.setText(String.valueOf((long)(m)));
									textview15.setText(String.valueOf((long)(s)));
								}
							}
						});
					}
				};
				// The actual one-second countdown. Its first tick comes a second after start, so a
				// bout started at 0:00 ends before any second is taken.
				_timer.scheduleAtFixedRate(ts, 1000, 1000);
				time = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								{
									// Advances on each run and feeds _stopwatch, which also checks
									// the 0:15 mark.
									ticks = ticks + 1;
									_stopwatch(ticks);
									// When the clock reaches 0:00 this calls _winner, which
									// cancels time, ts and tm itself. The extra time.cancel() here
									// does no harm.
									if (m == 0 && s == 0) {
										_winner();
										time.cancel();
										textview10.setText("00");
										textview9.setText("00");
										textview15.setText("00");
									}
								}
							}
						});
					}
				};
				// Period of 1 ms, so ticks grows about 1000 per second and textview10 cycles 0–59
				// roughly every 60 ms.
				_timer.scheduleAtFixedRate(time, 0, 1);
				// Hides button45 and shows button44 while the clock runs. button45 only comes back
				// through button44, so only one set of clock tasks runs at a time. The marker rows
				// and the senshu and alert buttons are also hidden during the run.
				button45.setVisibility(View.GONE);
				button44.setVisibility(View.VISIBLE);
				button40.setVisibility(View.GONE);
				button41.setVisibility(View.GONE);
				button47.setVisibility(View.GONE);
				button43.setVisibility(View.GONE);
				button42.setVisibility(View.GONE);
				button48.setVisibility(View.GONE);
				linear20.setVisibility(View.GONE);
				linear21.setVisibility(View.GONE);
				linear22.setVisibility(View.GONE);
				linear23.setVisibility(View.GONE);
			}
		});
		
		button44.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				button44.setVisibility(View.GONE);
				linear19.setVisibility(View.VISIBLE);
				button41.setVisibility(View.VISIBLE);
				button47.setVisibility(View.VISIBLE);
				button42.setVisibility(View.VISIBLE);
				button48.setVisibility(View.VISIBLE);
				linear20.setVisibility(View.VISIBLE);
				linear21.setVisibility(View.VISIBLE);
				linear22.setVisibility(View.VISIBLE);
				linear23.setVisibility(View.VISIBLE);
				button40.setVisibility(View.VISIBLE);
				button43.setVisibility(View.VISIBLE);
				// Both senshu buttons were just made visible, so the one hidden by the current
				// claim is hidden again: sh 1 hides button43, sh 2 hides button40.
				if (sh == 1) {
					button43.setVisibility(View.INVISIBLE);
				}
				if (sh == 2) {
					button40.setVisibility(View.INVISIBLE);
				}
				button45.setVisibility(View.VISIBLE);
				// button44 is only made visible by button45's handler, so time, ts and tm all
				// exist here. Cancelling leaves m and s as they are, so the next start resumes
				// from the shown time.
				time.cancel();
				ts.cancel();
				tm.cancel();
			}
		});
	}
	
	/**
	 * Sets fonts, hides the views meant for after setup, and gives every state field its starting
	 * value. It must run after initialize, which assigns the view fields used here.
	 */
	private void initializeLogic() {
		// textview17 and textview18 get ivious.ttf and every other styled view gets lcd.ttf, all
		// in bold.
		textview16.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		textview17.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ivious.ttf"), Typeface.BOLD);
		textview19.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		textview18.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ivious.ttf"), Typeface.BOLD);
		textview20.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		textview21.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button8.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		textview11.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		textview7.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		textview12.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		textview13.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button5.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button6.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		textview9.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		textview14.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		textview15.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		textview10.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button10.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button11.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button12.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		textview23.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button21.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button20.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button19.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button16.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		textview22.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button24.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button23.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button22.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button17.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		textview25.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		textview33.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		textview25.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button18.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button26.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button25.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button27.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		textview26.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button31.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button30.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button28.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button29.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button32.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button13.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button14.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		textview33.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		textview29.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button33.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button34.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button35.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button36.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button37.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button38.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		// button44 stays hidden until button45 starts the clock.
		button44.setVisibility(View.GONE);
		// Default lead limit, also written into edittext5 so that button39 reads the same 6 unless
		// the field is edited.
		lead = 6;
		edittext5.setText("6");
		button39.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button40.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button45.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button44.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		button43.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lcd.ttf"), Typeface.BOLD);
		// Hides the confirmed-name labels, the senshu markers, linear41 and linear19. button39
		// shows the labels and panels after setup, and button40 or button43 show textview11 or
		// textview13.
		linear41.setVisibility(View.GONE);
		textview18.setVisibility(View.GONE);
		textview21.setVisibility(View.GONE);
		textview13.setVisibility(View.INVISIBLE);
		textview11.setVisibility(View.INVISIBLE);
		textview20.setVisibility(View.GONE);
		linear19.setVisibility(View.GONE);
		// unswapped = 1 matches the layout as loaded, so the first tap on imageview1 takes the
		// swap branch.
		unswapped = 1;
		mp = MediaPlayer.create(getApplicationContext(), R.raw.referee_whistle);
		// sen 1 means senshu is unclaimed and sh 0 means no side holds it, which matches
		// textview11 and textview13 being hidden above.
		sen = 1;
		sh = 0;
		sc1 = 0;
		sc2 = 0;
		// Every marker flag starts at 1, so the first tap on each marker paints
		// ic_brightness_1_black. For button16, button17, button27 and button29 that first tap also
		// alerts.
		b19 = 1;
		b21 = 1;
		b22 = 1;
		bu16 = 1;
		bu29 = 1;
		b24 = 1;
		b23 = 1;
		b25 = 1;
		b18 = 1;
		b26 = 1;
		b31 = 1;
		b30 = 1;
		b28 = 1;
		b20 = 1;
		bu27 = 1;
		bu17 = 1;
		// The clock starts at 0:00, so a start before any preset or typed time reaches _winner on
		// the first run of time.
		m = 0;
		s = 0;
	}
	
	@Override
	public void onBackPressed() {
		// Asks before leaving. Yes pauses the whistle and finishes; No has an empty listener, so
		// the dialog just closes and the scoreboard stays.
		dialog.setTitle("EXIT");
		dialog.setMessage("Are you want to exit? ");
		dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface _dialog, int _which) {
				mp.pause();
				finish();
			}
		});
		dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface _dialog, int _which) {
				
			}
		});
		dialog.create().show();
	}
	
	@Override
	protected void onDestroy() {
		// Stops every clock and blink task with the Timer thread, and frees the whistle.
		_timer.cancel();
		mp.release();
		super.onDestroy();
	}
	
	private void _stopwatch(final double _n) {
		// Shows ticks modulo 60. Example: ticks = 125 gives "5".
		textview10.setText(String.valueOf((long)(_n % 60)));
		// Runs on every run of time, so the three clock labels switch to colour 0xffff5722 at
		// exactly 0:15. No code in this class sets them back.
		if (m == 0 && s == 15) {
			textview9.setTextColor(0xffff5722);
			textview15.setTextColor(0xffff5722);
			textview10.setTextColor(0xffff5722);
		}
	}
	
	
	private void _score1(final double _n) {
		// Blinks textview7 when sc1 leads sc2 by more than lead - 1, which for whole scores means
		// by at least lead. Example: lead 6, sc1 6, sc2 0 gives 6 > 5 and blinks; sc1 5 gives 5 >
		// 5 and does not. Callers have already stored _n in sc1.
		if (_n - sc2 > lead - 1) {
			mp.start();
			// Restarts rather than stacks: the earlier textview7 tasks are cancelled before the
			// new pair starts.
			_stopBlink(blink7);
			t = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							textview7.setVisibility(View.INVISIBLE);
						}
					});
				}
			};
			// Both tasks share the 500 ms period. The show task starts 250 ms after the hide task,
			// so textview7 is hidden for 250 ms of every 500.
			_timer.scheduleAtFixedRate(t, 0, 500);
			blink7.add(t);
			t = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							textview7.setVisibility(View.VISIBLE);
						}
					});
				}
			};
			_timer.scheduleAtFixedRate(t, 250, 500);
			blink7.add(t);
		}
	}
	
	
	private void _score2(final double _n) {
		// Mirror of _score1 for sc2, textview12 and blink12, with the same 500 ms hide and 250 ms
		// offset show.
		if (_n - sc1 > lead - 1) {
			mp.start();
			_stopBlink(blink12);
			t = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							textview12.setVisibility(View.INVISIBLE);
						}
					});
				}
			};
			_timer.scheduleAtFixedRate(t, 0, 500);
			blink12.add(t);
			t = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							textview12.setVisibility(View.VISIBLE);
						}
					});
				}
			};
			_timer.scheduleAtFixedRate(t, 250, 500);
			blink12.add(t);
		}
	}
	
	
	private void _winner() {
		// Only time calls this, and only once m and s are both 0, so from there this branch always
		// runs. It stops the clock and hides button45 and button44, so neither can be tapped
		// again.
		if (m == 0 && s == 0) {
			time.cancel();
			ts.cancel();
			tm.cancel();
			button45.setVisibility(View.INVISIBLE);
			button44.setVisibility(View.GONE);
		}
		// One whistle for every ending. The higher score's label then blinks in the 1000/500 ms
		// pattern used by the alert buttons.
		mp.start();
		if (sc1 > sc2) {
			// Cancels only the winner's list, so a blink already running on the other label keeps
			// going.
			_stopBlink(blink7);
			t = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							textview7.setVisibility(View.INVISIBLE);
						}
					});
				}
			};
			_timer.scheduleAtFixedRate(t, 0, 1000);
			blink7.add(t);
			t = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							textview7.setVisibility(View.VISIBLE);
						}
					});
				}
			};
			_timer.scheduleAtFixedRate(t, 0, 500);
			blink7.add(t);
		}
		if (sc2 > sc1) {
			_stopBlink(blink12);
			t = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							textview12.setVisibility(View.INVISIBLE);
						}
					});
				}
			};
			_timer.scheduleAtFixedRate(t, 0, 1000);
			blink12.add(t);
			t = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							textview12.setVisibility(View.VISIBLE);
						}
					});
				}
			};
			_timer.scheduleAtFixedRate(t, 0, 500);
			blink12.add(t);
		}
		// On a tie, sh picks the side: 1 blinks textview7, 2 blinks textview12, and 0 passes
		// "HANTEI" to SketchwareUtil.showMessage with no blink.
		if (sc1 == sc2) {
			if (sh == 1) {
				_stopBlink(blink7);
				t = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								textview7.setVisibility(View.INVISIBLE);
							}
						});
					}
				};
				_timer.scheduleAtFixedRate(t, 0, 1000);
				blink7.add(t);
				t = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								textview7.setVisibility(View.VISIBLE);
							}
						});
					}
				};
				_timer.scheduleAtFixedRate(t, 0, 500);
				blink7.add(t);
			}
			if (sh == 2) {
				_stopBlink(blink12);
				t = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								textview12.setVisibility(View.INVISIBLE);
							}
						});
					}
				};
				_timer.scheduleAtFixedRate(t, 0, 1000);
				blink12.add(t);
				t = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								textview12.setVisibility(View.VISIBLE);
							}
						});
					}
				};
				_timer.scheduleAtFixedRate(t, 0, 500);
				blink12.add(t);
			}
			if (sh == 0) {
				SketchwareUtil.showMessage(getApplicationContext(), "HANTEI");
			}
		}
		// Zeroes the clock labels as two-digit text; time writes the same values again after this
		// returns.
		textview10.setText("00");
		textview9.setText("00");
		textview15.setText("00");
	}
	
	private void _stopBlink(final ArrayList<TimerTask> _blink) {
		// Cancels the hide and show tasks of a score's earlier blink before a new one starts.
		for (TimerTask _task : _blink) {
			_task.cancel();
		}
		// Clearing keeps the list to the pair about to be added. Each caller adds a new pair right
		// after, whose tasks soon set the visibility again.
		_blink.clear();
	}
	
	@Deprecated
	public void showMessage(String _s) {
		// Short toast shown on the application context.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// Position of the view's top-left corner within its window, not on the screen; index 0
		// holds x.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		// Same window position as getLocationX; index 1 holds y.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		// Inclusive range: nextInt(_max - _min + 1) gives 0 to _max - _min, shifted up by _min.
		// Example: 1 and 6 give 1 to 6. A _max below _min makes the bound zero or negative, which
		// nextInt rejects with IllegalArgumentException.
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		// The array can hold false entries for unchecked positions, so only the true ones are
		// added, as doubles, in ascending key order.
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts dp to pixels with the display density. Example: 16 at density 2.0 gives 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
