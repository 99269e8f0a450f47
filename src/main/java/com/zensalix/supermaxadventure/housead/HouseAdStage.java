/*
 * Handles taps on the full version's ad: a tap on the actor named "go" opens the target through
 * LinkHelper, and one on "close" clears the stage and goes back. Every touch is consumed.
 */
package com.zensalix.supermaxadventure.housead;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zensalix.supermaxadventure.helper.LinkHelper;
import com.zensalix.supermaxadventure.stage.StackStage;

/**
 * The full version's ad: "go" opens its target, "close" goes back.
 */
public class HouseAdStage extends StackStage {

	/**
	 * Must be set before "go" is tapped.
	 */
	public String target;

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Actor hit = hitAt(screenX, screenY);
		if (hit != null && "go".equals(hit.getName())) {
			Gdx.net.openURI(LinkHelper.resolve(target));
		} else if (hit != null && "close".equals(hit.getName())) {
			clear();
			back();
		}
		return true;
	}

	@Override
	public void showMe() {
	}

	@Override
	public void beHidden() {
	}
}
