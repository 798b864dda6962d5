/*
 * Draws one Sudoku board cell as either a placed digit or up to nine pencil-mark notes, with an
 * optional overlay and marker underneath. Notes live in a nine-slot boolean array where index i
 * stands for digit i+1; that is why showMarker reads digitRegions[digit - 1] and draw compares
 * SudokuBoard.selectedNumber with digit - 1 or with i. The theme comes from three static color
 * sets. execute() picks one of them into the static activeColors, so the last cell to run it sets
 * the theme for every cell. draw() paints in layers (overlay, background, marker, then digit or
 * notes) and restores the batch color when it is done.
 */
package com.rendanix.square.puzzle.sudoku.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.hint.Animations;
import com.rendanix.square.puzzle.sudoku.board.SudokuBoard;
import com.rendanix.square.puzzle.sudoku.core.Callback;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;

public class CandidateCell extends Group implements Callback {
   /**
    * Shared by all cells. In draw, fillColor tints a locked digit that matches the selected number
    * and borderColor tints any other locked digit.
    */
   private static CellColors activeColors;
   /**
    * The static block gives each set the same color for fill and border.
    */
   private static final CellColors dayColors = new CellColors();
   private static final CellColors nightColors = new CellColors();
   private static final CellColors eyeColors = new CellColors();

   Image highlightMarker;
   public RegionActor2 numberActor;
   private RegionActor2 background;
   private RegionActor2 markerActor;
   private RegionActor2 overlayActor;
   public int row;
   public int column;
   public int candidateCount;
   /**
    * 0 means the cell has no digit; 1 to 9 is the shown digit and selects digitRegions[digit - 1].
    */
   private int digit;
   public boolean highlighted;
   public boolean locked;
   /**
    * Always nine entries; slot i is the note for digit i+1 and is drawn with notes[i] or
    * highlightedNotes[i].
    */
   public boolean[] candidates;


   private TextureRegion[] digitRegions;
   public RegionActor2[] notes;
   public RegionActor2[] highlightedNotes;

   private boolean showOverlay;
   private Vector2 position;

   /**
    * Slots 0 and 1 hold the width and half-height of the first plain note, and slots 2 and 3 hold
    * the same for the first highlighted note. All four are filled in the constructor.
    */
   private float[] noteBounds;

   // Used when drawing the notes
   private float drawX;
   private float drawY;

   // Offsets and spacing used when laying out the note positions
   private int[][] noteOffsets;
   /**
    * Horizontal step for each note, multiplied by its column i % 3 in layoutNotes.
    */
   private int[] noteSpacing;
   /**
    * layoutNotes appends nine positions each time it runs.
    */
   public Array<Vector2> notePositions;
   /**
    * While false, draw shows no notes; the constructor and reset() set it to true.
    */
   public boolean dirty;
   // Set during draw() once the note positions have been laid out.
   private boolean laidOut;

   static {
      nightColors.fillColor.set(ColorPalette.NIGHT_HIGHLIGHT);
      nightColors.borderColor.set(ColorPalette.NIGHT_HIGHLIGHT);

      dayColors.fillColor.set(ColorPalette.DAY_HIGHLIGHT);
      dayColors.borderColor.set(ColorPalette.DAY_HIGHLIGHT);

      eyeColors.fillColor.set(ColorPalette.eyeIconColor);
      eyeColors.borderColor.set(ColorPalette.eyeIconColor);
   }

