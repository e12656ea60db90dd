/*
 * Opens the scoreboard the way a launcher would, and renders it to a PNG. KumiteActivityTest
 * shares open() and the static whistle and controller it leaves behind, so these always belong to
 * the screen opened last. open() registers the whistle's media info and a create listener before
 * building the activity, because the screen creates its player during setup.
 */
package com.my.scoreboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;

/**
 * The start: opens the scoreboard as the launcher does and saves a picture of it to
 * target/scoreboard.png. Run it with mvn -B test -Dtest=StartScoreboard. The tests open the
 * screen through open() as well.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class StartScoreboard {
	
	/** The whistle that the open screen made, handed over by Robolectric's MediaPlayer. */
	static MediaPlayer whistle;
	
	/** Drives the open screen through the steps that Android takes, such as destroy after finish(). */
	static ActivityController<? extends Activity> controller;
	
	/** Takes the launch intent of the package and starts the activity that it names. */
	static KumiteActivity open() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Robolectric plays no sound: it has to be told the whistle before the screen creates it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.my.scoreboard/" + R.raw.referee_whistle), new ShadowMediaPlayer.MediaInfo(500, 0));
		// Each new player replaces whistle, so the field holds the player created most recently.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> whistle = player);
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class comes from the package's launch entry, so the cast in the return fails if that
		// entry names another activity.
		Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start, postCreate, resume and visible, so the screen is ready for
		// clicks.
		controller = Robolectric.buildActivity(screen, launch).setup();
		return (KumiteActivity) controller.get();
	}
	
	@Test
	public void start() throws Exception {
		// The class qualifiers and NATIVE graphics give a real 1280x800 dp landscape window that
		// draws actual pixels.
		View screen = open().getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The relative path resolves against the working directory; try-with-resources closes the
		// stream even if compress throws.
		try (FileOutputStream out = new FileOutputStream("target/scoreboard.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
	
}
