/*
 * Turns a solver HintResult into the text and animation pages of a HintDialog. Each public
 * technique method passes a HintContent entry to showHint, together with a map built by
 * buildReplaceMap. That map links placeholder names to theme colours, singular or plural wording,
 * the answer digit, row/column/block text and the numbers involved. hintResult must be set before
 * any of these methods runs, because buildReplaceMap reads it without a null check. The
 * constructor takes the logic, board and buttons from the GameScreen, so that screen must have
 * created them first.
 */
package com.rendanix.square.puzzle.sudoku.sudoku;

import com.badlogic.gdx.graphics.Color;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.actor.ButtonActor;
import com.rendanix.square.puzzle.sudoku.actor.PagedHintAnimaGroup;
import com.rendanix.square.puzzle.sudoku.panel.HintDialog;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen;
import com.rendanix.square.puzzle.sudoku.solver.HintResult;
import com.rendanix.square.puzzle.sudoku.solver.PosType;
import com.rendanix.square.puzzle.sudoku.solver.SkillType;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.HintContent;
import com.rendanix.square.puzzle.sudoku.utils.LangaManger;
import com.rendanix.square.puzzle.sudoku.utils.Position;

import java.util.ArrayList;
import java.util.HashMap;

public class HintLogic {
    public int[] mark = new int[10];
    public SuduLogic suduLogic;
    public GameStruct struct;
    public ButtonActor[][] buttonActor;
    /**
     * Both builders are recreated on each showHint call; these fields keep only the most recent
     * ones.
     */
    private HintDialog.HintTextGroup.InternalPageBuilder pageBuilder;
    private PagedHintAnimaGroup.InternalAPBuilder animaPageBuilder;

    public ArrayList<Position> listPos = new ArrayList<>();
    public HintResult hintResult = null;


    public HintLogic(MainGame mainGame, GameScreen gameScreen) {
        suduLogic = gameScreen.suduLogic;
        suduLogic.getUndoStackNew();
        struct = gameScreen.struct;
        buttonActor = gameScreen.buttonActor;
    }


    private HashMap<String, String> buildReplaceMap() {
        HashMap<String, String> map = new HashMap<>();

        // With a colour theme active, night style gets Brick_Red, Star_Command_Blue and Sea_Green,
        // and every other style gets Sizzling_Red, Vivid_Cerulean and Emerald2. Without a theme,
        // the isNight flag picks between the same two sets. Gray is Metallic_Silver2 in every
        // case.
        if (MainGame.isColorTheme()) {
            switch (Constant.style) {
                case night:
                    map.put("red", colorToHex(ColorMore.Brick_Red));
                    map.put("gray", colorToHex(ColorMore.Metallic_Silver2));
                    map.put("blue", colorToHex(ColorMore.Star_Command_Blue));
                    map.put("green", colorToHex(ColorMore.Sea_Green));
                    break;
                default:
                    map.put("red", colorToHex(ColorMore.Sizzling_Red));
                    map.put("gray", colorToHex(ColorMore.Metallic_Silver2));
                    map.put("blue", colorToHex(ColorMore.Vivid_Cerulean));
                    map.put("green", colorToHex(ColorMore.Emerald2));
                    break;
            }
        } else {
            if (Constant.isNight) {
                map.put("red", colorToHex(ColorMore.Brick_Red));
                map.put("gray", colorToHex(ColorMore.Metallic_Silver2));
                map.put("blue", colorToHex(ColorMore.Star_Command_Blue));
                map.put("green", colorToHex(ColorMore.Sea_Green));
            } else {
                map.put("red", colorToHex(ColorMore.Sizzling_Red));
                map.put("gray", colorToHex(ColorMore.Metallic_Silver2));
                map.put("blue", colorToHex(ColorMore.Vivid_Cerulean));
                map.put("green", colorToHex(ColorMore.Emerald2));
            }
        }
        // One position gives the singular wording; two or more give the plural.
        if (hintResult.pos != null) {
            map.put("pronoun", hintResult.pos.length > 1 ? LangaManger.Hint.pronounPlural
                                                         : LangaManger.Hint.pronounSingular);
            map.put("plural", hintResult.pos.length > 1 ? LangaManger.Hint.pluralText
                                                        : LangaManger.Hint.singularText);
        }
        // Solver digits are zero-based, so numI 4 is shown as 5; the same +1 applies to each entry
        // of number below.
        map.put("answer", String.valueOf(hintResult.numI + 1));
        if (hintResult.type != null) {
            map.put("type", posTypeText(hintResult.type));
        }
        // For X-Wing, the two placeholders get the hint's unit type and then the crossing type,
        // both pluralised. Type Col gives column then row text; any other type gives its own text
        // then column text.
        if (hintResult.skillType == SkillType.X_Wing) {
            map.put(Constant.StringPlaceVar.xwingTypeMatch[0],
                    posTypeText(hintResult.type) + LangaManger.Hint.pluralText);
            map.put(Constant.StringPlaceVar.xwingTypeMatch[1],
                    (hintResult.type == PosType.Col ? posTypeText(PosType.Row) : posTypeText(
                            PosType.Col)) + LangaManger.Hint.pluralText);
        }

        if (hintResult.number != null) {
            // Stops at the shorter of the placeholder list and the hint's numbers, so extra
            // numbers get no placeholder.
            for (int i = 0; i < Constant.StringPlaceVar.numsMatch.length && i < hintResult.number.length; i++) {
                map.put(Constant.StringPlaceVar.numsMatch[i], String.valueOf(hintResult.number[i] + 1));
            }
        }

        return map;
    }