   /**
    * The notes and highlightedNotes arrays must hold at least nine actors, and entry 0 of each
    * must be non-null because the constructor reads its size.
    */
   public CandidateCell(final MainGame game, int row, int column, TextureRegion[] digitRegions, RegionActor2[] notes, RegionActor2[] highlightedNotes) {
      super();
      this.locked = false;
      this.candidates = new boolean[]{false, false, false, false, false, false, false, false, false};
      this.showOverlay = false;
      this.position = new Vector2();
      this.drawX = 0;
      this.drawY = 0;

      // Row 0 holds x offsets per column (3, 11, 19) and row 1 holds y offsets per band (36, 32,
      // 29). For note 4, layoutNotes computes x = getX() + 1*8 + 11 = getX() + 19 and y = getY() -
      // 13 + 32 = getY() + 19.
      noteOffsets = new int[][] {{3, 11, 19, 3, 11, 19, 3, 11, 19}, {36, 36, 36, 32, 32, 32, 29 ,29 ,29}};
      noteSpacing = new int[] {6, 8, 9, 9, 8, 9, 11, 8, 9};
      notePositions = new Array<Vector2>();

      this.dirty = true;
      this.laidOut = false;

      noteBounds = new float[4];
      this.digitRegions = digitRegions;
      this.row = row;
      this.column = column;

      this.notes = notes;
      this.highlightedNotes = highlightedNotes;

      // A 16x16 square drawn under a note that matches the selected number.
      highlightMarker = new Image(game.adManager.rectangleBackground);
      highlightMarker.setSize(16, 16);

      setSize(getWidth(), getHeight());
      background = new RegionActor2(game.adManager.blankBg);
      // The background color is picked only here; execute() never recolors it when the theme
      // changes.
      if (MainGame.isHandheld()) {
      	switch (GameSettings.currentPeriod) {
	    	  case night:
	    		  background.setColor(34f / 255f, 40f / 255f, 54f / 255f, 1f);
	    		  break;
    		  default:
    			  background.setColor(1, 1, 1, 1);
    		  break;
   	  	}
      } else {
      	if (GameSettings.isNight) {
            background.setColor(34f / 255f, 40f / 255f, 54f / 255f, 1f);
         } else {
            background.setColor(1, 1, 1, 1);
         }
      }
      background.setSize(50, 50);
      clearCandidates();

      noteBounds[0] = notes[0].getWidth();
      noteBounds[1] = notes[0].getHeight() / 2f;
      noteBounds[2] = highlightedNotes[0].getWidth();
      noteBounds[3] = highlightedNotes[0].getHeight() / 2f;

      // Running this applies the current theme to this cell's marker and also swaps the shared
      // activeColors for all cells.
      execute();
   }

   @Override
   public void execute() {
   	// On handheld devices the theme is a three-way period that includes eye mode. Other platforms
   	// use only the night flag.
   	if (MainGame.isHandheld()) {
      	switch (GameSettings.currentPeriod) {
	    	  case night:
	    		  activeColors = nightColors;
	    		  highlightMarker.setColor(ColorPalette.nightFilledColor);
	    		  break;
	    	  case eye:
    			  activeColors = eyeColors;
    			  highlightMarker.setColor(ColorPalette.primaryText);
    			  break;
    		  default:
    			  activeColors = dayColors;
    			  highlightMarker.setColor(ColorPalette.DAY_NOTE_MARKER);
    		  break;
   	  	}
      } else {
      	if (GameSettings.isNight) {
            activeColors = nightColors;
            highlightMarker.setColor(ColorPalette.nightFilledColor);
         } else {
            activeColors = dayColors;
            highlightMarker.setColor(ColorPalette.DEFAULT_NOTE_MARKER);
         }
      }
   }

   @Override
   public void act(float delta) {
      super.act(delta);
      // numberActor is not added as a child here, so its actions are advanced manually, and only
      // while a digit is set.
      if (digit != 0 && numberActor != null) {
         numberActor.act(delta);
      }
   }

   /**
    * numberActor is kept, so the next showMarker only swaps its region and color instead of
    * creating a new actor.
    */
   public void reset() {
      this.overlayActor = null;
      for (int i = 0; i < 9; i++) {
         candidates[i] = false;
      }
      this.locked = false;
      this.dirty = true;
      this.digit = 0;
      this.candidateCount = 0;
   }

