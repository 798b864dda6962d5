/*
 * Builds, for each Sudoku hint technique, a fixed script of explanation pages and board
 * animations, and a final animation that applies the hint to the puzzle. Each enum constant holds
 * a title, a list of TextPage texts and a parallel list of RunnableAnimation steps that share
 * indexes, all filled by the matching init method. A dialog asks for the page count, the text of
 * page i with its {key} placeholders filled from a map, and the animation for page i. The
 * animations read HintResult fields (row, col, type, numI, pos, number) whose meaning differs per
 * technique and draw on the MicroButtonActor cells through displayKit. Their end steps queue note
 * or digit changes on a MicroMoveBuilder and commit them with internalBuild; init must run before
 * any constant is read, because each constant starts with empty lists.
 */
package com.rendanix.square.puzzle.sudoku.utils;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.rendanix.square.puzzle.sudoku.actor.MicroButtonActor;
import com.rendanix.square.puzzle.sudoku.actor.PagedHintAnimaGroup;
import com.rendanix.square.puzzle.sudoku.inter.RunnableAnimation;
import com.rendanix.square.puzzle.sudoku.panel.HintDialog;
import com.rendanix.square.puzzle.sudoku.solver.HintResult;
import com.rendanix.square.puzzle.sudoku.solver.PosType;
import com.rendanix.square.puzzle.sudoku.sudoku.SuduLogic;

import java.util.HashMap;

import org.apache.commons.text.StringSubstitutor;

/**
 * 对于提示的内容制定, 他具体制定提示内容的播放步骤, 叫做 Animation
 * */
public enum HintContent {
  /**
   * Constants ending in 1 write the digit straight into the target cell on their second page;
   * those ending in 2 first highlight the note inside the cell and write the digit in the end
   * animation.
   */
  CheckError, FullHouse,
  HiddenSingle1, NakedSingle1,
  CheckAlternative, HiddenSingle2, NakedSingle2, LockedCanditates1,
  LockedCanditates2,
  LockedPair, LockedTriple, HiddenPair,
  HiddenTriple, XWing;

  /**
   * Set by setTitle in the matching init method; null until init has run.
   */
  String title;
  /**
   * Explanation texts, one per step; the entry at index i goes with the animation at the same
   * index in animations.
   */
  Array<TextPage> pages;
  /**
   * Step animations, index-aligned with pages because addPage always appends to both lists
   * together.
   */
  Array<RunnableAnimation> animations;
  /**
   * Runs after the last page; in every constant here this step commits the board change through a
   * MicroMoveBuilder.
   */
  RunnableAnimation endAnimation;

  /**
   * Capacity 4 is only a starting size; a libGDX Array grows as items are added, so four pages (as
   * in XWing) or more fit.
   */
  HintContent() {
    pages = new Array<>(4);
    animations = new Array<>(4);
  }

  /**
   * Appends the animation and its text in one call so both lists keep the same index; the page
   * order the user sees is the order of addPage calls in the init method.
   */
  private void addPage(RunnableAnimation anima, String content) {
    animations.add(anima);
    pages.add(new TextPage(content));
  }

  /**
   * Maps a cell to the index of the unit holding it: Row gives the row, Col the column, and any
   * other type the 3x3 box, numbered left to right and top to bottom. Example: row 4, col 7 as
   * House gives 4/3*3 + 7/3 = 3 + 2 = 5.
   */
  private static int houseIndex(int row, int col, PosType type) {
    switch (type) {
      case Row: return row;
      case Col: return col;
      default: return (row / 3 * 3) + (col / 3);
    }
  }

  private void setTitle(String title) {
    this.title = title;
  }



  /**
   * Fills every constant's title, pages and end animation. The calls do not depend on each other,
   * but each one appends, so a second call to init would give every constant a duplicate set of
   * pages.
   */
  public static void init() {
    initCheckError();
    initFullHouse();
    initHiddenSingle1();
    initNakedSingle1();
    initCheckAlternative();
    initHiddenSingle2();
    initNakedSingle2();
    initLockedCanditates1();
    initLockedCanditates2();
    initLockedPair();
    initLockedTriple();
    initHiddenPair();
    initHiddenTriple();
    initXWing();
  }

