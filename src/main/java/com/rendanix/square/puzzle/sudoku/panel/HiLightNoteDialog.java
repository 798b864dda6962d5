/*
 * Builds a side panel that slides in from the right edge and lets the player pick one of two
 * note-highlighting modes, stored as a boolean preference. initDialog creates a transparent
 * click-catching layer, the sliding panel with its close button, title and two check items, then
 * restores the stored choice and applies theme colours. ColorHelper adds a shared rounded
 * background and separator lines behind the items and recolours them along with the rest of the
 * panel. A tap on an item goes through CheckScrollItem's wrapped callback to applyOption. Closing
 * plays the slide-out first and then runs Hide.
 */
package com.rendanix.square.puzzle.sudoku.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.actor.NinePActor;
import com.rendanix.square.puzzle.sudoku.asset.LabelFontsManage;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.LangaManger;

public class HiLightNoteDialog extends BaseDialog {
	private Group panel;
	private Image dimBg;
	private Image panelBg;
	private Image closeButton;
	private Label titleLabel;
	private CheckScrollItem checkedItem, noteNumItem, noteBgItem;
	private float titleRowY;
	private Label.LabelStyle titleStyle, itemStyle, stampStyle;
	private ColorHelper colorHelper;

	public HiLightNoteDialog(MainGame game) {
		super(game);

	}

	/**
	 * Unchecks the previous item before swapping, so only one check mark shows; the tapped item
	 * has already checked itself inside its wrapper. The flag is flushed at once so the choice
	 * survives a restart. Requires checkedItem to be non-null, which restoreOption ensures during
	 * initDialog.
	 */
	private void applyOption(CheckScrollItem item, boolean isHiLightNoteBg) {
		checkedItem.setChecked(false);
		checkedItem = item;
		MainGame.isHiLightNoteBg = isHiLightNoteBg;
		MainGame.gameDataPreference.putBoolean("isHiLightNoteBg", MainGame.isHiLightNoteBg).flush();
	}

	/**
	 * Maps the stored flag to an item (true gives noteBgItem, false gives noteNumItem) and checks
	 * it directly, without calling applyOption, so setup never writes the preference.
	 */
	private void restoreOption(boolean isHiLightNoteBg) {
		if (isHiLightNoteBg) {
			checkedItem = noteBgItem;
		} else {
			checkedItem = noteNumItem;
		}
		checkedItem.setChecked(true);
	}

	@Override
	public void Hide() {
		// The reference is cleared and the actor removed first, then Updata is called on the
		// settings dialog only when one exists.
		uiCenter.hiLightNoteDialog = null;
		remove();
		if (uiCenter.settingDialog != null) {
			uiCenter.settingDialog.Updata();
		}
	}

	@Override
	public void Show() {
		inOutAnimation(true);
	}

	public void inOutAnimation(boolean inOut) {
		clearActions();
		if (inOut) {
			MoveToAction MoveA = Actions.action(MoveToAction.class);
			// The panel's x becomes world width + Constant.X - panel width, so its right edge
			// lands on world width + Constant.X; with world width 720, X 0 and panel width 428, x
			// is 292.
			MoveA.setPosition(mainGame.stretchViewport.getWorldWidth() + Constant.X - panelBg.getWidth(), Constant.Y);
			MoveA.setDuration(0.2f);
			panel.addAction(MoveA);
		} else {
			MoveToAction MoveA = Actions.action(MoveToAction.class);
			// Moves back to world width + Constant.X, fully past the right edge; the sequence runs
			// Hide only after this 0.2 s move ends, so removal happens once the panel is off
			// screen.
			MoveA.setPosition(mainGame.stretchViewport.getWorldWidth() + Constant.X, Constant.Y);
			MoveA.setDuration(0.2f);

			RunnableAction Callback = Actions.action(RunnableAction.class);
			Callback.setRunnable(new Runnable() {
				public void run() {
					Hide();
				}
			});
			SequenceAction Anim = Actions.action(SequenceAction.class);
			Anim.addAction(MoveA);
			Anim.addAction(Callback);
			panel.addAction(Anim);
		}
	}

