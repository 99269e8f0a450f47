package com.zensalix.supermaxadventure.stage;

/**
 * Says that a level or world is coming soon.
 */
public class CommingDialog extends DialogStage {

	public CommingDialog() {
		super("Coming soon!", "close");
	}
}
