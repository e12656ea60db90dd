/*
 * Drives the scoreboard screen through Robolectric: each test opens a fresh screen with
 * StartScoreboard.open() and keeps it in the activity field, which the small helpers use to find
 * views by id. Presses go through performClick, and results are read back as text, visibility,
 * text colour, rotation or the resource id a background was created from. The clock and blink
 * effects come from timer threads that post to the main looper. So the waiting helpers sleep real
 * time and then run the looper, while blink steps it one task at a time to catch short
 * hide-and-show pairs. Whistles are checked on the shared MediaPlayer that open() captured.
 */
package com.my.scoreboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TimerTask;

/**
 * One test for each job of the scoreboard (../shared/jobs.md), then the rules they rest on. The
 * clock and the blinks run on a real java.util.Timer, so these tests wait a little real time
 * and then run what it posted to the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class KumiteActivityTest {
	
	/**
	 * The screen under test, which every helper reads from; a test must set it through
	 * StartScoreboard.open() before any helper runs, and looping tests set it again for each
	 * round.
	 */
	private KumiteActivity activity;
	
	private View view(int _id) {
		return activity.findViewById(_id);
	}
	
	private String text(int _id) {
		// The cast to TextView also covers EditText and Button ids, since both extend TextView.
		return ((TextView) view(_id)).getText().toString();
	}
	
	/**
	 * Clicks in argument order, which callers rely on, for example setting a time before starting
	 * the clock.
	 */
	private void click(int... _ids) {
		for (int _id : _ids) {
			view(_id).performClick();
		}
	}
	
	private void type(int _id, String _text) {
		((EditText) view(_id)).setText(_text);
	}
	
	private int background(int _id) {
		// Returns the drawable resource id that Robolectric's shadow recorded for the background,
		// so a toggle can be compared with R.drawable ids instead of pixels.
		return shadowOf(view(_id).getBackground()).getCreatedFromResId();
	}
	
	/** Lets the clock's timer post for a while, then runs what it posted. */
	private static void waitAndIdle(long _millis) throws InterruptedException {
		// Sleeping on the test thread gives the timer thread time to post, and idle() then runs
		// every posted runnable at once.
		Thread.sleep(_millis);
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	/** Runs what the clock posts, every 20 ms, until textview15 reads _seconds or 5 s have passed. */
	private void tickUntil(String _seconds) throws InterruptedException {
		// Stops as soon as the seconds match; 250 rounds of at least 20 ms make the 5 s cap. On
		// timeout it returns quietly and leaves the caller's assertion to fail.
		for (int i = 0; i < 250 && !_seconds.equals(text(R.id.textview15)); i++) {
			waitAndIdle(20);
		}
	}
	
	/**
	 * Runs what the timers post one task at a time, for at most 5 s: true when every score was
	 * hidden and then shown again. A blink posts its hide and show close together, so idle(),
	 * which runs both at once, would miss it.
	 */
	private boolean blink(int... _scores) throws InterruptedException {
		ShadowLooper _looper = shadowOf(Looper.getMainLooper());
		Set<Integer> _hidden = new HashSet<>();
		Set<Integer> _blinked = new HashSet<>();
		// A wall-clock deadline, because each round either sleeps or runs a task and so has no
		// fixed length.
		long _end = System.currentTimeMillis() + 5000;
		while (_blinked.size() < _scores.length && System.currentTimeMillis() < _end) {
			// Nothing is posted yet, so the loop sleeps briefly to let the timer thread post
			// instead of spinning.
			if (_looper.isIdle()) {
				Thread.sleep(5);
				continue;
			}
			// The visibility of every score is sampled after each single task, so a hide followed
			// by a show is seen as two separate states.
			_looper.runOneTask();
			for (int _id : _scores) {
				// A score counts only once it has been seen INVISIBLE and later seen in another
				// state; a score that is already hidden before the first task still needs a later
				// show.
				if (view(_id).getVisibility() == View.INVISIBLE) {
					_hidden.add(_id);
				}
				else if (_hidden.contains(_id)) {
					_blinked.add(_id);
				}
			}
		}
		// False on timeout: with two scores where only one went hidden and back, 1 is not 2.
		return _blinked.size() == _scores.length;
	}
	
	private boolean whistles() {
		// Reads the static player captured by StartScoreboard.open(), so it always reflects the
		// screen opened last.
		return StartScoreboard.whistle.isPlaying();
	}
	
	/** For each pair of buttons, on a fresh board: each press whistles, and both scores blink. */
	private void eachWhistlesAndBothScoresBlink(int[][] _pairs) throws Exception {
		for (int[] _pair : _pairs) {
			// A fresh board for each pair, so a whistle or blink left over from the previous pair
			// cannot count.
			activity = StartScoreboard.open();
			for (int _id : _pair) {
				// Pausing first makes each assertion prove that this press, and not an earlier
				// one, started the whistle.
				StartScoreboard.whistle.pause();
				click(_id);
				assertTrue(whistles());
			}
			// The blink is checked once after both presses of the pair, not after each press.
			assertTrue(blink(R.id.textview12, R.id.textview7));
		}
	}
	
	/** Types a time, sets it with textview29 and starts the clock. */
	private void startAt(String _minutes, String _seconds) {
		type(R.id.edittext8, _minutes);
		type(R.id.edittext7, _seconds);
		// Both fields are set by the typing above (edittext8 for minutes, edittext7 for seconds);
		// textview29 copies them to the clock, and only then does button45 start it.
		click(R.id.textview29, R.id.button45);
	}
	
	/** Starts the clock at 0:01, which reaches 0:00 on its first tick. */
	private void runOutTheClock() throws InterruptedException {
		startAt("0", "1");
		tickUntil("00");
		// At zero the start button is hidden but keeps its space (INVISIBLE), while the stop
		// button leaves the layout (GONE).
		assertEquals(View.INVISIBLE, view(R.id.button45).getVisibility());
		assertEquals(View.GONE, view(R.id.button44).getVisibility());
		// Joins textview9, textview15 and textview10, which must all read 00.
		assertEquals("00 00 00", text(R.id.textview9) + " " + text(R.id.textview15) + " " + text(R.id.textview10));
	}
	
	@Test
	public void startOpensTheBoardThroughTheLauncher() throws Exception {
		activity = StartScoreboard.open();
		assertNotNull(StartScoreboard.whistle);
		assertEquals("0", text(R.id.textview7));
		assertEquals("0", text(R.id.textview12));
		assertEquals("6", text(R.id.edittext5));
		for (int _id : new int[] {R.id.button44, R.id.linear41, R.id.linear19, R.id.textview18, R.id.textview20, R.id.textview21}) {
			assertEquals(View.GONE, view(_id).getVisibility());
		}
		// The two senshu marks start INVISIBLE and keep their space, unlike the GONE bout details
		// above.
		assertEquals(View.INVISIBLE, view(R.id.textview11).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.textview13).getVisibility());
	}
	
	@Test
	public void swapTurnsTheSidesAndBack() throws Exception {
		activity = StartScoreboard.open();
		// Each tap swaps the names and their colours, turns the arrow and changes the header.
		String[] _names = {"AKA AO", "AO AKA"};
		// The colours trade places on each tap: index i gives the left name's colour and 1 - i the
		// right name's.
		int[] _colours = {0xfff44336, 0xff2196f3};
		// The rotation adds up, 180 after the first tap and 360 after the second, instead of going
		// back to 0.
		float[] _rotations = {180f, 360f};
		int[] _headers = {R.drawable.ghh, R.drawable.pic};
		for (int i = 0; i < 2; i++) {
			click(R.id.imageview1);
			assertEquals(_names[i], text(R.id.textview16) + " " + text(R.id.textview19));
			assertEquals(_colours[i], ((TextView) view(R.id.textview16)).getCurrentTextColor());
			assertEquals(_colours[1 - i], ((TextView) view(R.id.textview19)).getCurrentTextColor());
			// A delta of 0 demands the exact angle.
			assertEquals(_rotations[i], view(R.id.imageview1).getRotation(), 0f);
			assertEquals(_headers[i], background(R.id.linear4));
		}
	}
	
	@Test
	public void confirmShowsTheBoutAndReadsTheLead() throws Exception {
		activity = StartScoreboard.open();
		// A cleared lead confirms nothing.
		type(R.id.edittext5, "");
		// With the lead field empty, button39 keeps the entry panel linear40 showing and linear41
		// hidden.
		click(R.id.button39);
		assertEquals(View.VISIBLE, view(R.id.linear40).getVisibility());
		assertEquals(View.GONE, view(R.id.linear41).getVisibility());
		type(R.id.edittext1, "MALE -60");
		type(R.id.edittext2, "BLUE NAME");
		type(R.id.edittext3, "RED NAME");
		// edittext6 is expected to be copied into textview33 on confirm.
		type(R.id.edittext6, "2");
		type(R.id.edittext5, "3");
		click(R.id.button39);
		assertEquals("MALE -60", text(R.id.textview18));
		assertEquals("BLUE NAME", text(R.id.textview20));
		assertEquals("RED NAME", text(R.id.textview21));
		assertEquals("2", text(R.id.textview33));
		for (int _id : new int[] {R.id.textview18, R.id.textview20, R.id.textview21, R.id.linear41, R.id.linear19}) {
			assertEquals(View.VISIBLE, view(_id).getVisibility());
		}
		for (int _id : new int[] {R.id.edittext1, R.id.edittext2, R.id.edittext3, R.id.imageview1, R.id.linear40}) {
			assertEquals(View.GONE, view(_id).getVisibility());
		}
		// The lead is now 3, not 6: a lead of 2 is quiet, a lead of 3 whistles.
		click(R.id.button13);
		assertFalse(whistles());
		click(R.id.button14);
		assertTrue(whistles());
	}
	
	@Test
	public void scoreButtonsAddTheirPoints() throws Exception {
		activity = StartScoreboard.open();
		// Each row is button, score and expected total, applied in order to the same board, so the
		// totals add up: on textview7, +1, +1, +2, +3 and then -1 give 1, 2, 4, 7, 6.
		int[][] _steps = {
			{R.id.button4, R.id.textview7, 1}, {R.id.button12, R.id.textview7, 2}, {R.id.button11, R.id.textview7, 4},
			{R.id.button10, R.id.textview7, 7}, {R.id.button5, R.id.textview7, 6},
			{R.id.button6, R.id.textview12, 1}, {R.id.button14, R.id.textview12, 2}, {R.id.button13, R.id.textview12, 4},
			{R.id.button32, R.id.textview12, 7}, {R.id.button3, R.id.textview12, 6}};
		for (int[] _step : _steps) {
			click(_step[0]);
			assertEquals(String.valueOf(_step[2]), text(_step[1]));
		}
	}
	
	@Test
	public void leadOfSixWhistlesAndBlinksTheLeader() throws Exception {
		// Side 1 and then side 2: five points ahead is quiet, six whistle and blink.
		int[][] _sides = {{R.id.button10, R.id.button11, R.id.button4, R.id.textview7},
			{R.id.button32, R.id.button13, R.id.button6, R.id.textview12}};
		for (int[] _side : _sides) {
			activity = StartScoreboard.open();
			click(_side[0], _side[1]);
			assertFalse(whistles());
			click(_side[2]);
			assertTrue(whistles());
			assertTrue(blink(_side[3]));
			// A further point alerts again, and the new blink takes the place of the earlier one.
			Field _t = KumiteActivity.class.getDeclaredField("t");
			_t.setAccessible(true);
			TimerTask _earlier = (TimerTask) _t.get(activity);
			click(_side[2]);
			// TimerTask.cancel() returns false once the task can no longer run, so false shows the
			// screen already stopped the earlier blink itself.
			assertFalse("the earlier blink still runs", _earlier.cancel());
			assertTrue(blink(_side[3]));
		}
	}
	
	@Test
	public void penaltiesToggleAndTheLastOneAlerts() throws Exception {
		activity = StartScoreboard.open();
		// Sixteen penalty buttons, each one a two-state toggle between two drawables.
		int[] _toggles = {R.id.button21, R.id.button20, R.id.button19, R.id.button16, R.id.button24, R.id.button23,
			R.id.button22, R.id.button17, R.id.button18, R.id.button26, R.id.button25, R.id.button27, R.id.button31,
			R.id.button30, R.id.button28, R.id.button29};
		for (int _id : _toggles) {
			click(_id);
			// The first press fills the button and the second restores it, so each button is left
			// off before the next one is tried.
			assertEquals(R.drawable.ic_brightness_1_black, background(_id));
			click(_id);
			assertEquals(R.drawable.ahj, background(_id));
		}
		// A whistle and a blink each for the hansoku of both rows of both sides.
		eachWhistlesAndBothScoresBlink(new int[][] {{R.id.button16, R.id.button27}, {R.id.button17, R.id.button29}});
	}
	
	@Test
	public void senshuGoesToOneSideAndBack() throws Exception {
		activity = StartScoreboard.open();
		// Each side's button, its mark and the other side's button: a press gives, the next takes back.
		int[][] _sides = {{R.id.button40, R.id.textview11, R.id.button43}, {R.id.button43, R.id.textview13, R.id.button40}};
		for (int[] _side : _sides) {
			click(_side[0]);
			assertEquals(View.VISIBLE, view(_side[1]).getVisibility());
			assertEquals("UNSENSHU", text(_side[0]));
			// Giving senshu to one side hides the other side's button, so both sides cannot hold
			// it at once.
			assertEquals(View.INVISIBLE, view(_side[2]).getVisibility());
			click(_side[0]);
			assertEquals(View.INVISIBLE, view(_side[1]).getVisibility());
			assertEquals("SENSHU", text(_side[0]));
			assertEquals(View.VISIBLE, view(_side[2]).getVisibility());
		}
	}
	
	@Test
	public void senshuStaysExclusiveAfterStartAndStop() throws Exception {
		activity = StartScoreboard.open();
		// Gives senshu to side 2, then picks a preset, starts and stops the clock. Stopping shows
		// the hidden buttons again, yet button40 must stay INVISIBLE.
		click(R.id.button43, R.id.button34, R.id.button45, R.id.button44);
		assertEquals(View.INVISIBLE, view(R.id.button40).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.button43).getVisibility());
	}
	
	@Test
	public void clockIsSetByPresetsTypingAndSeconds() throws Exception {
		activity = StartScoreboard.open();
		int[] _presets = {R.id.button33, R.id.button34, R.id.button36, R.id.button35, R.id.button37, R.id.button38};
		// Listed in click order, not id order: button34 is one minute and button36 is ninety
		// seconds.
		String[] _times = {"00:30", "01:00", "01:30", "02:00", "02:30", "03:00"};
		for (int i = 0; i < _presets.length; i++) {
			click(_presets[i]);
			assertEquals(_times[i], text(R.id.textview9) + ":" + text(R.id.textview15));
		}
		type(R.id.edittext8, "4");
		type(R.id.edittext7, "20");
		click(R.id.textview29);
		// Typed values show as typed, without padding: 4 and 20 read 4:20.
		assertEquals("4:20", text(R.id.textview9) + ":" + text(R.id.textview15));
		// An empty field keeps the time.
		type(R.id.edittext7, "");
		// An empty seconds field leaves both parts unchanged, even though edittext8 still holds 4.
		click(R.id.textview29);
		assertEquals("4:20", text(R.id.textview9) + ":" + text(R.id.textview15));
		// button51 adds one second and button52 takes one away: 20 + 1 = 21, then 21 - 2 = 19.
		click(R.id.button51);
		assertEquals("21", text(R.id.textview15));
		click(R.id.button52, R.id.button52);
		assertEquals("19", text(R.id.textview15));
	}
	
	@Test
	public void clockRunsOnceASecondAndStops() throws Exception {
		activity = StartScoreboard.open();
		click(R.id.button39);
		// From 17 seconds, the first tick gives 16.
		startAt("0", "17");
		tickUntil("16");
		assertEquals("0:16", text(R.id.textview9) + ":" + text(R.id.textview15));
		// While the clock runs, textview10 must read something other than 00.
		assertFalse("00".equals(text(R.id.textview10)));
		// The controls hidden while the clock runs; the same list must be VISIBLE again after the
		// stop.
		int[] _hidden = {R.id.button45, R.id.button40, R.id.button41, R.id.button42, R.id.button43, R.id.button47,
			R.id.button48, R.id.linear20, R.id.linear21, R.id.linear22, R.id.linear23};
		for (int _id : _hidden) {
			assertEquals(View.GONE, view(_id).getVisibility());
		}
		assertEquals(View.VISIBLE, view(R.id.button44).getVisibility());
		tickUntil("15");
		// The fast task, which runs every millisecond, turns the digits orange.
		waitAndIdle(50);
		assertEquals(0xffff5722, ((TextView) view(R.id.textview9)).getCurrentTextColor());
		click(R.id.button44);
		for (int _id : _hidden) {
			assertEquals(View.VISIBLE, view(_id).getVisibility());
		}
		assertEquals(View.GONE, view(R.id.button44).getVisibility());
		// After the stop, more than a second passes with no further tick, so the seconds stay at
		// 15.
		waitAndIdle(1200);
		assertEquals("15", text(R.id.textview15));
	}
	
	@Test
	public void clockBorrowsAMinuteAndFoldsTypedSeconds() throws Exception {
		activity = StartScoreboard.open();
		// One minute, then start: the first tick borrows a minute and 1:00 becomes 0:59.
		click(R.id.button34, R.id.button45);
		tickUntil("59");
		assertEquals("0:59", text(R.id.textview9) + ":" + text(R.id.textview15));
		click(R.id.button44);
		// 61 typed seconds: the first tick gives 60, which folds into one minute and zero seconds,
		// shown unpadded as 1:0.
		startAt("0", "61");
		tickUntil("0");
		assertEquals("1:0", text(R.id.textview9) + ":" + text(R.id.textview15));
		click(R.id.button44);
	}
	
	@Test
	public void endOfATieWithoutSenshuCallsHantei() throws Exception {
		activity = StartScoreboard.open();
		// At 0-0 with no senshu, the end both whistles and shows HANTEI.
		runOutTheClock();
		assertTrue(whistles());
		assertEquals("HANTEI", ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void endOfTheBoutBlinksTheWinner() throws Exception {
		// Side 1 ahead, side 2 ahead, and ties that side 1's and side 2's senshu decide.
		int[][] _bouts = {{R.id.button4, R.id.textview7}, {R.id.button6, R.id.textview12}, {R.id.button40, R.id.textview7},
			{R.id.button43, R.id.textview12}};
		for (int[] _bout : _bouts) {
			activity = StartScoreboard.open();
			click(_bout[0]);
			runOutTheClock();
			assertTrue(blink(_bout[1]));
			// showedToast searches every toast shown so far, not only the latest one.
			assertFalse(ShadowToast.showedToast("HANTEI"));
		}
	}
	
	@Test
	public void signalsWhistleAndBlinkTheOtherScore() throws Exception {
		eachWhistlesAndBothScoresBlink(new int[][] {{R.id.button41, R.id.button42}, {R.id.button47, R.id.button48}});
	}
	
	@Test
	public void newBoutStartsAFreshBoard() throws Exception {
		activity = StartScoreboard.open();
		// button41 starts a signal whistle first, so the false check after button8 shows that the
		// new bout stopped it.
		click(R.id.button41, R.id.button8);
		Intent _next = shadowOf(activity).getNextStartedActivity();
		assertEquals(KumiteActivity.class.getName(), _next.getComponent().getClassName());
		assertFalse(whistles());
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void exitAndBackCloseTheBoard() throws Exception {
		activity = StartScoreboard.open();
		// button41 starts the whistle before exit, as in the new-bout test.
		click(R.id.button41, R.id.button7);
		assertTrue(activity.isFinishing());
		// Android then destroys the screen, and its blink stops.
		StartScoreboard.controller.pause().stop().destroy();
		// Runs whatever was already posted, so only later posts can touch the view.
		waitAndIdle(0);
		// GONE is set by hand, so a blink still running after destroy would change it during the
		// 1100 ms wait.
		view(R.id.textview12).setVisibility(View.GONE);
		waitAndIdle(1100);
		assertEquals(View.GONE, view(R.id.textview12).getVisibility());
		
		activity = StartScoreboard.open();
		click(R.id.button41);
		// On a second screen, back asks first with an EXIT dialog.
		activity.onBackPressed();
		AlertDialog _dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("EXIT", shadowOf(_dialog).getTitle());
		// The negative button must leave the screen open.
		_dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitAndIdle(0);
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitAndIdle(0);
		assertFalse(whistles());
		assertTrue(activity.isFinishing());
	}
	
	@Test
	@Config(qualifiers = "w320dp-h470dp-xhdpi")
	public void helperCallsAnswer() throws Exception {
		activity = StartScoreboard.open();
		activity.showMessage("HELLO");
		assertEquals("HELLO", ShadowToast.getTextOfLatestToast());
		Set<Integer> _drawn = new HashSet<>();
		// 60 draws from 1 to 3 inclusive, where all three values are expected to appear.
		for (int i = 0; i < 60; i++) {
			_drawn.add(activity.getRandom(1, 3));
		}
		assertEquals(new HashSet<>(Arrays.asList(1, 2, 3)), _drawn);
		// xhdpi has density 2, so 16 dp is 32 px.
		assertEquals(32f, activity.getDip(16), 0f);
		// 320 dp at density 2 is 640 px wide.
		assertEquals(640, activity.getDisplayWidthPixels());
		assertTrue(activity.getDisplayHeightPixels() > activity.getDisplayWidthPixels());
		assertTrue(activity.getLocationX(view(R.id.button8)) > activity.getLocationX(view(R.id.button7)));
		assertTrue(activity.getLocationY(view(R.id.linear40)) > activity.getLocationY(view(R.id.linear4)));
		ListView _list = new ListView(activity);
		_list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] {"A", "B", "C"}));
		_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		_list.setItemChecked(0, true);
		_list.setItemChecked(1, true);
		_list.setItemChecked(1, false);
		_list.setItemChecked(2, true);
		// Checked positions come back as doubles in ascending order, and position 1, checked and
		// then unchecked, is left out.
		assertEquals(Arrays.asList(0.0, 2.0), activity.getCheckedItemPositionsToArray(_list));
	}
	
}
