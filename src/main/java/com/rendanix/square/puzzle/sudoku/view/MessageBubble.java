/*
 * Shows a text bubble made of a label on a nine-patch background, with a triangle arrow below it.
 * setMessage sizes the bubble around the text and centers it on the group's x origin.
 * clampToScreen can then move the background left so it stays inside the right screen edge. show()
 * fades the bubble in over 0.3 s, holds it for 4 s, fades it out and hides it. The theme is
 * applied at construction and again on every show.
 */
package com.rendanix.square.puzzle.sudoku.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.ui.FontCache;

public class MessageBubble extends Group {
   /**
    * Space that clampToScreen keeps between the bubble and the right screen edge.
    */
   private float margin = 6f;
   private MainGame board;
   private Label label;
   private Image background;
   private Image arrow;

   public MessageBubble(MainGame board) {
      super();
      this.board = board;

      Label.LabelStyle labelStyle = new Label.LabelStyle();
      labelStyle.font = FontCache.getInstance().getSmallFont();

      label = new Label(null, labelStyle);
      label.setAlignment(Align.bottomLeft);
      label.setFontScale(38f / 72f);
      addActor(label);

      background = new Image(new NinePatchDrawable(new NinePatch(board.adManager.rectangleShape, 30, 30, 30, 30)));
      addActor(background);
      // After both toBack calls the drawing order is arrow, then background, then label, so the
      // text is drawn on top.
      background.toBack();

      arrow = new Image(board.adManager.triangle);
      // Placed 14 units below the group origin so the arrow sticks out beneath the background,
      // whose y stays 0.
      arrow.setY(-14f);
      addActor(arrow);
      arrow.toBack();

      applyTheme();
   }

   /**
    * Colors are RGBA8888 ints. The font color is written into the LabelStyle made in the
    * constructor.
    */
   public void applyTheme() {
   	if (MainGame.isHandheld()) {
      	switch (GameSettings.currentPeriod) {
	    	  case night:
		    	  label.getStyle().fontColor = new Color(0x40404cff);
		  		  background.setColor(new Color(0xc3c3cbff));
		  		  arrow.setColor(new Color(0xc3c3cbff));
	    		  break;
    		  case eye:
		    	  label.getStyle().fontColor = new Color(ColorPalette.eyeBackground);
		  		  background.setColor(new Color(ColorPalette.secondaryText));
		  		  arrow.setColor(new Color(ColorPalette.secondaryText));
		    	  break;
    		  default:
		    	  label.getStyle().fontColor = Color.WHITE;
		  		  background.setColor(new Color(0x40404cff));
		  		  arrow.setColor(new Color(0x40404cff));
    		  break;
   	  	}
       } else {
      	if (GameSettings.isNight) {
            label.getStyle().fontColor = new Color(0x40404cff);
            background.setColor(new Color(0xc3c3cbff));
            arrow.setColor(new Color(0xc3c3cbff));
         } else {
            label.getStyle().fontColor = Color.WHITE;
            background.setColor(new Color(0x40404cff));
            arrow.setColor(new Color(0x40404cff));
         }
      }
   }

   /**
    * offset is the background's right edge in parent coordinates, plus margin, minus the visible
    * right bound (world width + offsetX). For example, with getX() = 400, background x = -100,
    * width 200, scale 1 and a world width of 480: 400 + 100 + 6 - 480 = 26, so the background
    * moves to x = -126. Only right-side overflow is handled. Call this after setMessage, which
    * re-centers the background.
    */
   public void clampToScreen() {
      float screenX = getX();
      float offset = screenX
         + (background.getX() + background.getWidth()) * getScaleX()
         + margin - (board.viewport.getWorldWidth() + GameSettings.offsetX);
      if (offset > 0) {
         setBackgroundX(background.getX() - offset / getScaleX());
      }
   }

   public void setMessage(String message) {
      label.setText(message);
      label.setSize(label.getPrefWidth(), label.getPrefHeight());
      // 64 adds 32 units of padding on each side, which matches the label inset in setBackgroundX.
      background.setSize(label.getWidth() + 64, label.getHeight() + 64);

      setBackgroundX(-background.getWidth() / 2);
      arrow.setX(-arrow.getWidth() / 2);
   }

   /**
    * Moves the label with the background so that clampToScreen shifts both together.
    */
   public void setBackgroundX(float x) {
      background.setX(x);
      label.setPosition(background.getX() + 32, background.getY() + 32);
   }

   /**
    * Clearing actions stops a running show sequence, and alpha is reset to 0 so the fade always
    * starts from transparent.
    */
   public void show() {
      clearActions();
      setVisible(true);
      getColor().a = 0f;

      SequenceAction sequence = Actions.sequence();
      AlphaAction  a1 = Actions.action(AlphaAction.class);
      DelayAction a2 = Actions.action(DelayAction.class);
      AlphaAction a3 = Actions.action(AlphaAction.class);
      RunnableAction a4 = Actions.action(RunnableAction.class);
      sequence.addAction(a1);
      sequence.addAction(a2);
      sequence.addAction(a3);
      sequence.addAction(a4);
      addAction(sequence);

      // The pooled actions are set up after being added to the sequence; nothing runs until the
      // next act, so the order is harmless.
      a1.setAlpha(1f);
      a1.setDuration(0.3f);
      a1.setInterpolation(Interpolation.sineOut);
      a2.setDuration(4f);
      a3.setAlpha(0f);
      a3.setDuration(0.3f);
      a3.setInterpolation(Interpolation.sineOut);
      a4.setRunnable(new Runnable() {
         
         public void run() {
            setVisible(false);
         }
      });

      applyTheme();
   }
}
