package jp.renvilia.ginrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleTest {
	@Test
	public void startReachesTitleAndCardsFly() {
		// MainActivity's onCreate, then window focus after layout, as its host gives them
		Game g = new Game();
		assertEquals(1, MainActivity.NOW_STAT);
		assertEquals(1, SurfaceScreen.VIEW_STAT);
		assertTrue(SurfaceScreen.bBtnVisible11 && SurfaceScreen.bBtnVisible16 && SurfaceScreen.bBtnVisible17);

		// the executor's tick launches the title cards, the frame thread moves them
		assertTrue(g.until(() -> SurfaceScreen.bVisible[0], 2000));
		// Sampled once the card shows, so only motion during run(100) passes.
		float x = SurfaceScreen.fNowPosX[0], y = SurfaceScreen.fNowPosY[0];
		g.run(100);
		// A change on either axis counts as movement.
		assertTrue(x != SurfaceScreen.fNowPosX[0] || y != SurfaceScreen.fNowPosY[0]);
		g.finish();
	}
}
