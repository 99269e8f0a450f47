/*
 * Holds only the BOARD_TYPE enum; the class itself cannot be instantiated.
 */
package com.zensalix.supermaxadventure.stage;

/**
 * The result board's kinds.
 */
public final class BoardStage {

	public enum BOARD_TYPE {
		BOARD_COMPLETE,
		BOARD_TRYAGAIN,
		BOARD_PAUSE
	}

	private BoardStage() {
	}
}
