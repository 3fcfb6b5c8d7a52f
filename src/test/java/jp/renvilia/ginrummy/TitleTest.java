package jp.renvilia.ginrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TitleTest {
	@Test
	public void startReachesTitleAndCardsFly() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		controller.windowFocusChanged(true);

		assertEquals(1, MainActivity.NOW_STAT);
		assertEquals(1, SurfaceScreen.VIEW_STAT);
		assertTrue(SurfaceScreen.bBtnVisible11 && SurfaceScreen.bBtnVisible16 && SurfaceScreen.bBtnVisible17);

		// the executor's tick launches the title cards, the frame thread moves them
		for (int i = 0; i < 20 && !SurfaceScreen.bVisible[0]; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(SurfaceScreen.bVisible[0]);
		float x = SurfaceScreen.fNowPosX[0], y = SurfaceScreen.fNowPosY[0];
		Thread.sleep(100);
		assertTrue(x != SurfaceScreen.fNowPosX[0] || y != SurfaceScreen.fNowPosY[0]);
		controller.pause().stop().destroy();
	}
}