  /**
   * Each pos entry packs a cell and a note as row*81 + col*9 + note, plus 1000 when the note is to
   * be added rather than removed. Example: 1193 is 1000 + 2*81 + 3*9 + 4, so note 4 is added at
   * row 2, column 3, while 193 would remove that same note.
   */
  public static void initCheckAlternative() {
    CheckAlternative.setTitle(LangaManger.HintContent.checkAlternativeTitle);
    CheckAlternative.addPage(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        // Calls the base show first; the names hintResult, grids, pagedHintAnimaGroup and
        // suduLogic used below are inherited from RunnableAnimation, since these anonymous classes
        // live in static methods.
        super.show(dialog, instantDone);
        for (int i = 0; i < hintResult.pos.length; i++) {
          // Both branches show the same cell; the 1000 offset is stripped so that the divisions
          // still yield the row and column.
          if (hintResult.pos[i] < 1000) {
            int gridIndex = hintResult.pos[i];
            pagedHintAnimaGroup.displayKit.showCell(gridIndex / 81, (gridIndex % 81) / 9);
          } else {
            int gridIndex = hintResult.pos[i] - 1000;
            pagedHintAnimaGroup.displayKit.showCell(gridIndex / 81, (gridIndex % 81) / 9);
          }
        }
      }
    }, LangaManger.HintContent.checkAlternativeText);
    CheckAlternative.setEndAnimation(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        // Reveals every cell through showCellIntell before marking the notes listed in pos.
        for (int i = 0; i < grids.length; i++) {
          pagedHintAnimaGroup.displayKit.showCellIntell(i / 9, i % 9);
        }

        // Decodes each entry the same way as page 1; the % 9 keeps only the note index, which the
        // 1000 offset would otherwise shift.
        for (int i = 0; i < hintResult.pos.length; i++) {
          int row, col, noteNum;
          if (hintResult.pos[i] < 1000) {
            row = hintResult.pos[i] / 81;
            col = (hintResult.pos[i] % 81) / 9;
            noteNum = hintResult.pos[i] % 9;
          } else {
            row = (hintResult.pos[i] - 1000) / 81;
            col =((hintResult.pos[i] - 1000) % 81) / 9;
            noteNum = (hintResult.pos[i] - 1000) % 9;
          }
          // Each listed note is shown and set blinking, and the cell fades back to full alpha over
          // 0.4 s.
          pagedHintAnimaGroup.displayKit.showNote(row, col, noteNum);
          MicroButtonActor target = pagedHintAnimaGroup.getGrids()[(row * 9) + col];
          target.setNoteBlink(noteNum, 1).addAction(Actions.alpha(1f, 0.4f));
        }

        // The board change waits 1.2 s so the blinking is seen, then removes the dialog and
        // commits every removal and addition through one builder.
        pagedHintAnimaGroup.addAction(
                Actions.sequence(
                        Actions.delay(1.2f),
                        Actions.run(
                                new Runnable() {
                                  @Override
                                  public void run() {
                                    hintDialog.remove();
                                    // MicroMoveBuilder is an inner class of SuduLogic, so it is
                                    // created on the current suduLogic instance.
                                    SuduLogic.MicroMoveBuilder microMoveBuilder = suduLogic.new MicroMoveBuilder();
                                    for (int i = 0; i < hintResult.pos.length; i++) {
                                      // Entries below 1000 remove the note; the others, with the
                                      // offset subtracted, add it.
                                      if (hintResult.pos[i] < 1000) {
                                        microMoveBuilder.removeNote(
                                                hintResult.pos[i] / 81,
                                                (hintResult.pos[i] % 81) / 9,
                                                hintResult.pos[i] % 9);
                                      } else {
                                        microMoveBuilder.fillNote(
                                                (hintResult.pos[i] - 1000) / 81,
                                                ((hintResult.pos[i] - 1000) % 81) / 9,
                                                (hintResult.pos[i] - 1000) % 9);
                                      }
                                    }
                                    microMoveBuilder.internalBuild();
                                  }
                                }
                        )));
      }
    });
  }

  /**
   * Here pos holds plain board indexes row*9 + col; for example 40 is row 4, column 4. Page 1
   * paints those cells red, and the end step blinks their digits out and erases them.
   */
  public static void initCheckError() {
    CheckError.setTitle(LangaManger.HintContent.checkErrorTitle);
    CheckError.addPage(new RunnableAnimation() {
                         @Override
                         public void show(HintDialog dialog, boolean instantDone) {
                           super.show(dialog, instantDone);
                           for (int i = 0; i < hintResult.pos.length; i++) {
                             pagedHintAnimaGroup.displayKit.showCell(hintResult.pos[i] / 9, hintResult.pos[i] % 9, MicroButtonActor.BgStatus.RED);
                           }
                         }
                       }, LangaManger.HintContent.checkErrorText
    );
    CheckError.setEndAnimation(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        for (int i = 0; i < hintResult.pos.length; i++) {
          // The blink-out and the erase both walk the same pos list, so the cells that fade are
          // the cells erased.
          pagedHintAnimaGroup.displayKit.cellNumberBlinkOut(hintResult.pos[i] / 9, hintResult.pos[i] % 9);
        }
        SuduLogic.MicroMoveBuilder microMoveBuilder = suduLogic.new MicroMoveBuilder();
        for (int i = 0; i < hintResult.pos.length; i++) {
          // The builder returned by erase is kept, so each later call goes to whatever instance
          // erase hands back.
          microMoveBuilder = microMoveBuilder.erase(hintResult.pos[i] / 9, hintResult.pos[i] % 9);
        }
        // Commits all the erasures at once, after every cell has been queued.
        microMoveBuilder.internalBuild();
      }
    });
  }

  /**
   * Page 1 frames the row, column or box with a single empty cell, page 2 puts digit numI + 1 into
   * cell (row, col), and the end step commits it.
   */
  public static void initFullHouse() {
    FullHouse.setTitle(LangaManger.HintContent.fullHouseTitle);
    FullHouse.addPage(
            new RunnableAnimation() {
              @Override
              public void show(HintDialog dialog, boolean instantDone) {
                super.show(dialog, instantDone);
                switch (hintResult.type) {
                  case Row: {
                    pagedHintAnimaGroup.displayKit.showGrids(hintResult.row, hintResult.type);
                    pagedHintAnimaGroup.displayKit.showFrame(hintResult.row, hintResult.type, 0);
                    break;
                  }
                  case Col: {
                    pagedHintAnimaGroup.displayKit.showGrids(hintResult.col, hintResult.type);
                    pagedHintAnimaGroup.displayKit.showFrame(hintResult.col, hintResult.type, 0);
                    break;
                  }
                  case House: {
                    // For House the box is taken from the target cell; row 7, col 2 gives 6 + 0 =
                    // box 6.
                    pagedHintAnimaGroup.displayKit.showGrids((hintResult.row / 3 * 3) + (hintResult.col / 3), hintResult.type);
                    pagedHintAnimaGroup.displayKit.showFrame((hintResult.row / 3 * 3) + (hintResult.col / 3), hintResult.type, 0);
                    break;
                  }
                }
              }
            },
            LangaManger.HintContent.fullHouseText1
    );
    FullHouse.addPage(new RunnableAnimation() {

                        @Override
                        public void show(HintDialog dialog, boolean instantDone) {
                          super.show(dialog, instantDone);
                          // With instantDone the final state is set at once; otherwise it is
                          // animated, and pageComplete(1) is called only when the blinking ends.
                          if (instantDone) {
                            pagedHintAnimaGroup.displayKit.setCellBg(hintResult.row, hintResult.col, MicroButtonActor.BgStatus.GREEN);
                            pagedHintAnimaGroup.displayKit.setCellNum(hintResult.row, hintResult.col, hintResult.numI + 1);
                          } else {
                            final MicroButtonActor actor = grids[hintResult.row * 9 + hintResult.col];
                            actor.setBgColorAction(MicroButtonActor.BgStatus.GREEN, 0.4f);
                            // The digit blinks in with five 0.4 s fades (in, out, in, out, in),
                            // about 2 s in all, before the page is reported complete.
                            actor.getNumber().addAction(
                                    Actions.sequence(
                                            Actions.run(new Runnable() {
                              @Override
                              public void run() {
                                // numI is zero-based, so the digit shown is numI + 1; alpha is set
                                // to 0 so the first fade starts from invisible.
                                actor.setNum(hintResult.numI + 1);
                                actor.getNumber().getColor().a = 0;
                              }
                            }), Actions.alpha(1, 0.4f), Actions.alpha(0, 0.4f),
                                                    Actions.alpha(1, 0.4f), Actions.alpha(0, 0.4f),
                              Actions.alpha(1, 0.4f), Actions.run(new Runnable() {
                              @Override
                              public void run() {
                                pagedHintAnimaGroup.pageComplete(1);
                              }
                            })));
                          }
                        }
                      }, LangaManger.HintContent.fullHouseText2
    );
    FullHouse.setEndAnimation(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        // The dialog is removed before the move is built and committed.
        dialog.remove();
        SuduLogic.MicroMoveBuilder microMoveBuilder = suduLogic.new MicroMoveBuilder();
        // fillIn takes the zero-based numI, unlike setNum, which takes the displayed digit.
        microMoveBuilder.fillIn(hintResult.row, hintResult.col, hintResult.numI).internalBuild();
      }
    });
  }

  /**
   * For House, hintResult.row and col are the box's row and column among the 3x3 boxes, so the box
   * index is row*3 + col; for Row and Col, row carries the line index. pos lists positions inside
   * that unit, which areaCoordToGridI turns into board indexes, and number lists the note indexes
   * of the pair.
   */
  public static void initHiddenPair() {
    HiddenPair.setTitle(LangaManger.HintContent.hiddenPairTitle);
    HiddenPair.addPage(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        int gridIndex = -1;
        switch (hintResult.type) {
          // Example: box row 1 and box col 2 give box 5.
          case House: gridIndex = (hintResult.row * 3) + hintResult.col; break;
          default: gridIndex = hintResult.row; break;
        }
        pagedHintAnimaGroup.displayKit.showGrids(gridIndex, hintResult.type);
        pagedHintAnimaGroup.displayKit.showFrame(gridIndex, hintResult.type, 0);
        for (int i = 0; i < hintResult.pos.length; i++) {
          for (int j = 0; j < hintResult.number.length; j++) {
            // The board index depends only on i, so it is the same for every note of one cell.
            int newIndex = pagedHintAnimaGroup.displayKit.areaCoordToGridI(gridIndex, hintResult.pos[i], hintResult.type);
            // Only notes still in NORMAL status turn green; notes already in another status keep
            // it.
            if (grids[newIndex].checkNoteStatus(hintResult.number[j], MicroButtonActor.NoteStatus.NORMAL)) {
              grids[newIndex].setNoteStatus(hintResult.number[j], MicroButtonActor.NoteStatus.GREEN);
            }
          }
        }
      }
    }, LangaManger.HintContent.hiddenPairText1);
    HiddenPair.addPage(new RunnableAnimation() {
      // Marks red every note in the pair's visible cells that is neither green nor disabled; these
      // are the notes the end step removes.
      Runnable action = new Runnable() {
        @Override
        public void run() {
          int gridIndex = -1;
          switch (hintResult.type) {
            case House: gridIndex = (hintResult.row * 3) + hintResult.col; break;
            default: gridIndex = hintResult.row; break;
          }
          for (int i = 0; i < hintResult.pos.length; i++) {
            int newIndex = pagedHintAnimaGroup.displayKit.areaCoordToGridI(gridIndex, hintResult.pos[i], hintResult.type);
            for (int j = 0; j < 9; j++) {
              if (grids[newIndex].isVisible()
                      && !grids[newIndex].checkNoteStatus(j, MicroButtonActor.NoteStatus.GREEN)
                      && !grids[newIndex].checkNoteStatus(j, MicroButtonActor.NoteStatus.DISABLE)) {
                grids[newIndex].setNoteStatus(j, MicroButtonActor.NoteStatus.RED);
              }
            }
          }
        }
      };

      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        int gridIndex = -1;
        switch (hintResult.type) {
          case House: gridIndex = (hintResult.row * 3) + hintResult.col; break;
          default: gridIndex = hintResult.row; break;
        }
        // run the action when delay finish
        for (int i = 0; i < hintResult.pos.length; i++) {
          int newIndex = pagedHintAnimaGroup.displayKit.areaCoordToGridI(gridIndex, hintResult.pos[i], hintResult.type);
          // Each pair cell turns green, at once when instantDone, or over 0.4 s otherwise.
          if (instantDone) {
            grids[newIndex].setBgStatus(MicroButtonActor.BgStatus.GREEN);
          } else {
            grids[newIndex].setBgColorAction(MicroButtonActor.BgStatus.GREEN, 0.4f);
            pagedHintAnimaGroup.addAction(
              Actions.sequence(
                Actions.delay(0.4f),
                Actions.run(new Runnable() {
                  @Override
                  public void run() {
                    pagedHintAnimaGroup.pageComplete(1);
                  }
                })));
          }
        }
        // In animated mode the red marking waits for the 0.4 s colour change, so it lands on cells
        // that are already green.
        if (instantDone) {
          action.run();
        }
        else {
          pagedHintAnimaGroup.addAction(Actions.sequence(
                  Actions.delay(0.4f),
                  Actions.run(new Runnable() {
                    @Override
                    public void run() {
                      pagedHintAnimaGroup.pageComplete(1);
                      action.run();
                    }
                  })
          ));
        }
      }
    }, LangaManger.HintContent.hiddenPairText2);
    HiddenPair.setEndAnimation(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        // The dialog is removed before the notes change.
        dialog.remove();
        SuduLogic.MicroMoveBuilder microMoveBuilder = suduLogic.new MicroMoveBuilder();
        int gridIndex = -1;
        switch (hintResult.type) {
          case House: gridIndex = (hintResult.row * 3) + hintResult.col; break;
          default: gridIndex = hintResult.row; break;
        }
        for (int i = 0; i < hintResult.pos.length; i++) {
          int newIndex = pagedHintAnimaGroup.displayKit.areaCoordToGridI(gridIndex, hintResult.pos[i], hintResult.type);
          for (int j = 0; j < 9; j++) {
            // Uses the same test as the page 2 action, reading the note statuses set by the
            // earlier pages, so the notes removed match those that action marked red.
            if (grids[newIndex].isVisible()
              && !grids[newIndex].checkNoteStatus(j, MicroButtonActor.NoteStatus.GREEN)
              && !grids[newIndex].checkNoteStatus(j, MicroButtonActor.NoteStatus.DISABLE)) {
              microMoveBuilder.removeNote(newIndex / 9, newIndex % 9, j);
            }
          }
        }
        // One commit covers every note removed from all the pair's cells.
        microMoveBuilder.internalBuild();
      }
    });
  }

  /**
   * Page 1 frames the unit and marks the target cell green; page 2 writes the digit and shows, for
   * each pos entry, a blue cell together with its row, column or box; the end step commits the
   * digit.
   */
  public static void initHiddenSingle1() {
    HiddenSingle1.setTitle(LangaManger.HintContent.hiddenSingleTitle);
    HiddenSingle1.addPage(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        switch (hintResult.type) {
          case Row: {
            pagedHintAnimaGroup.displayKit.showGrids(hintResult.row, hintResult.type);
            pagedHintAnimaGroup.displayKit.showFrame(hintResult.row, hintResult.type, 0);
            break;
          }
          case Col: {
            pagedHintAnimaGroup.displayKit.showGrids(hintResult.col, hintResult.type);
            pagedHintAnimaGroup.displayKit.showFrame(hintResult.col, hintResult.type, 0);
            break;
          }
          case House: {
            pagedHintAnimaGroup.displayKit.showGrids((hintResult.row / 3 * 3) + (hintResult.col / 3), hintResult.type);
            pagedHintAnimaGroup.displayKit.showFrame((hintResult.row / 3 * 3) + (hintResult.col / 3), hintResult.type, 0);
            break;
          }
        }
        pagedHintAnimaGroup.displayKit.showCell(hintResult.row, hintResult.col, MicroButtonActor.BgStatus.GREEN);
      }
    }, LangaManger.HintContent.hiddenSingle1Text1);
    HiddenSingle1.addPage(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        // row and col start at -1 and are overwritten for every pos entry before use.
        int row = -1, col = -1;
        // With instantDone the digit is set at once; otherwise it blinks in over about 2 s before
        // pageComplete(1).
        if (instantDone) {
          pagedHintAnimaGroup.displayKit.setCellNum(hintResult.row, hintResult.col, hintResult.numI + 1);
        } else {
          final MicroButtonActor actor = grids[hintResult.row * 9 + hintResult.col];
          actor.getNumber().addAction(
                  Actions.sequence(
                          Actions.run(new Runnable() {
              @Override
              public void run() {
                actor.setNum(hintResult.numI + 1);
                actor.getNumber().getColor().a = 0;
              }
            }), Actions.alpha(1, 0.4f), Actions.alpha(0, 0.4f),
                                  Actions.alpha(1, 0.4f), Actions.alpha(0, 0.4f),
            Actions.alpha(1, 0.4f), Actions.run(new Runnable() {
              @Override
              public void run() {
                pagedHintAnimaGroup.pageComplete(1);
              }
            })));
        }
        for (int i = 0; i < hintResult.pos.length; i++) {
          PosType posType = null;
          int houseIndex = -1;
          // pos entries carry the unit type in their hundreds: 100 + cell for a row, 200 + cell
          // for a column, 300 + cell for a box, where cell is row*9 + col. Example: 213 is column
          // type with cell 13, so row 1, column 4, and column 4 is shown.
          if (hintResult.pos[i] < 200) {
            row = (hintResult.pos[i] - 100) / 9;
            col = (hintResult.pos[i] - 100) % 9;
            posType = PosType.Row;
            houseIndex = row;
          } else if (hintResult.pos[i] < 300) {
            row = (hintResult.pos[i] - 200) / 9;
            col = (hintResult.pos[i] - 200) % 9;
            posType = PosType.Col;
            houseIndex = col;
          } else {
            row = (hintResult.pos[i] - 300) / 9;
            col = (hintResult.pos[i] - 300) % 9;
            posType = PosType.House;
            // Box index of the cell; row 4, col 5 gives 3 + 1 = 4.
            houseIndex = row / 3 * 3 + col / 3;
          }
          pagedHintAnimaGroup.displayKit.showGrids(houseIndex, posType);
          // Blue marks the pos cell itself inside the unit just shown.
          pagedHintAnimaGroup.displayKit.showCell(row, col, MicroButtonActor.BgStatus.BLUE);
        }
      }
    }, LangaManger.HintContent.hiddenSingle1Text2);
    HiddenSingle1.setEndAnimation(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        dialog.remove();
        SuduLogic.MicroMoveBuilder microMoveBuilder = suduLogic.new MicroMoveBuilder();
        microMoveBuilder.fillIn(hintResult.row, hintResult.col, hintResult.numI).internalBuild();
      }
    });
  }

  /**
   * Page 1 frames the unit, page 2 highlights note numI in the target cell, and the end step
   * clears the notes, blinks the digit in and commits it.
   */
  public static void initHiddenSingle2() {
    HiddenSingle2.setTitle(LangaManger.HintContent.hiddenSingleTitle);
    HiddenSingle2.addPage(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        switch (hintResult.type) {
          case Row: {
            pagedHintAnimaGroup.displayKit.showGrids(hintResult.row, hintResult.type);
            pagedHintAnimaGroup.displayKit.showFrame(hintResult.row, hintResult.type, 0);
            break;
          }
          case Col: {
            pagedHintAnimaGroup.displayKit.showGrids(hintResult.col, hintResult.type);
            pagedHintAnimaGroup.displayKit.showFrame(hintResult.col, hintResult.type, 0);
            break;
          }
          case House: {
            pagedHintAnimaGroup.displayKit.showGrids((hintResult.row / 3 * 3) + (hintResult.col / 3), hintResult.type);
            pagedHintAnimaGroup.displayKit.showFrame((hintResult.row / 3 * 3) + (hintResult.col / 3), hintResult.type, 0);
            break;
          }
        }
      }
    }, LangaManger.HintContent.hiddenSingle2Text1);
    HiddenSingle2.addPage(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        // The target cell is fetched once and used by both branches.
        final MicroButtonActor actor = grids[hintResult.row * 9 + hintResult.col];
        if (instantDone) {
          pagedHintAnimaGroup.displayKit.setCellBg(hintResult.row, hintResult.col, MicroButtonActor.BgStatus.GREEN);
          grids[hintResult.row * 9 + hintResult.col].setNoteStatus(hintResult.numI, MicroButtonActor.NoteStatus.GREEN);
        } else {
          actor.setBgColorAction(MicroButtonActor.BgStatus.GREEN, 0.4f);
          // The note turns green only after the 0.4 s background change, in the same step that
          // reports the page complete.
          actor.getBg().addAction(Actions.sequence(Actions.delay(0.4f), Actions.run(new Runnable() {
            @Override
            public void run() {
              actor.setNoteStatus(hintResult.numI, MicroButtonActor.NoteStatus.GREEN);
              pagedHintAnimaGroup.pageComplete(1);
            }
          })));
        }
      }
    }, LangaManger.HintContent.hiddenSingle2Text2);
    HiddenSingle2.setEndAnimation(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        final MicroButtonActor actor = grids[hintResult.row * 9 + hintResult.col];
        // In the first step of the sequence the frame is hidden and the notes are cleared; the
        // digit then fades in, out and in again over 1.2 s.
        actor.getNumber().addAction(
          Actions.sequence(
                  Actions.run(new Runnable() {
            @Override
            public void run() {
              // houseIndex turns the cell into the unit index for hintResult.type, the same unit
              // page 1 framed.
              pagedHintAnimaGroup.displayKit.hideFrame(houseIndex(hintResult.row, hintResult.col, hintResult.type), hintResult.type);
              actor.clearNote();
              actor.setNum(hintResult.numI + 1);
              actor.getNumber().getColor().a = 0;
            }
          }), Actions.alpha(1, 0.4f), Actions.alpha(0, 0.4f),
                                  Actions.alpha(1, 0.4f),
                                  Actions.run(new Runnable() {
            @Override
            public void run() {
              dialog.remove();
              // The board is changed only in the last step, after the fades, and the dialog is
              // removed just before.
              suduLogic.new MicroMoveBuilder().fillIn(hintResult.row, hintResult.col, hintResult.numI).internalBuild();
            }
          })));
      }
    });
  }

  /**
   * Same pages and index rules as HiddenPair, with number holding the three note indexes of the
   * triple.
   */
  public static void initHiddenTriple() {
    HiddenTriple.setTitle(LangaManger.HintContent.hiddenTripleTitle);
    HiddenTriple.addPage(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        int gridIndex = -1;
        switch (hintResult.type) {
          // Box coordinates as in HiddenPair: box row 2, box col 0 gives box 6.
          case House: gridIndex = (hintResult.row * 3) + hintResult.col; break;
          default: gridIndex = hintResult.row; break;
        }
        pagedHintAnimaGroup.displayKit.showGrids(gridIndex, hintResult.type);
        pagedHintAnimaGroup.displayKit.showFrame(gridIndex, hintResult.type, 0);
        for (int i = 0; i < hintResult.pos.length; i++) {
          for (int j = 0; j < hintResult.number.length; j++) {
            int newIndex = pagedHintAnimaGroup.displayKit.areaCoordToGridI(gridIndex, hintResult.pos[i], hintResult.type);
            // Only NORMAL notes turn green, so disabled or already marked notes keep their status.
            if (grids[newIndex].checkNoteStatus(hintResult.number[j], MicroButtonActor.NoteStatus.NORMAL)) {
              grids[newIndex].setNoteStatus(hintResult.number[j], MicroButtonActor.NoteStatus.GREEN);
            }
          }
        }
      }
    }, LangaManger.HintContent.hiddenTripleText1);
    HiddenTriple.addPage(new RunnableAnimation() {
      // Marks red each note in the triple's cells other than the green triple notes and the
      // disabled ones.
      Runnable action = new Runnable() {
        @Override
        public void run() {
          int gridIndex = -1;
          switch (hintResult.type) {
            case House: gridIndex = (hintResult.row * 3) + hintResult.col; break;
            default: gridIndex = hintResult.row; break;
          }
          for (int i = 0; i < hintResult.pos.length; i++) {
            int newIndex = pagedHintAnimaGroup.displayKit.areaCoordToGridI(gridIndex, hintResult.pos[i], hintResult.type);
            for (int j = 0; j < 9; j++) {
              if (grids[newIndex].isVisible()
                      && !grids[newIndex].checkNoteStatus(j, MicroButtonActor.NoteStatus.GREEN)
                      && !grids[newIndex].checkNoteStatus(j, MicroButtonActor.NoteStatus.DISABLE)) {
                grids[newIndex].setNoteStatus(j, MicroButtonActor.NoteStatus.RED);
              }
            }
          }
        }
      };

      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        int gridIndex = -1;
        switch (hintResult.type) {
          case House: gridIndex = (hintResult.row * 3) + hintResult.col; break;
          default: gridIndex = hintResult.row; break;
        }
        // run the action when delay finish
        for (int i = 0; i < hintResult.pos.length; i++) {
          // pos entries are positions inside the unit, turned into board indexes for the chosen
          // type.
          int newIndex = pagedHintAnimaGroup.displayKit.areaCoordToGridI(gridIndex, hintResult.pos[i], hintResult.type);
          if (instantDone) {
            grids[newIndex].setBgStatus(MicroButtonActor.BgStatus.GREEN);
          } else {
            grids[newIndex].setBgColorAction(MicroButtonActor.BgStatus.GREEN, 0.4f);
            pagedHintAnimaGroup.addAction(Actions.sequence(
                    Actions.delay(0.4f),
                    Actions.run(new Runnable() {
                      @Override
                      public void run() {
                        pagedHintAnimaGroup.pageComplete(1);
                      }
                    })));
          }
        }
        // With instantDone the red marking runs at once; otherwise it waits for the 0.4 s green
        // fade.
        if (instantDone) {
          action.run();
        }
        else {
          pagedHintAnimaGroup.addAction(Actions.sequence(Actions.delay(0.4f), Actions.run(new Runnable() {
            @Override
            public void run() {
              pagedHintAnimaGroup.pageComplete(1);
              action.run();
            }
          })));
        }
      }
    }, LangaManger.HintContent.hiddenTripleText2);
    HiddenTriple.setEndAnimation(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        // The dialog is removed before the notes change.
        dialog.remove();
        SuduLogic.MicroMoveBuilder microMoveBuilder = suduLogic.new MicroMoveBuilder();
        int gridIndex = -1;
        switch (hintResult.type) {
          case House: gridIndex = (hintResult.row * 3) + hintResult.col; break;
          default: gridIndex = hintResult.row; break;
        }
        for (int i = 0; i < hintResult.pos.length; i++) {
          int newIndex = pagedHintAnimaGroup.displayKit.areaCoordToGridI(gridIndex, hintResult.pos[i], hintResult.type);
          for (int j = 0; j < 9; j++) {
            // Same test as the page 2 action, so the notes removed are those that action showed in
            // red.
            if (grids[newIndex].isVisible()
              && !grids[newIndex].checkNoteStatus(j, MicroButtonActor.NoteStatus.GREEN)
              && !grids[newIndex].checkNoteStatus(j, MicroButtonActor.NoteStatus.DISABLE)) {
              microMoveBuilder.removeNote(newIndex / 9, newIndex % 9, j);
            }
          }
        }
        // One commit for all removals across the triple's cells.
        microMoveBuilder.internalBuild();
      }
    });
  }

  /**
   * hintResult.row and col give the first of three cells along a row (Row or any other type) or a
   * column (type Col) inside one box, and numI is the note. Page 1 frames that box, page 2 marks
   * the cells holding the note, page 3 runs LineHint, and the end step removes the note from the
   * six cells of the line outside the box.
   */
  public static void initLockedCanditates1() {
    LockedCanditates1.setTitle(LangaManger.HintContent.lockCanType1Title);
    LockedCanditates1.addPage(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        // The frame is drawn for every type, using the box of (row, col).
        pagedHintAnimaGroup.displayKit.showFrame(houseIndex(hintResult.row, hintResult.col, PosType.House), PosType.House, 0);
        switch (hintResult.type) {
          // Row and Col show the same box; any other type shows no cells on this page, though the
          // frame is still drawn.
          case Row: pagedHintAnimaGroup.displayKit.showGrids(houseIndex(hintResult.row, hintResult.col, PosType.House), PosType.House); break;
          case Col: pagedHintAnimaGroup.displayKit.showGrids(houseIndex(hintResult.row, hintResult.col, PosType.House), PosType.House); break;
        }
      }
    }, LangaManger.HintContent.lockCanType1Text1);
    LockedCanditates1.addPage(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        for (int i = 0; i < 3; i++) {
          int gridIndex = -1;
          switch (hintResult.type) {
            // For Col the three cells step down by 9; otherwise they step right by 1. Example: row
            // 3, col 6 with Row gives 33, 34, 35.
            case Col: gridIndex = hintResult.row * 9 + hintResult.col + (i * 9); break;
            default: gridIndex = hintResult.row * 9 + hintResult.col + i; break;
          }
          // Only cells where the note is visible are highlighted, so fewer than three may turn
          // green.
          if (grids[gridIndex].isNoteVisible(hintResult.numI)) {
            if (instantDone) {
              grids[gridIndex].setNoteStatus(hintResult.numI, MicroButtonActor.NoteStatus.GREEN);
              grids[gridIndex].setBgStatus(MicroButtonActor.BgStatus.GREEN);
            } else {
              // Each animated cell calls pageComplete(1) after its own 0.4 s delay.
              grids[gridIndex].setBgColorAction(MicroButtonActor.BgStatus.GREEN, 0.4f);
              final int cellIndex = gridIndex;
              grids[gridIndex].getBg().addAction(Actions.sequence((Actions.delay(0.4f)), Actions.run(new Runnable() {
                @Override
                public void run() {
                  grids[cellIndex].setNoteStatus(hintResult.numI, MicroButtonActor.NoteStatus.GREEN);
                  pagedHintAnimaGroup.pageComplete(1);
                }
              })));
            }
          }
        }
      }
    }, LangaManger.HintContent.lockCanType1Text2);
    LockedCanditates1.addPage(new LineHint(), LangaManger.HintContent.lockCanType1Text3);
    LockedCanditates1.setEndAnimation(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        dialog.remove();
        SuduLogic.MicroMoveBuilder microMoveBuilder = suduLogic.new MicroMoveBuilder();
        // i counts six cells while j walks positions along the line; j jumps ahead once so the
        // box's three cells are left out.
        for (int i = 0, j = 0; i < 6; i++, j++) {
          int gridIndex = -1;
          switch (hintResult.type) {
            case Col: {
              // The jump happens when j reaches the box's block of rows. Example: Col with row 3
              // gives j = 0, 1, 2, 6, 7, 8, the rows outside rows 3 to 5.
              if (j / 3 == hintResult.row / 3) {
                j += 3;
              }
              gridIndex = hintResult.col + j * 9;
              break;
            }
            default: {
              // For Row the skipped block is the one holding col; col 0 gives j = 3, 4, 5, 6, 7,
              // 8.
              if(j / 3 == hintResult.col / 3) {
                j += 3;
              }
              gridIndex = hintResult.row * 9 + j;
            }
          }
          // Only notes that are still visible are queued for removal.
          if (grids[gridIndex].isNoteVisible(hintResult.numI)) {
            microMoveBuilder.removeNote(gridIndex / 9, gridIndex % 9, hintResult.numI);
          }
        }
        microMoveBuilder.internalBuild();
      }
    });
  }

  /**
   * Page 1 frames the row or column, page 2 marks the three cells holding note numI, page 3 runs
   * HouseHint, and the end step removes the note from the six cells of the box outside that line.
   */
  public static void initLockedCanditates2() {
    LockedCanditates2.setTitle(LangaManger.HintContent.lockCanType2Title);
    LockedCanditates2.addPage(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        switch (hintResult.type) {
          // Types other than Row and Col show nothing on this page.
          case Row: 
            pagedHintAnimaGroup.displayKit.showGrids(hintResult.row, PosType.Row);
            pagedHintAnimaGroup.displayKit.showFrame(hintResult.row, PosType.Row, 0);
            break;
          case Col:
            pagedHintAnimaGroup.displayKit.showGrids(hintResult.col, PosType.Col);
            pagedHintAnimaGroup.displayKit.showFrame(hintResult.col, PosType.Col, 0);
            break;
        }
      }
    }, LangaManger.HintContent.lockCanType2Text1);
    LockedCanditates2.addPage(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        for (int i = 0; i < 3; i++) {
          int gridIndex = -1;
          switch (hintResult.type) {
            // Same stepping as LockedCanditates1: down by 9 for Col, right by 1 otherwise.
            case Col: gridIndex = hintResult.row * 9 + hintResult.col + (i * 9); break;
            default: gridIndex = hintResult.row * 9 + hintResult.col + i; break;
          }
          if (grids[gridIndex].isNoteVisible(hintResult.numI)) {
            if (instantDone) {
              grids[gridIndex].setNoteStatus(hintResult.numI, MicroButtonActor.NoteStatus.GREEN);
              grids[gridIndex].setBgStatus(MicroButtonActor.BgStatus.GREEN);
            } else {
              grids[gridIndex].setBgColorAction(MicroButtonActor.BgStatus.GREEN, 0.4f);
              final int cellIndex = gridIndex;
              grids[gridIndex].getBg().addAction(Actions.sequence((Actions.delay(0.4f)), Actions.run(new Runnable() {
                @Override
                public void run() {
                  grids[cellIndex].setNoteStatus(hintResult.numI, MicroButtonActor.NoteStatus.GREEN);
                  pagedHintAnimaGroup.pageComplete(1);
                }
              })));
            }
          }
        }
      }
    }, LangaManger.HintContent.lockCanType2Text2);
    LockedCanditates2.addPage(new HouseHint(), LangaManger.HintContent.lockCanType2Text3);
    LockedCanditates2.setEndAnimation(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        SuduLogic.MicroMoveBuilder microMoveBuilder = suduLogic.new MicroMoveBuilder();
        dialog.remove();
        // houseRow and houseCol are the board row and column of the box's top-left cell; row 4,
        // col 7 gives 3 and 6.
        int houseRow = hintResult.row / 3 * 3, houseCol = hintResult.col / 3 * 3;
        for (int i = 0, j = 0; i < 6; i++, j++) {
          int gridIndex = -1;
          switch (hintResult.type) {
            case Col: {
              // For Col, j runs over the box's nine positions (j/3 is its row, j%3 its column) and
              // steps over the column holding the line. Example: col%3 = 0 gives j = 1, 2, 4, 5,
              // 7, 8.
              if(j % 3 == hintResult.col % 3) {
                j++;
              }
              gridIndex = houseRow * 9 + houseCol + (j / 3 * 9) + (j % 3);
              break;
            }
            default: {
              // For Row the whole box row holding the line is jumped; row%3 = 1 gives j = 0, 1, 2,
              // 6, 7, 8.
              if(j / 3 == hintResult.row % 3) {
                j += 3;
              }
              gridIndex = houseRow * 9 + houseCol + (j / 3 * 9) + (j % 3);
            }
          }
          // Only visible notes are queued for removal.
          if (grids[gridIndex].isNoteVisible(hintResult.numI)) {
            microMoveBuilder.removeNote(gridIndex / 9, gridIndex % 9, hintResult.numI);
          }
        }
        microMoveBuilder.internalBuild();
      }
    });
  }

  /**
   * House type uses box coordinates as in HiddenPair. Page 1 greens the pair's notes, page 2
   * greens the pair's cells and then marks red the same notes in the unit's other cells, and the
   * end step removes those notes.
   */
  public static void initLockedPair() {
    LockedPair.setTitle(LangaManger.HintContent.lockedPairTitle);
    LockedPair.addPage(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        int gridIndex = -1;
        switch (hintResult.type) {
          case House: gridIndex = (hintResult.row * 3) + hintResult.col; break;
          default: gridIndex = hintResult.row; break;
        }
        pagedHintAnimaGroup.displayKit.showGrids(gridIndex, hintResult.type);
        pagedHintAnimaGroup.displayKit.showFrame(gridIndex, hintResult.type, 0);
        for (int i = 0; i < hintResult.pos.length; i++) {
          for (int j = 0; j < hintResult.number.length; j++) {
            int newIndex = pagedHintAnimaGroup.displayKit.areaCoordToGridI(gridIndex, hintResult.pos[i], hintResult.type);
            if (grids[newIndex].checkNoteStatus(hintResult.number[j], MicroButtonActor.NoteStatus.NORMAL)) {
              grids[newIndex].setNoteStatus(hintResult.number[j], MicroButtonActor.NoteStatus.GREEN);
            }
          }
        }
      }
    }, LangaManger.HintContent.lockedPairText1);
    LockedPair.addPage(new RunnableAnimation() {
      Runnable action = new Runnable() {
        @Override
        public void run() {
          // Walks the nine cells of the unit: row cells left to right, column cells top down with
          // the column read from hintResult.row, box cells row by row from the top-left cell
          // row*27 + col*3. Example: box row 1, box col 2, i = 4 gives 27 + 6 + 9 + 1 = 43.
          for (int i = 0; i < 9; i++) {
            int gridIndex = -1;
            switch (hintResult.type) {
              case Row: gridIndex = hintResult.row * 9 + i; break;
              case Col: gridIndex = i * 9 + hintResult.row; break;
              default: gridIndex = hintResult.row * 3 * 9 + hintResult.col * 3 + ((i / 3) * 9) + (i % 3); break;
            }
            for (int j = 0; j < hintResult.number.length; j++) {
              int num = hintResult.number[j];
              // Green notes belong to the pair itself and are skipped, as are hidden cells and
              // disabled notes.
              if (grids[gridIndex].isVisible()
                      && !grids[gridIndex].checkNoteStatus(num, MicroButtonActor.NoteStatus.GREEN)
                      && !grids[gridIndex].checkNoteStatus(num, MicroButtonActor.NoteStatus.DISABLE)) {
                // The whole cell turns red as soon as any of the pair's notes in it is marked.
                grids[gridIndex].setBgStatus(MicroButtonActor.BgStatus.RED);
                grids[gridIndex].setNoteStatus(num, MicroButtonActor.NoteStatus.RED);
              }
            }
          }
        }
      };

      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        int gridIndex = -1;
        switch (hintResult.type) {
          case House: gridIndex = (hintResult.row * 3) + hintResult.col; break;
          default: gridIndex = hintResult.row; break;
        }
        // run the action when delay finish
        for (int i = 0; i < hintResult.pos.length; i++) {
          int newIndex = pagedHintAnimaGroup.displayKit.areaCoordToGridI(gridIndex, hintResult.pos[i], hintResult.type);
          if (instantDone) {
            grids[newIndex].setBgStatus(MicroButtonActor.BgStatus.GREEN);
          } else {
            grids[newIndex].setBgColorAction(MicroButtonActor.BgStatus.GREEN, 0.4f);
          }
        }
        // With instantDone the red marking runs at once; otherwise it waits 0.4 s for the green
        // fade.
        if (instantDone) {
          action.run();
        }
        else {
          pagedHintAnimaGroup.addAction(Actions.sequence(
                  Actions.delay(0.4f),
                  Actions.run(new Runnable() {
                    @Override
                    public void run() {
                      pagedHintAnimaGroup.pageComplete(1);
                      action.run();
                    }
                  })
          ));
        }
      }
    }, LangaManger.HintContent.lockedPairText2);
    LockedPair.setEndAnimation(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        dialog.remove();
        SuduLogic.MicroMoveBuilder microMoveBuilder = suduLogic.new MicroMoveBuilder();
        for (int i = 0; i < 9; i++) {
          int gridIndex = -1;
          switch (hintResult.type) {
            case Row: gridIndex = hintResult.row * 9 + i; break;
            // The column index comes from hintResult.row, as in the page 2 action.
            case Col: gridIndex = hintResult.row + i * 9; break;
            default: gridIndex = hintResult.row * 3 * 9 + hintResult.col * 3 + ((i / 3) * 9) + (i % 3); break;
          }
          for (int j = 0; j < hintResult.number.length; j++) {
              int num = hintResult.number[j];
              // Same test as the page 2 action, so the notes removed are those marked red there.
              if (grids[gridIndex].isVisible()
                  && !grids[gridIndex].checkNoteStatus(num, MicroButtonActor.NoteStatus.GREEN)
                  && !grids[gridIndex].checkNoteStatus(num, MicroButtonActor.NoteStatus.DISABLE)) {
                  microMoveBuilder.removeNote(gridIndex / 9, gridIndex % 9, num);
              }
          }
          microMoveBuilder.internalBuild();
        }
      }
    });
  }

  /**
   * Same steps as LockedPair, with number holding the three note indexes of the triple.
   */
  public static void initLockedTriple() {
    LockedTriple.setTitle(LangaManger.HintContent.lockedTripleTitle);
    LockedTriple.addPage(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        int gridIndex = -1;
        switch (hintResult.type) {
          case House: gridIndex = (hintResult.row * 3) + hintResult.col; break;
          default: gridIndex = hintResult.row; break;
        }
        pagedHintAnimaGroup.displayKit.showGrids(gridIndex, hintResult.type);
        pagedHintAnimaGroup.displayKit.showFrame(gridIndex, hintResult.type, 0);
        for (int i = 0; i < hintResult.pos.length; i++) {
          for (int j = 0; j < hintResult.number.length; j++) {
            int newIndex = pagedHintAnimaGroup.displayKit.areaCoordToGridI(gridIndex, hintResult.pos[i], hintResult.type);
            if (grids[newIndex].checkNoteStatus(hintResult.number[j], MicroButtonActor.NoteStatus.NORMAL)) {
              grids[newIndex].setNoteStatus(hintResult.number[j], MicroButtonActor.NoteStatus.GREEN);
            }
          }
        }
      }
    }, LangaManger.HintContent.lockedTripleText1);
    LockedTriple.addPage(new RunnableAnimation() {
      Runnable action = new Runnable() {
        @Override
        public void run() {
          for (int i = 0; i < 9; i++) {
            int gridIndex = -1;
            switch (hintResult.type) {
              // Row cells left to right; the Col branch reads the column from hintResult.row.
              case Row: gridIndex = hintResult.row * 9 + i; break;
              case Col: gridIndex = i * 9 + hintResult.row; break;
              // Box cells from the top-left cell row*27 + col*3; box row 0, box col 1, i = 5 gives
              // 0 + 3 + 9 + 2 = 14.
              default: gridIndex = hintResult.row * 3 * 9 + hintResult.col * 3 + ((i / 3) * 9) + (i % 3); break;
            }
            for (int j = 0; j < hintResult.number.length; j++) {
              int num = hintResult.number[j];
              if (grids[gridIndex].isVisible()
                      && !grids[gridIndex].checkNoteStatus(num, MicroButtonActor.NoteStatus.GREEN)
                      && !grids[gridIndex].checkNoteStatus(num, MicroButtonActor.NoteStatus.DISABLE)) {
                // The cell background turns red together with each note marked.
                grids[gridIndex].setBgStatus(MicroButtonActor.BgStatus.RED);
                grids[gridIndex].setNoteStatus(num, MicroButtonActor.NoteStatus.RED);
              }
            }
          }
        }
      };

      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        int gridIndex = -1;
        switch (hintResult.type) {
          case House: gridIndex = (hintResult.row * 3) + hintResult.col; break;
          default: gridIndex = hintResult.row; break;
        }
        // run the action when delay finish
        for (int i = 0; i < hintResult.pos.length; i++) {
          int newIndex = pagedHintAnimaGroup.displayKit.areaCoordToGridI(gridIndex, hintResult.pos[i], hintResult.type);
          if (instantDone) {
            grids[newIndex].setBgStatus(MicroButtonActor.BgStatus.GREEN);
          } else {
            grids[newIndex].setBgColorAction(MicroButtonActor.BgStatus.GREEN, 0.4f);
          }
        }
        if (instantDone) {
          action.run();
        }
        else {
          pagedHintAnimaGroup.addAction(Actions.sequence(
                  Actions.delay(0.4f),
                  Actions.run(new Runnable() {
                    @Override
                    public void run() {
                      pagedHintAnimaGroup.pageComplete(1);
                      action.run();
                    }
                  })
          ));
        }
      }
    }, LangaManger.HintContent.lockedTripleText2);
    LockedTriple.setEndAnimation(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        dialog.remove();
        SuduLogic.MicroMoveBuilder microMoveBuilder = suduLogic.new MicroMoveBuilder();
        for (int i = 0; i < 9; i++) {
          int gridIndex = -1;
          switch (hintResult.type) {
            case Row: gridIndex = hintResult.row * 9 + i; break;
            // The column index comes from hintResult.row, matching the page 2 action.
            case Col: gridIndex = hintResult.row + i * 9; break;
            default: gridIndex = hintResult.row * 3 * 9 + hintResult.col * 3 + ((i / 3) * 9) + (i % 3); break;
          }
          for (int j = 0; j < hintResult.number.length; j++) {
              int num = hintResult.number[j];
              if (grids[gridIndex].isVisible()
                  && !grids[gridIndex].checkNoteStatus(num, MicroButtonActor.NoteStatus.GREEN)
                  && !grids[gridIndex].checkNoteStatus(num, MicroButtonActor.NoteStatus.DISABLE)) {
                  microMoveBuilder.removeNote(gridIndex / 9, gridIndex % 9, num);
              }
          }
          microMoveBuilder.internalBuild();
        }
      }
    });
  }

  /**
   * Page 1 shows the target cell's row, column and box with the cell in green; page 2 writes digit
   * numI + 1, and the end step commits it.
   */
  public static void initNakedSingle1() {
    NakedSingle1.setTitle(LangaManger.HintContent.nakedSingleTitle);
    NakedSingle1.addPage(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        pagedHintAnimaGroup.displayKit.showGrids(hintResult.row, PosType.Row);
        pagedHintAnimaGroup.displayKit.showGrids(hintResult.col, PosType.Col);
        // The box index comes from houseIndex; row 5, col 1 gives box 3.
        pagedHintAnimaGroup.displayKit.showGrids(houseIndex(hintResult.row, hintResult.col, PosType.House), PosType.House);
        pagedHintAnimaGroup.displayKit.showCell(hintResult.row, hintResult.col, MicroButtonActor.BgStatus.GREEN);
      }
    }, LangaManger.HintContent.nakedSingle1Text1);
    NakedSingle1.addPage(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        // With instantDone the digit appears at once; otherwise it blinks in over about 2 s before
        // pageComplete(1).
        if (instantDone) {
          pagedHintAnimaGroup.displayKit.setCellNum(hintResult.row, hintResult.col, hintResult.numI + 1);
        } else {
          final MicroButtonActor actor = grids[hintResult.row * 9 + hintResult.col];
          actor.getNumber().addAction(
                  Actions.sequence(
                          Actions.run(new Runnable() {
              @Override
              public void run() {
                actor.setNum(hintResult.numI + 1);
                actor.getNumber().getColor().a = 0;
              }
            }), Actions.alpha(1, 0.4f), Actions.alpha(0, 0.4f),
                                  Actions.alpha(1, 0.4f), Actions.alpha(0, 0.4f),
            Actions.alpha(1, 0.4f), Actions.run(new Runnable() {
              @Override
              public void run() {
                pagedHintAnimaGroup.pageComplete(1);
              }
            })));
        }
      }
    }, LangaManger.HintContent.nakedSingle1Text2);
    NakedSingle1.setEndAnimation(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        dialog.remove();
        SuduLogic.MicroMoveBuilder microMoveBuilder = suduLogic.new MicroMoveBuilder();
        // fillIn takes the zero-based numI.
        microMoveBuilder.fillIn(hintResult.row, hintResult.col, hintResult.numI).internalBuild();
      }
    });
  }

  /**
   * Page 1 frames only the box of the target cell, page 2 highlights note numI in the cell, and
   * the end step clears the notes, blinks the digit in and commits it.
   */
  public static void initNakedSingle2() {
    NakedSingle2.setTitle(LangaManger.HintContent.nakedSingleTitle);
    NakedSingle2.addPage(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        PosType type =PosType.House;
        // Box index from the cell: row 8, col 4 gives 6 + 1 = 7.
        pagedHintAnimaGroup.displayKit.showGrids((hintResult.row / 3 * 3) + (hintResult.col / 3), type);
        pagedHintAnimaGroup.displayKit.showFrame((hintResult.row / 3 * 3) + (hintResult.col / 3), type, 0);
      }
    }, LangaManger.HintContent.nakedSingle2Text1);
    NakedSingle2.addPage(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        final MicroButtonActor actor = grids[hintResult.row * 9 + hintResult.col];
        if (instantDone) {
          pagedHintAnimaGroup.displayKit.setCellBg(hintResult.row, hintResult.col, MicroButtonActor.BgStatus.GREEN);
          grids[hintResult.row * 9 + hintResult.col].setNoteStatus(hintResult.numI, MicroButtonActor.NoteStatus.GREEN);
        } else {
          actor.setBgColorAction(MicroButtonActor.BgStatus.GREEN, 0.4f);
          // The note turns green after the 0.4 s background change, in the same step that reports
          // the page complete.
          actor.getBg().addAction(Actions.sequence(Actions.delay(0.4f), Actions.run(new Runnable() {
            @Override
            public void run() {
              actor.setNoteStatus(hintResult.numI, MicroButtonActor.NoteStatus.GREEN);
              pagedHintAnimaGroup.pageComplete(1);
            }
          })));
        }
      }
    }, LangaManger.HintContent.nakedSingle2Text2);
    NakedSingle2.setEndAnimation(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        final MicroButtonActor actor = grids[hintResult.row * 9 + hintResult.col];
        actor.getNumber().addAction(Actions.sequence(
                Actions.run(new Runnable() {
          @Override
          public void run() {
            // Hides the box frame from page 1 before the digit fades in.
            pagedHintAnimaGroup.displayKit.hideFrame(houseIndex(hintResult.row, hintResult.col, PosType.House), PosType.House);
            actor.clearNote();
            actor.setNum(hintResult.numI + 1);
            actor.getNumber().getColor().a = 0;
          }
        }), Actions.alpha(1, 0.4f), Actions.alpha(0, 0.4f),
                                Actions.alpha(1, 0.4f),
                                Actions.run(new Runnable() {
          @Override
          public void run() {
            dialog.remove();
            // The move is committed only after the 1.2 s of fades, right after the dialog is
            // removed.
            suduLogic.new MicroMoveBuilder().fillIn(hintResult.row, hintResult.col, hintResult.numI).internalBuild();
          }
        })));
      }
    });

  }

  /**
   * hintResult.row and col each pack two line indexes as second*9 + first; 65, for example, holds
   * 2 (65 % 9) and 7 (65 / 9). For type Row they are the rows and columns of the four corner
   * cells; for Col the roles swap. numI is the note. The pages show every note numI, then the four
   * corners, then the corners turning green, then the note in the crossing lines turning red; the
   * end step removes those red-line notes.
   */
  public static void initXWing() {
    XWing.setTitle(LangaManger.HintContent.xwingTitle);
    XWing.addPage(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        for (int i = 0; i < grids.length; i++) {
          // checkNoteExist takes a row and a column, so i/9 and i%9 turn the board index back into
          // them.
          if (pagedHintAnimaGroup.displayKit.checkNoteExist(i / 9, i % 9, hintResult.numI)) {
            pagedHintAnimaGroup.displayKit.showCell(i / 9, i % 9);
            grids[i].setNoteStatus(hintResult.numI, MicroButtonActor.NoteStatus.GREEN);
          }
        }
      }
    }, LangaManger.HintContent.xwingText1);
    XWing.addPage(new RunnableAnimation() {
      Runnable action = new Runnable() {
        @Override
        public void run() {
          // Hides every cell, then shows only the two lines of hintResult.type, leaving the
          // corners on screen.
          for (int i = 0; i < grids.length; i++) {
            grids[i].setVisible(false);
          }
          int rowH = hintResult.row % 9;
          int rowH2 = hintResult.row / 9;
          int colH = hintResult.col % 9;
          int colH2 = hintResult.col / 9;
          pagedHintAnimaGroup.displayKit.showGrids(rowH, hintResult.type);
          pagedHintAnimaGroup.displayKit.showGrids(rowH2, hintResult.type);
          pagedHintAnimaGroup.displayKit.showFrame(rowH, hintResult.type, 0);
          pagedHintAnimaGroup.displayKit.showFrame(rowH2, hintResult.type, 0);
          switch (hintResult.type) {
            default: {
              // Under Row the corners are rowH and rowH2 crossed with colH and colH2; with row 65
              // and col 13 these are cells 22, 26, 67 and 71.
              grids[rowH * 9 + colH].setNoteStatus(hintResult.numI, MicroButtonActor.NoteStatus.GREEN);
              grids[rowH * 9 + colH2].setNoteStatus(hintResult.numI, MicroButtonActor.NoteStatus.GREEN);
              grids[rowH2 * 9 + colH].setNoteStatus(hintResult.numI, MicroButtonActor.NoteStatus.GREEN);
              grids[rowH2 * 9 + colH2].setNoteStatus(hintResult.numI, MicroButtonActor.NoteStatus.GREEN);
              break;
            }
            case Col: {
              // Under Col the values unpacked from hintResult.col index rows, so each corner is
              // colH*9 + rowH.
              grids[colH * 9 + rowH].setNoteStatus(hintResult.numI, MicroButtonActor.NoteStatus.GREEN);
              grids[colH * 9 + rowH2].setNoteStatus(hintResult.numI, MicroButtonActor.NoteStatus.GREEN);
              grids[colH2 * 9 + rowH].setNoteStatus(hintResult.numI, MicroButtonActor.NoteStatus.GREEN);
              grids[colH2 * 9 + rowH2].setNoteStatus(hintResult.numI, MicroButtonActor.NoteStatus.GREEN);
              break;
            }
          }
          // The action reports completion itself, so the page finishes as soon as it runs.
          pagedHintAnimaGroup.pageComplete(1);
        }
      };

      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        // Resets the background of cells still visible from page 1 before the action hides them.
        for (int i = 0; i < grids.length; i++) {
          if (grids[i].isVisible()) {
            grids[i].setBgStatus(MicroButtonActor.BgStatus.NORMAL);
          }
        }
        action.run();
      }
    }, LangaManger.HintContent.xwingText2);

    XWing.addPage(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);

        // for Col the grid rows are kept in hintResult.col and the grid cols in hintResult.row
        int rowH = -1, colH = -1, rowH2 = -1, colH2 = -1;
        // Swaps the unpacked values for Col, so rowH and rowH2 are always board rows and colH and
        // colH2 board columns below.
        switch (hintResult.type) {
          default:
            rowH = hintResult.row % 9;
            rowH2 = hintResult.row / 9;
            colH = hintResult.col % 9;
            colH2 = hintResult.col / 9;
            break;
          case Col:
            rowH = hintResult.col % 9;
            rowH2 = hintResult.col / 9;
            colH = hintResult.row % 9;
            colH2 = hintResult.row / 9;
            break;
        }

        // With instantDone the four corners turn green at once; otherwise they fade over 0.4 s and
        // pageComplete(2) follows.
        if (instantDone) {
          grids[rowH * 9 + colH].setBgStatus(MicroButtonActor.BgStatus.GREEN);
          grids[rowH * 9 + colH2].setBgStatus(MicroButtonActor.BgStatus.GREEN);
          grids[rowH2 * 9 + colH].setBgStatus(MicroButtonActor.BgStatus.GREEN);
          grids[rowH2 * 9 + colH2].setBgStatus(MicroButtonActor.BgStatus.GREEN);
        } else {
          grids[rowH * 9 + colH].setBgColorAction(MicroButtonActor.BgStatus.GREEN, 0.4f);
          grids[rowH * 9 + colH2].setBgColorAction(MicroButtonActor.BgStatus.GREEN, 0.4f);
          grids[rowH2 * 9 + colH].setBgColorAction(MicroButtonActor.BgStatus.GREEN, 0.4f);
          grids[rowH2 * 9 + colH2].setBgColorAction(MicroButtonActor.BgStatus.GREEN, 0.4f);
          pagedHintAnimaGroup.addAction(Actions.sequence(
                  Actions.delay(0.4f),
                  Actions.run(new Runnable() {
                    @Override
                    public void run() {
                      pagedHintAnimaGroup.pageComplete(2);
                    }
                  })
          ));
        }
      }
    }, LangaManger.HintContent.xwingText3);

    XWing.addPage(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        // Values from hintResult.col: columns under Row type, rows under Col type.
        int lineIndex1 = hintResult.col % 9, lineIndex2 = hintResult.col / 9;
        switch (hintResult.type) {
          default:
            pagedHintAnimaGroup.displayKit.showGridsIntell(lineIndex1, PosType.Col);
            pagedHintAnimaGroup.displayKit.showGridsIntell(lineIndex2, PosType.Col);
            pagedHintAnimaGroup.displayKit.showFrame(lineIndex1, PosType.Col, 1);
            pagedHintAnimaGroup.displayKit.showFrame(lineIndex2, PosType.Col, 1);
            break;
          case Col:
            pagedHintAnimaGroup.displayKit.showGridsIntell(lineIndex1, PosType.Row);
            pagedHintAnimaGroup.displayKit.showGridsIntell(lineIndex2, PosType.Row);
            pagedHintAnimaGroup.displayKit.showFrame(lineIndex1, PosType.Row, 1);
            pagedHintAnimaGroup.displayKit.showFrame(lineIndex2, PosType.Row, 1);
        }
        // Each pass looks at the i-th cell of both crossing lines.
        for (int i = 0; i < 9; i++) {
          switch (hintResult.type) {
            case Row:
              // Only notes in NORMAL status are marked red, together with their cell background.
              if (grids[lineIndex1 + i * 9].checkNoteStatus(hintResult.numI, MicroButtonActor.NoteStatus.NORMAL)) {
                grids[lineIndex1 + i * 9].setBgStatus(MicroButtonActor.BgStatus.RED);
                grids[lineIndex1 + i * 9].setNoteStatus(hintResult.numI, MicroButtonActor.NoteStatus.RED);
              }
              if (grids[i * 9 + lineIndex2].checkNoteStatus(hintResult.numI, MicroButtonActor.NoteStatus.NORMAL)) {
                grids[i * 9 + lineIndex2].setBgStatus(MicroButtonActor.BgStatus.RED);
                grids[i * 9 + lineIndex2].setNoteStatus(hintResult.numI, MicroButtonActor.NoteStatus.RED);
              }
              break;
            case Col:
              if (grids[i + lineIndex1 * 9].checkNoteStatus(hintResult.numI, MicroButtonActor.NoteStatus.NORMAL)) {
                grids[i + lineIndex1 * 9].setBgStatus(MicroButtonActor.BgStatus.RED);
                grids[i + lineIndex1 * 9].setNoteStatus(hintResult.numI, MicroButtonActor.NoteStatus.RED);
              }
              if (grids[i + lineIndex2 * 9].checkNoteStatus(hintResult.numI, MicroButtonActor.NoteStatus.NORMAL)) {
                grids[i + lineIndex2 * 9].setBgStatus(MicroButtonActor.BgStatus.RED);
                grids[i + lineIndex2 * 9].setNoteStatus(hintResult.numI, MicroButtonActor.NoteStatus.RED);
              }
              break;
          }
        }
      }
    }, LangaManger.HintContent.xwingText4);

    XWing.setEndAnimation(new RunnableAnimation() {
      @Override
      public void show(HintDialog dialog, boolean instantDone) {
        super.show(dialog, instantDone);
        dialog.remove();
        // Unpacked as on page 2; under Col, colH and colH2 hold rows and rowH and rowH2 hold
        // columns.
        int rowH = hintResult.row % 9;
        int rowH2 = hintResult.row / 9;
        int colH = hintResult.col % 9;
        int colH2 = hintResult.col / 9;

        SuduLogic.MicroMoveBuilder microMoveBuilder = suduLogic.new MicroMoveBuilder();
        for (int i = 0; i < 9; i++) {
          switch (hintResult.type) {
            case Row:
              // Under Row, removes note numI from both columns colH and colH2 in every row except
              // the two corner rows.
              if (pagedHintAnimaGroup.displayKit.checkNoteExist(i, colH, hintResult.numI)
                  && (i != rowH)
                  && (i != rowH2)) {
                microMoveBuilder.removeNote(i, colH, hintResult.numI);
              }
              if (pagedHintAnimaGroup.displayKit.checkNoteExist(i, colH2, hintResult.numI)
                  && (i != rowH) && (i != rowH2)) {
                microMoveBuilder.removeNote(i, colH2, hintResult.numI);
              }
              break;
            case Col:
              // Under Col, removes the note from both rows colH and colH2 in every column except
              // the two corner columns.
              if (pagedHintAnimaGroup.displayKit.checkNoteExist(colH, i, hintResult.numI)
                  && (i != rowH) && (i != rowH2)) {
                microMoveBuilder.removeNote(colH, i, hintResult.numI);
              }
              if (pagedHintAnimaGroup.displayKit.checkNoteExist(colH2, i, hintResult.numI)
                  && (i != rowH) && (i != rowH2)) {
                microMoveBuilder.removeNote(colH2, i, hintResult.numI);
              }
              break;
          }
        }
        // One commit covers every removal from both lines.
        microMoveBuilder.internalBuild();
      }
    });
  }

  /**
   * Counts only the pages; the end animation is not included.
   */
  public int getPageNum() {
    return pages.size;
  }

  /**
   * pageIndex must be below getPageNum, or libGDX Array.get throws IndexOutOfBoundsException.
   */
  public String getText(int pageIndex, HashMap<String, String> valueMap) {
    return pages.get(pageIndex).getContent(valueMap);
  }

  public String getTitle() {
    return title;
  }

  public void setEndAnimation(RunnableAnimation anima) {
    this.endAnimation = anima;
  }

  /**
   * False only before init, since every init method here sets an end animation.
   */
  public boolean haveEndAnimation() {
    return endAnimation != null;
  }

  /**
   * Same index range as getText; the animation and text at one index describe the same step.
   */
  public RunnableAnimation getAnimation(int pageIndex) {
    return animations.get(pageIndex);
  }

  public RunnableAnimation getEndAnimation() {
    return endAnimation;
  }

  /**
   * Holds a page's raw text with {key} placeholders; as an inner class, each instance is tied to
   * its enum constant.
   */
  public class TextPage {
    String text;

    public TextPage(String text) {
      this.text = text;
    }

    /**
     * Replaces each {key} with its value from valueMap through StringSubstitutor, which leaves
     * keys missing from the map as written. Example: text "Fill {num}" with num = 5 becomes "Fill
     * 5".
     */
    public String getContent(HashMap<String, String> valueMap) {
      return StringSubstitutor.replace(text, valueMap, "{", "}");
    }

  }
}
