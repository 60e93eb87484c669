package com.info.citizencop_neighbourhood;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): launches the launcher screen as a phone would, with the replacement server
 * running, follows it to the first screen a user sees, prints that screen's texts and saves a PNG.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		App.install();
		Activity screen = Robolectric.buildActivity(Stratscreen.class).setup().get();
		screen = App.next(screen, 10000);
		App.run(1000);
		System.out.println("First screen: " + screen.getClass().getSimpleName());
		for (String text : App.texts(screen)) {
			System.out.println("  " + text);
		}
		File png = App.screenshot(screen, new File("target/start/" + screen.getClass().getSimpleName() + ".png"));
		System.out.println("Picture: " + png.getAbsolutePath());
		App.uninstall();
	}
}
