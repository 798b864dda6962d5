/*
 * Shows a short fixed message over a board cell: a nine-patch box, a triangle pointer and a label,
 * kept as named children of a 480x800 group. showAt turns the cell's position into coordinates of
 * the board group's parent and lays out the pieces above the cell. It then shows the tooltip and
 * schedules a fade after 1.2 seconds. Each layout reads the theme again, so colors follow the
 * current period or night flag.
 */
package com.rendanix.square.puzzle.sudoku.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.StringLoader;
import com.rendanix.square.puzzle.sudoku.ui.FontCache;

public class CellTooltip extends Group {
   private MainGame board;
   private Vector2 position;
   private Label label;

   public CellTooltip(MainGame board) {
      this.board = board;
      position = new Vector2(0, 0);

      setBounds(0, 0, 480, 800);

      // layoutTooltip and showAt find the children by the names "textBg" and "triangleActor", so
      // those names must stay as they are.
      Actor bgActor = new NinePatchActor(board.adManager.rectangleShape, 32, 32, 32, 32);
      bgActor.setName("textBg");
      addActor(bgActor);

      Actor triangleActor = new RegionActor2(board.adManager.triangle);
      triangleActor.setName("triangleActor");
      triangleActor.setScale(0.5f);
      addActor(triangleActor);

      Label.LabelStyle labelStyle = new Label.LabelStyle();
      labelStyle.font = FontCache.getInstance().getSmallFont();

      label = new Label(StringLoader.PrefilledMessage.prefilledMessage, labelStyle);
      label.setAlignment(Align.bottomLeft);
      label.setFontScale(19f / 72f);
      addActor(label);

   }
   /**
    * The box is the label's preferred size plus 32 units of padding, centered on the cell's
    * horizontal middle (25 units in from the cell's left edge). dx moves it back inside the
    * 480-wide area with a 10-unit margin. For example, with position.x = 440 and textWidth = 120,
    * the right edge is 440 + 25 + 60 = 525, so dx = (480 - 525) - 10 = -55.
    */
   public void layoutTooltip(boolean animate) {
      float textWidth = label.getPrefWidth() + 32;
      float textHeight = label.getPrefHeight() + 32;
      float actorX = 25 - textWidth / 2f;
      float actorY = 51f;

      float dx = 0f;
      if ((position.x + 25f + textWidth / 2f) > 480f) {
         dx = (480f - (position.x + 25f + textWidth / 2f)) - 10f;
      } else if ((position.x + 25f - textWidth / 2f) < 0f) {
         dx = -((position.x + 25f - textWidth / 2f)) + 10f;
      }

      NinePatchActor bgActor = (NinePatchActor)findActor("textBg");
      bgActor.setBounds(position.x + actorX + dx, position.y + actorY, textWidth * 2f, textHeight * 2f);
      if(MainGame.isHandheld()) {
    	  switch (GameSettings.currentPeriod) {
    		  case night:
    			  bgActor.setColor(195f / 255f, 195f / 255f, 203f / 255f, 1f);
    			  break;
    		  case eye:
    			  bgActor.setColor(ColorPalette.secondaryText);
    			  break;
    		  default:
    			  bgActor.setColor(64f / 255f, 64f / 255f, 76f / 255f, 1f);
    			  break;
    	  }
      } else if(GameSettings.isNight) {
         bgActor.setColor(195f / 255f, 195f / 255f, 203f / 255f, 1f);
      } else {
         bgActor.setColor(64f / 255f, 64f / 255f, 76f / 255f, 1f);
      }
      
      RegionActor2 triActor = (RegionActor2)findActor("triangleActor");
      // The pointer ignores dx, so it stays over the cell even when the box is moved sideways. It
      // sits 6 units below the box.
      triActor.setPosition(position.x + 8.5f, bgActor.getY() - 6f);
      if(MainGame.isHandheld()) {
    	  switch (GameSettings.currentPeriod) {
    		  case night:
    			  triActor.setColor(195f / 255f, 195f / 255f, 203f / 255f, 1f);
    			  break;
    		  case eye:
    			  triActor.setColor(ColorPalette.secondaryText);
    			  break;
    		  default:
    			  triActor.setColor(64f / 255f, 64f / 255f, 76f / 255f, 1f);
    			  break;
    	  }
      } else if(GameSettings.isNight) {
         triActor.setColor(195f / 255f, 195f / 255f, 203f / 255f, 1f);
      } else {
         triActor.setColor(64f / 255f, 64f / 255f, 76f / 255f, 1f);
      }
      
      // The label is inset 16 units from the box corner, half of the 32-unit padding.
      label.setPosition(bgActor.getX() + 16, bgActor.getY() + 16);
      if(MainGame.isHandheld()) {
    	  switch (GameSettings.currentPeriod) {
    		  case night:
    			  // The color is written into the LabelStyle made in the constructor, replacing
    			  // the Color object each time.
    			  label.getStyle().fontColor = new Color(64f / 255f, 64f / 255f, 76f / 255f, 1f);
    			  break;
    		  case eye:
    			  label.getStyle().fontColor = new Color(ColorPalette.eyeBackground);
    			  break;
    		  default:
    			  label.getStyle().fontColor = new Color(1f, 1f, 1f, 1f);
    			  break;
    	  }
      } else if(GameSettings.isNight) {
         label.getStyle().fontColor = new Color(64f / 255f, 64f / 255f, 76f / 255f, 1f);
      } else {
         label.getStyle().fontColor = new Color(1f, 1f, 1f, 1f);
      }


      // Each child is set transparent, then given a zero-duration alpha action, so it becomes
      // fully opaque on the next act. With animate false, the whole group is hidden.
      if (animate) {
         triActor.getColor().a = 0f;
         triActor.clearActions();
         Action a = Actions.alpha(1.0f, 0f, Interpolation.sineIn);
         triActor.addAction(a);

         bgActor.getColor().a = 0f;
         bgActor.clearActions();
         a = Actions.alpha(1f, 0f, Interpolation.sineIn);
         bgActor.addAction(a);

         label.getColor().a = 0f;
         label.clearActions();
         a = Actions.alpha(1f, 0f, Interpolation.sineIn);
         label.addAction(a);
      } else {
         setVisible(false);
      }
   }

   /**
    * row and column must index MainGame.gameScreen.cells. localToParentCoordinates changes the
    * cell's shared position vector in place, so position.set copies the value before anything else
    * can reuse it.
    */
   public void showAt(int row, int column) {
      CandidateCell cell = MainGame.gameScreen.cells[row][column];
      Vector2 tp = MainGame.gameScreen.getBoardGroup().localToParentCoordinates(cell.getPosition());
      position.set(tp);
      layoutTooltip(true);
      this.toFront();
      setVisible(true);

      // Clearing the group's actions drops a fade still pending from an earlier call, so each
      // showAt gets the full 1.2-second delay.
      clearActions();
      // After the delay, each child's alpha is set to 0 through zero-duration actions. The group
      // itself stays visible but transparent.
      Action delay = Actions.delay(1.2f, Actions.run(new Runnable() {
         public void run() {
            findActor("textBg").clearActions();
            Action a = Actions.alpha(0f, 0f, Interpolation.sineOut);
            findActor("textBg").addAction(a);

            findActor("triangleActor").clearActions();
            a = Actions.alpha(0f, 0f, Interpolation.sineOut);
            findActor("triangleActor").addAction(a);

            label.clearActions();
            a = Actions.alpha(0f, 0f, Interpolation.sineOut);
            label.addAction(a);

         }
      }));
      addAction(delay);
   }
}
