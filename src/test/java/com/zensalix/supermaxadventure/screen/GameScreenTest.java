/*
 * Checks how a GameScreen stacks StackStages. Three counting probes are installed on one screen,
 * and the counts after render, touchDown and back show which stages are hidden, drawn, acted and
 * handed input under each attribute of the top stage.
 */
package com.zensalix.supermaxadventure.screen;

import static org.junit.Assert.assertEquals;

import com.zensalix.supermaxadventure.GdxTestSupport;
import com.zensalix.supermaxadventure.stage.StackStage;

import org.junit.Test;

public class GameScreenTest {

	/**
	 * Counts each call instead of doing the work. touchDown returns handles, so the test decides
	 * whether this stage consumes the touch.
	 */
	private static class Probe extends StackStage {
		int acted;
		int drawn;
		int touched;
		int hidden;
		int shown;
		boolean handles;

		@Override
		public void act(float delta) {
			acted++;
		}

		@Override
		public void draw() {
			drawn++;
		}

		@Override
		public boolean touchDown(int x, int y, int pointer, int button) {
			touched++;
			return handles;
		}

		@Override
		public void showMe() {
			shown++;
		}

		@Override
		public void beHidden() {
			hidden++;
		}
	}

	@Test
	public void attributesDecideWhatBeneathIsDrawnActsAndTakesTheInput() throws Exception {
		GdxTestSupport.boot();
		Probe base = new Probe();
		Probe middle = new Probe();
		Probe top = new Probe();
		GameScreen screen = new GameScreen(base);
		// Only base is passed to the GameScreen constructor; the other probes are tied to the
		// screen by hand before install().
		middle.screen = screen;
		top.screen = screen;
		middle.install();
		top.setAttribute(2);
		top.install();
		assertEquals(1, base.hidden);
		assertEquals(0, middle.hidden);

		// With top at attribute 2, middle is expected to be drawn and base is not; base still acts
		// once in this render.
		screen.render(0);
		assertEquals(0, base.drawn);
		assertEquals(1, middle.drawn);
		assertEquals(1, base.acted);
		top.setAttribute(1);
		screen.render(0);
		assertEquals(1, base.acted);
		assertEquals(1, middle.acted);
		assertEquals(2, top.acted);

		middle.handles = true;
		// Top has attribute 1 here and lets the touch go on to middle, which returns true, so base
		// never sees it. With attribute 4 the next touch stops at top.
		screen.touchDown(0, 0, 0, 0);
		assertEquals(1, middle.touched);
		assertEquals(0, base.touched);
		top.setAttribute(4);
		screen.touchDown(0, 0, 0, 0);
		assertEquals(2, top.touched);
		assertEquals(1, middle.touched);

		// These three back() calls are expected to leave base on top, with its showMe called twice
		// in all.
		top.back();
		middle.back();
		middle.back();
		assertEquals(base, screen.getTopStage());
		assertEquals(2, base.shown);
	}
}