   // Show the marker number for the cell
   public void showMarker(int digit, int color) {
      setDigit(digit);
      if (numberActor == null) {
         if (this.digit >= 1) {
            numberActor = new RegionActor2(digitRegions[this.digit - 1]);
            if (MainGame.isHandheld()) {
            	numberActor.setScale(Animations.getDigitScale());
            } else {
            	numberActor.setScale(0.5f);
            }
         }
      }
      if (this.digit >= 1) {
         switch (color) {
            case 2:
               numberActor.setColor(ColorPalette.daySelector);
               break;
            case 0:
               numberActor.setColor(217f / 255f, 21f / 255f, 67f / 255f, 1f);
               break;
            case 5:
               numberActor.setColor(ColorPalette.CONFLICT_DIGIT);
               break;
            case 4:
               numberActor.setColor(ColorPalette.nightSelector);
               break;
            case 8:
               numberActor.setColor(ColorPalette.darkDotColor);
               break;
            case 7:
               numberActor.setColor(ColorPalette.eyeSelector);
               break;
            case 6:
            	numberActor.setColor(ColorPalette.PUZZLE_DIGIT);
            	break;
         }
         numberActor.setRegion(digitRegions[this.digit - 1]);
         // The actor sits 25 units left of and below the cell origin, and origin 0 makes it scale
         // from its bottom-left corner.
         numberActor.setPosition(getX() - 25, getY() - 25);
         numberActor.setOrigin(0);
      }
   }

   /**
    * The argument is the zero-based note slot, so addCandidate(0) marks the note for digit 1. The
    * cached count is refreshed afterwards.
    */
   public void addCandidate(int digit) {
      candidates[digit] = true;
      countCandidates();
   }

   /**
    * The batch color is copied first so the tint set from getColor() can be undone at the end. The
    * overlay is drawn before that tint is applied.
    */
   public void draw(Batch batch, float parentAlpha) {
      super.draw(batch, parentAlpha);

      // First draw the background things
      Color tmpColor = batch.getColor().cpy();
      if (GameSettings.isHalfway && overlayActor != null) {
         // Centers the overlay on the cell, shifted half a unit down and left.
         overlayActor.setPosition(getX() + (getWidth() - overlayActor.getWidth()) / 2f - 0.5f, getY() + (getHeight() - overlayActor.getHeight()) / 2f - 0.5f);
         overlayActor.draw(batch, 1f);
      }

      batch.setColor(getColor());

      if (GameSettings.showBackgrounds) {
         if (background != null && showOverlay) {
            background.draw(batch, parentAlpha);
         }
      }

      if (GameSettings.showMarkers) {
         if (markerActor != null) {
            markerActor.setPosition(getX(), getY());
            markerActor.draw(batch, 1f);
         }
      }

      // Draw the number on top of the background things
      if (GameSettings.isAnimationDone) {
         if (this.digit != 0 && numberActor != null) {
            // Locked digits are recolored every frame from activeColors, which overrides the color
            // set by showMarker.
            if (locked) {
               if (MainGame.highlightSameNumberAlt && SudokuBoard.selectedNumber == digit - 1) {
                  numberActor.setColor(activeColors.fillColor);
               } else {
                  numberActor.setColor(activeColors.borderColor);
               }
            }
            numberActor.draw(batch, getColor().a);
         } else {
            if (this.dirty) {
               // Note i sits in column i % 3 and row i / 3 of the cell
               for (int i = 0; i < 9; i++) {
                  if (!this.candidates[i]) continue;
                  if (i == 0) {
                     // Notes sit on a 16-unit grid with row 0 at the top. For example, note 0
                     // lands at (x+1, y+33) and note 8 at (x+33, y+1).
                     drawX = getX() + 1 + (i % 3) * 16;
                     drawY = getY() + 1 + (2 - i / 3) * 16;
                  } else {
                     drawX = getX() + 1 + (i % 3) * 16;
                     drawY = getY() + 1 + (2 - i / 3) * 16;
                  }

                  // selectedNumber is compared with the zero-based slot. The square under the note
                  // is drawn only when highlightNoteBackground is on.
                  if (MainGame.highlightSameNumberAlt && SudokuBoard.selectedNumber == i) {
                     if (MainGame.highlightNoteBackground) {
                        highlightMarker.setPosition(drawX, drawY);
                        highlightMarker.draw(batch, getColor().a);
                     }
                     highlightedNotes[i].setBounds(drawX, drawY, notes[i].getRegionWidth() / 2f, notes[i].getRegionHeight() / 2f);
                     highlightedNotes[i].draw(batch, getColor().a);
                  } else {
                     notes[i].setBounds(drawX, drawY, notes[i].getRegionWidth() / 2f, notes[i].getRegionHeight() / 2f);
                     notes[i].draw(batch, getColor().a);
                  }
               }
            }
         }
      }

      // Runs once, on the first draw, and uses the cell position at that moment.
      if (!laidOut) {
         layoutNotes();
         laidOut = true;
      }

      batch.setColor(tmpColor);
   }

