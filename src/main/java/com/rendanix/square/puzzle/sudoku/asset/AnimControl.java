/*
 * Holds the names of language-specific animation skins for the undo, erase, hint and pencil
 * buttons in light and dark variants, plus idle variants for the pencil's on and off states. The
 * constructor picks one name set from MainGame.language: Japanese gets the jp names and every
 * other language the en names. init builds the single instance and ins returns it, so init must
 * run after the language is set and before ins is used.
 */
package com.rendanix.square.puzzle.sudoku.asset;

import com.rendanix.square.puzzle.sudoku.MainGame;

public class AnimControl {
    private static AnimControl instance;

    public String undoSkinLight;
    public String undoSkinNight;
    public String eraseSkinLight;
    public String eraseSkinNight;
    public String hintSkinLight;
    public String hintSkinNight;
    public String pencilOffDark;
    public String pencilOffDarkIdle;
    public String pencilOffLight;
    public String pencilOffLightIdle;
    public String pencilOnDark;
    public String pencilOnDarkIdle;
    public String pencilOnLight;
    public String pencilOnLightIdle;

    private AnimControl(){

        // Any language other than JAPANESE falls to the English names; a null language would throw
        // NullPointerException from the enum switch.
        switch(MainGame.language){
            case JAPANESE:
                undoSkinLight = "Undo_jp_light";
                undoSkinNight = "Undo_jp_dark";
                eraseSkinLight = "erase_jp_light";
                eraseSkinNight = "erase_jp_dark";
                hintSkinLight = "hint_jp_light";
                hintSkinNight = "hint_jp_dark";

                pencilOffDark = "pencil_jp_off_dark";
                pencilOffDarkIdle = "pencil_jp_off_dark_idle";
                pencilOffLight = "pencil_jp_off_light";
                pencilOffLightIdle = "pencil_jp_off_light_idle";
                pencilOnDark = "pencil_jp_on_dark";
                pencilOnDarkIdle = "pencil_jp_on_dark_idle";
                pencilOnLight = "pencil_jp_on_light";
                pencilOnLightIdle = "pencil_jp_on_light_idle";
                break;
            default:
                undoSkinLight = "Undo_en_light";
                undoSkinNight = "Undo_en_dark";
                eraseSkinLight = "erase_en_light";
                eraseSkinNight = "erase_en_dark";
                hintSkinLight = "hint_en_light";
                hintSkinNight = "hint_en_dark";

                pencilOffDark = "pencil_en_off_dark";
                pencilOffDarkIdle = "pencil_en_off_dark_idle";
                pencilOffLight = "pencil_en_off_light";
                pencilOffLightIdle = "pencil_en_off_light_idle";
                pencilOnDark = "pencil_en_on_dark";
                pencilOnDarkIdle = "pencil_en_on_dark_idle";
                pencilOnLight = "pencil_en_on_light";
                pencilOnLightIdle = "pencil_en_on_light_idle";
                break;
        }
    }


    /**
     * Calling again rebuilds the names, so a language change takes effect only after another init.
     */
    public static void init(){
        instance = new AnimControl();
    }

    /**
     * Returns null until init has run.
     */
    public static AnimControl ins(){
        return instance;
    }

}