    private String colorToHex(Color c) {
        // libGDX Color.toString gives the colour's RRGGBBAA hex digits, so the result is a hex
        // colour string prefixed with #.
        return "#" + c.toString();
    }

    private String posTypeText(PosType pos) {
        String text;
        // Row and Col have their own text; every other PosType falls back to the block text.
        switch (pos) {
            case Row:
                text = LangaManger.Hint.rowText;
                break;
            case Col:
                text = LangaManger.Hint.colText;
                break;
            default:
                text = LangaManger.Hint.blockText;
                break;
        }
        return text;
    }

    /**
     * Sets the title, then adds one text page and one animation page for each page of the
     * HintContent, with the text's placeholders filled from replaceMap. Both builders are inner
     * instances bound to the dialog's current groups, and they are finished only after all pages
     * are added.
     */
    private void showHint(HintDialog hintDialog, HintContent hintContent,
                          HashMap<String, String> replaceMap) {
        hintDialog.getHintTextGroup().getTitle().setText(hintContent.getTitle());
        pageBuilder = hintDialog.getHintTextGroup().new InternalPageBuilder();
        animaPageBuilder = hintDialog.getPagedAnimaGroup().new InternalAPBuilder();
        for (int i = 0; i < hintContent.getPageNum(); i++) {
            pageBuilder.addPage(hintContent.getText(i, replaceMap));
            animaPageBuilder.addAnimaPage(hintContent.getAnimation(i));
        }
        pageBuilder.internalBuild();
        animaPageBuilder.internalBuild();
    }

    /**
     * This method and the ones after it differ only in the HintContent entry they pass to
     * showHint.
     */
    public void checkAlternative(HintDialog hintDialog, boolean showAnima) {
        showHint(hintDialog, HintContent.CheckAlternative, buildReplaceMap());
    }

    public void checkError(HintDialog hintDialog, boolean showAnima) {
        showHint(hintDialog, HintContent.CheckError, buildReplaceMap());
    }

    public void fullHouse(HintDialog hintDialog, boolean showAnima) {
        showHint(hintDialog, HintContent.FullHouse, buildReplaceMap());
    }

    public void hiddenPair(HintDialog hintDialog, boolean showAnima) {
        showHint(hintDialog, HintContent.HiddenPair, buildReplaceMap());
    }

    public void hiddenSingle1(HintDialog hintDialog, boolean showAnima) {
        showHint(hintDialog, HintContent.HiddenSingle1, buildReplaceMap());
    }

    public void hiddenSingle2(HintDialog hintDialog, boolean showAnima) {
        showHint(hintDialog, HintContent.HiddenSingle2, buildReplaceMap());
    }

    public void hiddenTriple(HintDialog hintDialog, boolean showAnima) {
        showHint(hintDialog, HintContent.HiddenTriple, buildReplaceMap());
    }

    public void lockedCanditatesType1(HintDialog hintDialog, boolean showAnima) {
        showHint(hintDialog, HintContent.LockedCanditates1, buildReplaceMap());
    }

    public void lockedCanditatesType2(HintDialog hintDialog, boolean showAnima) {
        showHint(hintDialog, HintContent.LockedCanditates2, buildReplaceMap());
    }

    public void lockedPair(HintDialog hintDialog, boolean showAnima) {
        showHint(hintDialog, HintContent.LockedPair, buildReplaceMap());
    }

    public void lockedTriple(HintDialog hintDialog, boolean showAnima) {
        showHint(hintDialog, HintContent.LockedTriple, buildReplaceMap());
    }

    public void nakedSingle1(HintDialog hintDialog, boolean showAnima) {
        showHint(hintDialog, HintContent.NakedSingle1, buildReplaceMap());
    }

    public void nakedSingle2(HintDialog hintDialog, boolean showAnima) {
        showHint(hintDialog, HintContent.NakedSingle2, buildReplaceMap());
    }

    public void X_Wing(HintDialog hintDialog, boolean showAnima) {
        showHint(hintDialog, HintContent.XWing, buildReplaceMap());
    }

    public void XY_Wing(PagedHintAnimaGroup hintAnimaGroup, boolean showAnima) {
    }

    public void W_Wing(PagedHintAnimaGroup hintAnimaGroup, boolean showAnima) {
    }

    public void EmptyRectangle(PagedHintAnimaGroup hintAnimaGroup, boolean showAnima) {
    }

    public void Skyscraper(PagedHintAnimaGroup hintAnimaGroup, boolean showAnima) {
    }

    public void String2Kite(PagedHintAnimaGroup hintAnimaGroup, boolean showAnima) {
    }

    public void noAnswer(PagedHintAnimaGroup hintAnimaGroup, boolean showAnima) {
    }

}
