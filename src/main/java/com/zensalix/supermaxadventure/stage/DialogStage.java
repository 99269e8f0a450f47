package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zensalix.supermaxadventure.actor.widget.MenuButton;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

/**
 * A plain dialog over the stage beneath: a panel with a word and its buttons. "close" goes back;
 * the other buttons go to onButton.
 */
public abstract class DialogStage extends StackStage {

	protected DialogStage(String text, String... buttons) {
		setAttribute(2);
		NewAssetsManager assets = NewAssetsManager.getInstance();
		Image shade = new Image(assets.getTextureRegion(TexturePath.hud2Shadow));
		shade.setBounds(0, 0, 800, 480);
		addActor(shade);
		Image panel = new Image(assets.getTextureRegion(TexturePath.panel));
		panel.setBounds(220, 130, 360, 220);
		addActor(panel);
		Label label = new Label(text, new Label.LabelStyle(assets.font, Color.BLACK));
		label.setPosition(240, 290);
		addActor(label);
		for (int i = 0; i < buttons.length; i++) {
			MenuButton button = new MenuButton(assets.getTextureRegion(TexturePath.button), buttons[i], 240 + i * 110, 150, 1);
			button.setName(buttons[i]);
			addActor(button);
		}
	}

	/** A tap on a button acts; every tap stays with the dialog. */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Actor hit = hitAt(screenX, screenY);
		if (hit != null && "close".equals(hit.getName())) {
			back();
		} else if (hit != null && hit.getName() != null) {
			onButton(hit.getName());
		}
		return true;
	}

	protected void onButton(String name) {
	}

	@Override
	public void showMe() {
	}

	@Override
	public void beHidden() {
	}
}
