/*
 * Lets the player pick a mistake limit of 3, 5 or 10 in a panel that slides in from the right edge
 * of the screen, then saves the choice. initDialog builds every actor and must run before Show or
 * updateColor, since both use the panel and styles it creates. Tapping an unchecked option goes
 * through CheckScrollItem's wrapper to selectLimit. That unchecks the previous item, stores the
 * limit on MainGame, writes it to preferences, lowers the running error count if needed and
 * refreshes a label on the game screen. Closing slides the panel back out and then calls Hide,
 * which clears uiCenter's reference and resets the settings dialog.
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

public class ErrorLimitDialog
	extends BaseDialog
{

	/**
	 * A radio-style row: arrowDec shows the check mark, and a tap only acts when the row is not
	 * already checked.
	 */
	public static class CheckScrollItem extends SettingDialog.ArrowScrollItem
	{
		/**
		 * The caller's action, held here rather than in the parent, because the parent's callback
		 * slot holds the checking wrapper.
		 */
		private Runnable callback;
		private boolean checked = false;

		public CheckScrollItem(TextureRegion up, TextureRegion down, String text, Label.LabelStyle style, TextureRegion img)
		{
			super(up, down, text, style, img);
			// The label is set 12 units from the row's left edge.
			label.setX(12);
			// The row starts unchecked, so arrowDec starts hidden.
			setChecked(checked);
			super.setCallback(new Runnable()
			{
				@Override
				public void run()
				{
					// Tapping the checked row again does nothing, so the current choice can't be
					// unchecked by a tap. Only the owning dialog unchecks it, through selectLimit.
					if (checked)
					{
						return;
					}
					setChecked(!checked);
					if (callback != null)
					{
						callback.run();
					}
				}
			});
		}

		/**
		 * Overridden so that callers can't replace the wrapper set in the constructor; their
		 * runnable runs after the row checks itself.
		 */
		@Override
		public void setCallback(Runnable run)
		{
			callback = run;
		}

		public void setChecked(boolean checked)
		{
			this.checked = checked;
			arrowDec.setVisible(checked);
		}
	}

	private CheckScrollItem option10Item;
	private CheckScrollItem option5Item;
	private CheckScrollItem option3Item;
	private CheckScrollItem selectedItem;
	private float titleY;
	private Image backgroundImage;
	private Group panelGroup;
	private Image panelImage;
	private Image titleBarImage;
	private Image backButton;
	private Label titleLabel;
	private Label.LabelStyle titleStyle;
	private Label.LabelStyle optionStyle;
	private ColorTheme colorTheme;

	public ErrorLimitDialog(MainGame mainGame)
	{
		super(mainGame);
	}

	/**
	 * Runs after the tapped item has already checked itself. selectedItem must be non-null here,
	 * which syncSelection in initDialog ensures for 3, 5 and 10. flush writes the preference at
	 * once. The clamp must run after errorLimitNum is updated, because it compares against the new
	 * limit.
	 */
	private void selectLimit(CheckScrollItem item, int num)
	{
		// hide old
		selectedItem.setChecked(false);
		selectedItem = item;
		mainGame.errorLimitNum = num;
		MainGame.gameDataPreference.putInteger("errorLimitNum", num).flush();
		clampErrorCount();
		gameScreen.newButton.UpdateLabelText();
	}

	/**
	 * Only 3, 5 and 10 are mapped. Any other value leaves selectedItem as it was before
	 * setChecked(true) is called on it.
	 */
	private void syncSelection(int num)
	{
		switch (num)
		{
			case 3 :
				selectedItem = option3Item;
				break;
			case 5 :
				selectedItem = option5Item;
				break;
			case 10 :
				selectedItem = option10Item;
				break;
		}
		selectedItem.setChecked(true);
	}

	@Override
	public void Hide()
	{
		// Drops uiCenter's reference first, so the next request builds a new dialog instead of
		// reusing this removed one.
		uiCenter.errorLimitDialog = null;
		remove();
		if (uiCenter.settingDialog != null)
		{
			uiCenter.settingDialog.reset();
		}
	}

	@Override
	public void Show()
	{
		inOutAnimation(true);
	}

	/**
	 * Only applies when mistake counting is on. It keeps the count one below the limit. For
	 * example, with a limit lowered to 3 and errorCount 4, the count becomes 2, so the next
	 * mistake reaches the limit instead of being past it already.
	 */
	public void clampErrorCount()
	{
		if (MainGame.isMistake)
		{
			if (MainGame.errorCount >= mainGame.errorLimitNum)
			{
				MainGame.errorCount = mainGame.errorLimitNum - 1;
			}
		}
	}

	public void inOutAnimation(boolean in)
	{
		// Clearing pending actions on both actors keeps a quick open and close from stacking two
		// moves on the panel.
		clearActions();
		panelGroup.clearActions();
		if (in)
		{
			MoveToAction a1 = Actions.action(MoveToAction.class);
			// The slide ends with the panel's right edge at worldWidth + Constant.X. The group
			// starts at worldWidth, as set in initDialog.
			a1.setPosition(mainGame.stretchViewport.getWorldWidth() + Constant.X - panelImage.getWidth(), Constant.Y);
			a1.setDuration(0.2f);
			panelGroup.addAction(a1);
		}
		else
		{
			MoveToAction a1 = Actions.action(MoveToAction.class);
			// Moves the panel fully past the right edge. The RunnableAction then calls Hide only
			// after the 0.2 s slide has finished.
			a1.setPosition(mainGame.stretchViewport.getWorldWidth() + Constant.X, Constant.Y);
			a1.setDuration(0.2f);

			RunnableAction a2 = Actions.action(RunnableAction.class);
			a2.setRunnable(new Runnable()
			{

				@Override
				public void run()
				{
					Hide();
				}
			});

			SequenceAction s1 = Actions.action(SequenceAction.class);
			s1.addAction(a1);
			s1.addAction(a2);
			panelGroup.addAction(s1);
		}
	}

	@Override
	public void initDialog()
	{
		titleStyle = new Label.LabelStyle();
		titleStyle.font = LabelFontsManage.ins().getMedium();

		optionStyle = new Label.LabelStyle();
		optionStyle.font = LabelFontsManage.ins().getRegular();

		panelGroup = new Group();
		// The panel starts just off-screen to the right until Show slides it in.
		panelGroup.setPosition(mainGame.stretchViewport.getWorldWidth(), Constant.Y);
		addActor(panelGroup);

		// Top of the 64-unit title bar, shared by the back button and the title label.
		titleY = mainGame.stretchViewport.getWorldHeight() - 64;
		//背景遮罩
		backgroundImage = new Image(imagedata.errorLimitBg);
		backgroundImage.setSize(mainGame.stretchViewport.getWorldWidth(), mainGame.stretchViewport.getWorldHeight());
		// The full-screen image has alpha 0, so it draws nothing but still catches taps outside
		// the panel and closes the dialog.
		backgroundImage.setColor(0, 0, 0, 0);
		backgroundImage.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				inOutAnimation(false);
			}
		});
		addActor(backgroundImage);
		// It was added after panelGroup, so it is sent to the back to sit under the panel and not
		// take the panel's taps.
		backgroundImage.toBack();

		//面板
		panelImage = new Image(imagedata.errorLimitBg);
		panelImage.setSize(SettingDialog.dialogWidthB, mainGame.stretchViewport.getWorldHeight());
		panelGroup.addActor(panelImage);

		//标题框
		titleBarImage = new Image(imagedata.rectBg);
		titleBarImage.setSize(SettingDialog.dialogWidthB, 64);
		titleBarImage.setPosition(0, panelImage.getHeight() - titleBarImage.getHeight());
		panelGroup.addActor(titleBarImage);

		//返回按钮
		backButton = new Image(imagedata.buttonBackRegion);
		backButton.setScale(0.5f);
		// At scale 0.5 about its center, the image shrinks by a quarter of its size on each side.
		backButton.setOrigin(backButton.getWidth() / 2, backButton.getHeight() / 2);
		// The width/4 and height/4 terms undo that inset. With a height of 80, the scaled height
		// is 40, and titleY + 12 - 20 puts the visible button 12 units above titleY, centered in
		// the 64-unit bar, with its visible left edge at x 12.
		backButton.setPosition(
			12 - backButton.getWidth() / 4,
			titleY + (64 - backButton.getHeight() * backButton.getScaleY()) / 2 - backButton.getHeight() / 4);
		backButton.addListener(new ClickListener()
		{

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				ScaleToAction bounceAction = Actions.action(ScaleToAction.class);
				bounceAction.setScale(0.56f);
				bounceAction.setDuration(0.1f);
				backButton.addAction(bounceAction);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				ScaleToAction bounceAction = Actions.action(ScaleToAction.class);
				bounceAction.setScale(0.5f);
				bounceAction.setDuration(0.1f);
				backButton.addAction(bounceAction);
				// On release it shrinks back to 0.5 and the panel slides out.
				inOutAnimation(false);
			}
		});
		panelGroup.addActor(backButton);

		//标题
		titleLabel = new Label(LangaManger.ErrorLimitDialog.title, titleStyle);
		titleLabel.setFontScale(0.29166666f);
		titleLabel.setSize(panelImage.getWidth(), 64);
		titleLabel.setAlignment(Align.center);
		titleLabel.setPosition(0, titleY);
		panelGroup.addActor(titleLabel);

		//选项3
		option3Item = new CheckScrollItem(
			imagedata.scrollItemTopRoundBg,
			null,
			String.format(LangaManger.ErrorLimitDialog.option, 3),
			optionStyle,
			imagedata.scrollItemCheck
		);
		// The three options are centered across the panel and stacked 64 units apart, at 144, 208
		// and 272 below the top.
		option3Item.setPosition(
			(panelImage.getWidth() - option3Item.getWidth()) / 2,
			mainGame.stretchViewport.getWorldHeight() - 144
		);
		option3Item.setCallback(new Runnable()
		{
			@Override
			public void run()
			{
				selectLimit(option3Item, 3);
			}
		});
		panelGroup.addActor(option3Item);

		//选项5
		option5Item = new CheckScrollItem(
			imagedata.scrollItemNonRoundBg,
			null,
			String.format(LangaManger.ErrorLimitDialog.option, 5),
			optionStyle,
			imagedata.scrollItemCheck
		);
		option5Item.setPosition(
			(panelImage.getWidth() - option5Item.getWidth()) / 2,
			mainGame.stretchViewport.getWorldHeight() - 208
		);
		option5Item.setCallback(new Runnable()
		{
			@Override
			public void run()
			{
				selectLimit(option5Item, 5);
			}
		});
		panelGroup.addActor(option5Item);

		//选项10
		option10Item = new CheckScrollItem(
			imagedata.scrollItemBottomRoundBg,
			null,
			String.format(LangaManger.ErrorLimitDialog.option, 10),
			optionStyle,
			imagedata.scrollItemCheck
		);
		option10Item.setPosition(
			(panelImage.getWidth() - option10Item.getWidth()) / 2,
			mainGame.stretchViewport.getWorldHeight() - 272
		);
		option10Item.setCallback(new Runnable()
		{
			@Override
			public void run()
			{
				selectLimit(option10Item, 10);
			}
		});
		panelGroup.addActor(option10Item);

		// Must come after the three options exist, because ColorTheme reads their positions and
		// sizes.
		colorTheme = new ColorTheme();

		//初始化选中
		syncSelection(mainGame.errorLimitNum);

		updateColor();
	}

	public void updateColor()
	{
		// In color-theme mode the palette follows Constant.style; otherwise only the isNight flag
		// picks between the night and day colors.
		if (MainGame.isColorTheme())
		{
			switch (Constant.style)
			{
				case night :
					titleStyle.fontColor = new Color(.88235295f, .88235295f, .9137255f, 1);
					optionStyle.fontColor = new Color(.88235295f, .88235295f, .9137255f, 1);

					panelImage.setColor(.10980392f, .10980392f, .11764706f, 1);
					titleBarImage.setColor(ColorMore.Charleston_Green);
					break;
				case eye :
					titleStyle.fontColor = new Color(0, 0, 0, 1);
					optionStyle.fontColor = new Color(0, 0, 0, 1);

					panelImage.setColor(ColorMore.Alabaster);
					titleBarImage.setColor(ColorMore.Seashell);
					break;
				default :
					titleStyle.fontColor = new Color(0, 0, 0, 1);
					optionStyle.fontColor = new Color(0, 0, 0, 1);

					panelImage.setColor(.972549f, .972549f, .9843137f, 1);
					titleBarImage.setColor(Color.WHITE);
					break;
			}
		}
		else
		{
			if (Constant.isNight)
			{
				titleStyle.fontColor = new Color(.88235295f, .88235295f, .9137255f, 1);
				optionStyle.fontColor = new Color(.88235295f, .88235295f, .9137255f, 1);

				panelImage.setColor(.10980392f, .10980392f, .11764706f, 1);
				titleBarImage.setColor(ColorMore.Charleston_Green);
			}
			else
			{
				titleStyle.fontColor = new Color(0, 0, 0, 1);
				optionStyle.fontColor = new Color(0, 0, 0, 1);

				panelImage.setColor(.972549f, .972549f, .9843137f, 1);
				titleBarImage.setColor(Color.WHITE);
			}
		}
		// The rows' background and separator lines are tinted last, by the same mode and style
		// rules.
		colorTheme.applyTheme();
	}

	/**
	 * Owns the rounded box behind the options and the two separator lines, and tints them as a
	 * group. It must be built after the options.
	 */
	private class ColorTheme
	{
		// 定义两组颜色
		private ColorPair nightColors = new ColorPair(
			new Color(0x2c2c2eFF),
			new Color(0x40404cFF));
		private ColorPair dayColors = new ColorPair(
			new Color(0xffffffFF),
			new Color(0xededf5FF));

		private ColorPair activeColors;//激活的颜色
		/**
		 * Every actor that applyTheme tints.
		 */
		private Array<Actor> actors = new Array<>();
		private NinePActor background;
		private Image topLine;
		private Image bottomLine;

		public ColorTheme()
		{
			background = new NinePActor(imagedata.scrollItemRoundBg, 23, 23, 23, 23);
			// The box's lower-left corner is placed at the bottom option, option10Item, with its
			// size taken from the option sizes.
			background.setBounds(
			option10Item.getX(),
			option10Item.getY(),
			option10Item.getWidth() * 2,
			(option3Item.getHeight() + option5Item.getHeight() + option5Item.getHeight()) * 2);
			panelGroup.addActor(background);
			actors.add(background);
			// Z index 3 decides where the box sits among the panel's children in drawing order.
			background.setZIndex(3);

			topLine = new Image(imagedata.scrollItemSepLine);
			topLine.setWidth(372);
			// The lines sit one unit under the 3 row and the 5 row, marking the joins between the
			// three rows.
			topLine.setPosition(28, option3Item.getY() - 1);
			panelGroup.addActor(topLine);
			actors.add(topLine);

			bottomLine = new Image(imagedata.scrollItemSepLine);
			bottomLine.setWidth(372);
			bottomLine.setPosition(28, option5Item.getY() - 1);
			panelGroup.addActor(bottomLine);
			actors.add(bottomLine);

			applyTheme();
		}

		public void applyTheme()
		{
			if (MainGame.isColorTheme())
			{
				switch (Constant.style)
				{
					// Only the night style gets the dark pair; every other style uses the day
					// pair.
					case night :
						activeColors = nightColors;
						break;
					default :
						activeColors = dayColors;
						break;
				}
			}
			else
			{
				if (Constant.isNight)
				{
					activeColors = nightColors;
				}
				else
				{
					activeColors = dayColors;
				}
			}
			for (int i = 0; i < actors.size; i++)
			{
				Actor actor = actors.get(i);
				// NinePActor is tested first, so the rounded box gets bgColor; the remaining
				// Images are the lines and get lineColor.
				if (actor instanceof NinePActor)
				{
					actor.setColor(activeColors.bgColor);
				}
				else if (actor instanceof Image)
				{
					actor.setColor(activeColors.lineColor);
				}
			}
		}

		// 定义一个内部类 ColorPair 来存储每一对颜色
		private class ColorPair
		{
			public Color bgColor;
			public Color lineColor;

			public ColorPair(Color bg, Color line)
			{
				this.bgColor = bg;
				this.lineColor = line;
			}
		}
	}
}