	@Override
	public void initDialog() {
		titleStyle = new Label.LabelStyle();
		titleStyle.font = LabelFontsManage.ins().getMedium();
		itemStyle = new Label.LabelStyle();
		itemStyle.font = LabelFontsManage.ins().getRegular();
		stampStyle = new Label.LabelStyle();
		stampStyle.font = LabelFontsManage.ins().getRegular();
		panel = new Group();
		// Starts just past the right edge so the first Show slides it into view.
		panel.setPosition(mainGame.stretchViewport.getWorldWidth(), Constant.Y);
		addActor(panel);

		// The title row takes the top 64 units; the close button and title are laid out inside it.
		titleRowY = mainGame.stretchViewport.getWorldHeight() - 64;

		dimBg = new Image(imagedata.errorLimitBg);
		dimBg.setSize(mainGame.stretchViewport.getWorldWidth(), mainGame.stretchViewport.getWorldHeight());
		// Alpha 0 makes the layer invisible while it still receives touches, so a tap outside the
		// panel closes the dialog; toBack keeps it beneath the panel so taps on the panel never
		// reach it.
		dimBg.setColor(0, 0, 0, 0);
		dimBg.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				inOutAnimation(false);
			}
		});
		addActor(dimBg);
		dimBg.toBack();

		panelBg = new Image(imagedata.errorLimitBg);
		panelBg.setSize(SettingDialog.dialogWidthB, mainGame.stretchViewport.getWorldHeight());
		panel.addActor(panelBg);

		closeButton = new Image(imagedata.buttonBackRegion);
		closeButton.setScale(0.5f);
		closeButton.setOrigin(closeButton.getWidth() / 2, closeButton.getHeight() / 2);
		// Scaling by 0.5 about the centre origin shrinks the drawn image inward by a quarter of
		// its size on each side, which the -width/4 and -height/4 terms offset. For a height of
		// 80, the scaled height is 40, and (64-40)/2 = 12, so y is titleRowY-8 and the visible
		// bottom sits at titleRowY+12.
		closeButton.setPosition(
				12 - closeButton.getWidth() / 4,
				titleRowY + (64 - closeButton.getHeight() * closeButton.getScaleY()) / 2 - closeButton.getHeight() / 4);
		closeButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				ScaleToAction scaleToAction = Actions.action(ScaleToAction.class);
				scaleToAction.setScale(0.56f);
				scaleToAction.setDuration(0.1f);
				closeButton.addAction(scaleToAction);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				ScaleToAction scaleToAction = Actions.action(ScaleToAction.class);
				scaleToAction.setScale(0.5f);
				scaleToAction.setDuration(0.1f);
				closeButton.addAction(scaleToAction);
				inOutAnimation(false);
			}
		});
		panel.addActor(closeButton);

		titleLabel = new Label(LangaManger.Setting.hilightDialogTit, titleStyle);
		titleLabel.setFontScale(0.29166666f);
		titleLabel.setSize(panelBg.getWidth(), 64);
		titleLabel.setAlignment(Align.center);
		titleLabel.setPosition(0, titleRowY);
		panel.addActor(titleLabel);

		noteNumItem = new CheckScrollItem(imagedata.scrollItemTopRoundBg, null, LangaManger.Setting.hilightNoteNumTit, LangaManger.Setting.hilightNoteNumStamnt, itemStyle, stampStyle, imagedata.scrollItemCheck);
		noteNumItem.setPosition(
				(panelBg.getWidth() - noteNumItem.getWidth()) / 2,
				mainGame.stretchViewport.getWorldHeight() - (70 + 10) - noteNumItem.getHeight());
		noteNumItem.setCallback(new Runnable() {
			public void run() {
				applyOption(noteNumItem, false);
			}
		});
		panel.addActor(noteNumItem);

		noteBgItem = new CheckScrollItem(imagedata.scrollItemBottomRoundBg, null, LangaManger.Setting.hilightNoteBgTit, LangaManger.Setting.hilightNoteBgStamnt, itemStyle, stampStyle, imagedata.scrollItemCheck);
		noteBgItem.setPosition(
				(panelBg.getWidth() - noteBgItem.getWidth()) / 2,
				noteNumItem.getY() - noteBgItem.getHeight());
		noteBgItem.setCallback(new Runnable() {
			public void run() {
				applyOption(noteBgItem, true);
			}
		});
		panel.addActor(noteBgItem);

		// The constructor reads both items' positions, so it must come after they are placed.
		colorHelper = new ColorHelper();

		// Must follow item creation because it checks one of them; updateColor must follow
		// ColorHelper because it calls applyTheme.
		restoreOption(MainGame.isHiLightNoteBg);

		updateColor();
	}

	/**
	 * In colour-theme mode Constant.style picks the colours, and any style other than night or eye
	 * falls to the light default; otherwise Constant.isNight chooses between dark and light.
	 * stampStyle is never recoloured here.
	 */
	public void updateColor() {
		if (MainGame.isColorTheme()) {
			switch (Constant.style) {
			default:
				titleStyle.fontColor = new Color(0, 0, 0, 1);
				itemStyle.fontColor = new Color(0, 0, 0, 1);
				panelBg.setColor(248 / 255f, 248 / 255f, 251 / 255f, 1);
				break;
			case night:
				titleStyle.fontColor = new Color(225 / 255f, 225 / 255f, 233 / 255f, 1);
				itemStyle.fontColor = new Color(225 / 255f, 225 / 255f, 233 / 255f, 1);
				panelBg.setColor(28 / 255f, 28 / 255f, 30 / 255f, 1);
				break;
			case eye:
				titleStyle.fontColor = new Color(0, 0, 0, 1);
				itemStyle.fontColor = new Color(0, 0, 0, 1);
				panelBg.setColor(ColorMore.Alabaster);
				break;
			}
		} else {
			if (Constant.isNight) {
				titleStyle.fontColor = new Color(225 / 255f, 225 / 255f, 233 / 255f, 1);
				itemStyle.fontColor = new Color(225 / 255f, 225 / 255f, 233 / 255f, 1);
				panelBg.setColor(28 / 255f, 28 / 255f, 30 / 255f, 1);
			} else {
				titleStyle.fontColor = new Color(0, 0, 0, 1);
				itemStyle.fontColor = new Color(0, 0, 0, 1);
				panelBg.setColor(248 / 255f, 248 / 255f, 251 / 255f, 1);
			}
		}

		colorHelper.applyTheme();
	}

	/**
	 * Gives radio-button behaviour: a tap on an already-checked item does nothing, and only a
	 * change from unchecked to checked runs the outer callback.
	 */
	public static class CheckScrollItem extends SettingDialog.ArrowScrollItem {
		private Runnable callback;

		public CheckScrollItem(TextureRegion backgroundRegion, TextureRegion rightRegion, String ititleText,
				String contentText, Label.LabelStyle titleStyle, Label.LabelStyle statementStyle,
				TextureRegion checkRegion) {
			super(backgroundRegion, rightRegion, ititleText, contentText, titleStyle, statementStyle, checkRegion);
			setChecked(false);
			// super.setCallback is needed because this class's setCallback only stores the outer
			// runnable and leaves this wrapper in place.
			super.setCallback(new Runnable() {
				public void run() {
					if (checked) {
						return;
					}
					setChecked(!checked);
					if (callback != null) {
						callback.run();
					}
				}
			});
		}

		@Override
		public void setCallback(Runnable runnable) {
			callback = runnable;
		}

		/**
		 * The initializer runs after the super constructor returns and before the constructor
		 * body's setChecked(false).
		 */
		private boolean checked = false;

		public void setChecked(boolean checked) {
			this.checked = checked;
			// The inherited arrowDec actor serves as the check indicator.
			arrowDec.setVisible(this.checked);
		}
	}

	/**
	 * Owns the decorations behind the two items and keeps them tinted to match the active theme.
	 */
	private class ColorHelper {
		private ColorPair current;
		private final ColorPair nightColors = new ColorPair(
				new Color(44 / 255f, 44 / 255f, 46 / 255f, 1),
				new Color(64 / 255f, 64 / 255f, 76 / 255f, 1));

		private final ColorPair dayColors = new ColorPair(
				new Color(1, 1, 1, 1),
				new Color(237 / 255f, 237 / 255f, 245 / 255f, 1));

		private Array<Actor> actors;
		private NinePActor background;
		private Image topLine;
		private Image bottomLine;

		public ColorHelper() {
			actors = new Array<Actor>();
			background = new NinePActor(imagedata.scrollItemRoundBg,
					23, 23, 23, 23);
			// Anchored at noteBgItem's lower-left corner, the lower of the two items.
			background.setBounds(
					noteBgItem.getX(),
					noteBgItem.getY(),
					noteBgItem.getWidth() * 2,
					(noteNumItem.getHeight() + noteBgItem.getHeight()) * 2);
			panel.addActor(background);
			actors.add(background);
			// Panel children are panelBg, closeButton, titleLabel, noteNumItem, noteBgItem and
			// then this background, so index 3 moves it just after the title and draws it behind
			// both items.
			background.setZIndex(3);

			topLine = new Image(imagedata.scrollItemSepLine);
			topLine.setWidth(372);
			// Each separator lies 1 unit below the bottom edge of its item, spanning x 28 to 400.
			topLine.setPosition(28, noteNumItem.getY() - 1);
			panel.addActor(topLine);
			actors.add(topLine);

			bottomLine = new Image(imagedata.scrollItemSepLine);
			bottomLine.setWidth(372);
			bottomLine.setPosition(28, noteBgItem.getY() - 1);
			panel.addActor(bottomLine);
			actors.add(bottomLine);

			applyTheme();
		}

		/**
		 * Only the night style chooses nightColors in colour-theme mode; eye and the default style
		 * both get dayColors. The NinePActor then takes the background colour and the Image lines
		 * take the line colour.
		 */
		public void applyTheme() {
			if (MainGame.isColorTheme()) {
				switch (Constant.style) {
				default:
					current = dayColors;
					break;
				case night:
					current = nightColors;
					break;
				}
			} else {
				if (Constant.isNight) {
					current = nightColors;
				} else {
					current = dayColors;
				}
			}

			for (int i = 0; i < actors.size; i++) {
				Actor a = actors.get(i);
				if (a instanceof NinePActor) {
					a.setColor(current.bgColor);
				} else if (a instanceof Image) {
					a.setColor(current.lineColor);
				}
			}
		}

		private class ColorPair {
			public Color bgColor;
			public Color lineColor;

			public ColorPair(Color bgColor, Color lineColor) {
				this.bgColor = bgColor;
				this.lineColor = lineColor;
			}
		}
	}

}