   /**
    * Recounts from the array and caches the result in the public candidateCount.
    */
   public int countCandidates() {
      candidateCount = 0;
      for (int i = 0; i < 9; i++) {
         if (this.candidates[i]) {
            candidateCount++;
         }
      }
      return candidateCount;
   }

   public void clearCandidates() {
      for (int i = 0; i < this.candidates.length; i++) {
         this.candidates[i] = false;
      }
      candidateCount = 0;
   }

   public RegionActor2 getBackground() {
      if (background != null) {
         return background;
      }
      return null;
   }

   /**
    * Bit i is set for note slot i. For example, slots 0 and 2 give 0b101 = 5.
    */
   public int getCandidateMask() {
      int result = 0;
      for (int i = 0; i < 9; i++) {
         if (this.candidates[i]) {
            result |= (1 << i);
         }
      }
      return result;
   }

   public void layoutNotes() {
      for (int i = 0; i < 9; i++) {
         drawX = getX() + (i % 3) * noteSpacing[i] + noteOffsets[0][i];
         // Each band of notes drops 13 units before its own y offset is added.
         drawY = getY() - (i / 3) * 13 + noteOffsets[1][i];
         notePositions.add(new Vector2(drawX, drawY));
      }
   }

   public Actor getNumberActor() {
      if (this.numberActor != null) {
         return this.numberActor;
      }
      return null;
   }

   public int getDigit() {
      return digit;
   }

   /**
    * Returns the same Vector2 on every call, overwritten with the current position. A caller that
    * keeps it must copy it.
    */
   public Vector2 getPosition() {
      return position.set(getX(), getY());
   }

   public void removeCandidate(int digit) {
      this.candidates[digit] = false;
      countCandidates();
   }

   public void setBackgroundAlpha(float a) {
      if (background != null) {
         background.getColor().a = a;
      }
   }

   /**
    * Only bits 0 to 8 are read. candidateCount is left unchanged, so call countCandidates() when
    * the count matters.
    */
   public void setCandidateMask(int mask) {
      for (int i = 0; i < 9; i++) {
         this.candidates[i] = (mask & (1 << i)) > 0;
      }
   }

   public void setMarkerActor(RegionActor2 markerActor) {
      this.markerActor = markerActor;
      setSize(getWidth(), getHeight());
   }

   public void setDigit(int digit) {
      this.digit = digit;
   }

   public void setOverlayActor(RegionActor2 overlayActor) {
      this.overlayActor = overlayActor;
      setSize(getWidth(), getHeight());
   }

   private static class CellColors {
      Color fillColor;
      Color borderColor;

      CellColors() {
         fillColor = new Color();
         borderColor = new Color();
      }
   }
}
