package com.yd.ydshennongjialvyou1;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: the backend stand-in, then the launcher under Robolectric with the home style
 * of -Dlayout (default 3|4), up to the home screen, whose texts are printed and whose picture is
 * written to target/home.png. Run with the README's start command; not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class Start extends AppTestCase {

	@Test
	public void start() throws Exception {
		Activity home = startApp(System.getProperty("layout", "3|4"));
		// holds() turns true only on its 151st call, so this wait ends by count, not by anything
		// the home screen shows.
		idleUntil("the home's replies and pictures", new Condition() {
			int rounds;
			public boolean holds() {
				return ++rounds > 150;
			}
		});
		View root = home.getWindow().getDecorView();
		// The decor view must be laid out by now, because a zero width or height makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// This path is relative to the working directory; without a target folder there, opening
		// the stream throws.
		File png = new File("target/home.png");
		FileOutputStream out = new FileOutputStream(png);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		System.out.println("== " + home.getLocalClassName());
		System.out.println(texts(root));
		System.out.println("== picture: " + png.getAbsolutePath());
	}
}
