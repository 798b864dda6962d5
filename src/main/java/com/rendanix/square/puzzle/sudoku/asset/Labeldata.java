/*
 * Builds the text labels for the settings screen and a few game-screen labels, all styled through
 * the LabelFontsManage style cache. labelData, which the constructor runs, picks a theme-dependent
 * settings style, creates each label with its text and font scale, and fills the public style
 * fields other code reads. setLabelStyle picks the settings style again after a theme change and
 * applies it to the settings, description and time labels. It dereferences those labels, so it
 * must only run after labelData. Every style number used here is an index into the
 * LabelFontsManage color palette.
 */
package com.rendanix.square.puzzle.sudoku.asset;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.LangaManger;

public class Labeldata {
    public Label errorLabel;
    public Label currentTimeLabel;
    public Label currentLevenLabel;
    public Label oldTimeLabel;
    public Label penOnLabel;
    public Label penOffLabel;
    public Label levenLabel;
    public Label loadingLabel;

    public Label settingsLabel;
    public Label soundEffectsLabel;
    public Label screenTimeoutLabel;
    public Label timerLabel;
    public Label NotificationLabel;
    public Label HowToPlayLabel;
    public Label StatisticLabel;
    public Label numberFirstInputLabel;
    public Label mistakesLimitLabel;
    public Label highlightDuplicatesLabel;
    public Label autoCheckforMistakesLabel;
    public Label highlightAreasLabel;
    public Label highlightIdenticalNumbersLabel;
    public Label highlightIdenticalNotesLabel;
    public Label autoRemoveNotesLabel;
    public Label autoInputNotesLabel;
    public Label showHintsForBeginnerLabel;




    public Label numberwordLabel;
    public Label mistakeswordLabel;
    public Label autowordLabel;

    public Label duplicateswordLabel;
    public Label areaswordLabel;
    public Label numberswordLabel;
    public Label noteswordLabel;
    public Label autoremovewordLabel;
    public Label autoinputwordLabel;
    public Label showHintWordLabel;



    /**
     * Extra styles exposed for other screens, each fetched once by number in labelData. Because
     * getLabelStyle caches by number, these are the same objects any other caller of that number
     * receives.
     */
    public Label.LabelStyle operatorStyleday;
    public Label.LabelStyle operatorStyleday1;
    public Label.LabelStyle operatorStylenight;
    public Label.LabelStyle settingStyle;
    public Label.LabelStyle settingStyle3;
    public Label.LabelStyle autoCheckTitleStyle;
    public Label.LabelStyle autoCheckWordStyle;
    public Labeldata(MainGame mainGame){
        labelData();
    }

    public void labelData(){

        // Theme rule: with the color theme on, Constant.style night selects style 15 and every
        // other style selects 3. With it off, Constant.isNight chooses between 15 and 3.
        // setLabelStyle repeats this exact choice, so the two places must change together.
        boolean boo = MainGame.isColorTheme();
        if(boo){
            switch (Constant.style)
            {
                case night:
                    settingStyle = LabelFontsManage.ins().getLabelStyle(15);  //样式编号
                    break;
                default:
                    settingStyle = LabelFontsManage.ins().getLabelStyle(3);  //样式编号
                    break;
            }
        }else {
            settingStyle = LabelFontsManage.ins().getLabelStyle(Constant.isNight ? 15 : 3);
        }

        // These numbers do not follow the theme. Changing one picks a different entry from the
        // shared palette.
        operatorStyleday = LabelFontsManage.ins().getLabelStyle(13);
        operatorStyleday1 = LabelFontsManage.ins().getLabelStyle(21);
        operatorStylenight = LabelFontsManage.ins().getLabelStyle(16);
        autoCheckWordStyle = LabelFontsManage.ins().getLabelStyle(23);
        autoCheckTitleStyle = LabelFontsManage.ins().getLabelStyle(22);
        settingsLabel = new Label("Settings",settingStyle);
        // Font scale shrinks the shared font's glyphs for each label. The title is drawn at a
        // third of the font's size and the setting names below it at a quarter.
        settingsLabel.setFontScale(0.33333333f);

        soundEffectsLabel = new Label("Sound Effects",settingStyle);
        soundEffectsLabel.setFontScale(0.25f);

        screenTimeoutLabel = new Label("Screen Timeout",settingStyle);
        screenTimeoutLabel.setFontScale(0.25f);

        timerLabel = new Label("Timer",settingStyle);
        timerLabel.setFontScale(0.25f);

        NotificationLabel = new Label("Notification",settingStyle);
        NotificationLabel.setFontScale(0.25f);

        HowToPlayLabel = new Label("How To Play",settingStyle);
        HowToPlayLabel.setFontScale(0.25f);

        StatisticLabel = new Label("Statistic",settingStyle);
        StatisticLabel.setFontScale(0.25f);

        numberFirstInputLabel = new Label("Digit-First Mode",settingStyle);
        numberFirstInputLabel.setFontScale(0.25f);

        mistakesLimitLabel = new Label("Errors Limit",settingStyle);
        mistakesLimitLabel.setFontScale(0.25f);

        autoCheckforMistakesLabel = new Label("Auto-Check for Errors",settingStyle);
        autoCheckforMistakesLabel.setFontScale(0.25f);

        highlightDuplicatesLabel = new Label("Highlight Duplicates",settingStyle);
        highlightDuplicatesLabel.setFontScale(0.25f);

        highlightAreasLabel = new Label("Highlight Areas",settingStyle);
        highlightAreasLabel.setFontScale(0.25f);

        highlightIdenticalNumbersLabel = new Label("Highlight Same Numbers",settingStyle);
        highlightIdenticalNumbersLabel.setFontScale(0.25f);

        highlightIdenticalNotesLabel = new Label("Highlight Same Notes",settingStyle);
        highlightIdenticalNotesLabel.setFontScale(0.25f);
        autoRemoveNotesLabel = new Label("Auto Clean Notes",settingStyle);
        autoRemoveNotesLabel.setFontScale(0.25f);

        autoInputNotesLabel = new Label("Auto Input Notes",settingStyle);
        autoInputNotesLabel.setFontScale(0.25f);

        showHintsForBeginnerLabel = new Label("Show Hints For Beginners",settingStyle);
        showHintsForBeginnerLabel.setFontScale(0.25f);
        showHintsForBeginnerLabel = new Label("Show Hints For Beginners",settingStyle);
        showHintsForBeginnerLabel.setFontScale(0.347f);
        showHintsForBeginnerLabel = new Label("Show Hints For Beginners",settingStyle);
        showHintsForBeginnerLabel.setFontScale(0.25f);

        settingStyle3 = LabelFontsManage.ins().getLabelStyle(0);

        // Description lines use the smaller scale 0.20833333. The embedded \n characters fix where
        // each description breaks, because these labels do not turn on word wrapping.
        numberwordLabel = new Label("When enabled, first you hold a number, then \nfill every cell you tap with that number.",settingStyle);
        numberwordLabel.setFontScale(0.20833333f);

        mistakeswordLabel = new Label("You can only make 3 errors during a game.",settingStyle );
        mistakeswordLabel.setFontScale(0.20833333f);

        autowordLabel = new Label("Errors will be notified immediately after a cell\nwas filled.\n(Only available when Errors Limit is turned off.)",settingStyle);
        autowordLabel.setFontScale(0.20833333f);

        duplicateswordLabel = new Label("Highlight duplicate numbers in each row, column\nand block.",settingStyle);
        duplicateswordLabel.setFontScale(0.20833333f);

        areaswordLabel = new Label("When a cell is selected, the row, column and block\nof the selected cell are highlighted.",settingStyle);
        areaswordLabel.setFontScale(0.20833333f);

        numberswordLabel = new Label("Highlight the cells which have identical number of\nthe selected cell.",settingStyle);
        numberswordLabel.setFontScale(0.20833333f);

        noteswordLabel = new Label("Highlight all notes which have identical number of\nthe selected cell.",settingStyle);
        noteswordLabel.setFontScale(0.20833333f);

        autoremovewordLabel = new Label("Remove the number from all notes in a row, cloumn\nand block after it is placed on the grid.",settingStyle);
        autoremovewordLabel.setFontScale(0.20833333f);

        autoinputwordLabel  = new Label("Set all possible notes at the beginning of a game.\n(Will available at next game.)",settingStyle);
        autoinputwordLabel.setFontScale(0.20833333f);

        showHintWordLabel = new Label("Highlight a cell which is easy to fill when no\noperations detected every 30 seconds in easy mode.",settingStyle);
        showHintWordLabel.setFontScale(0.20833333f);

        showHintWordLabel = new Label("Highlight a cell which is easy to fill when no\noperations detected every 30 seconds in easy mode.",settingStyle);
        showHintWordLabel.setFontScale(0.20833333f);

        // The time and level labels start with empty text. They share settingStyle, so
        // setLabelStyle recolors them along with the settings labels.
        currentTimeLabel = new Label("",settingStyle);
        currentTimeLabel.setFontScale(0.5f);

        currentLevenLabel = new Label("",settingStyle);
        currentLevenLabel.setFontScale(0.33333334f);

        oldTimeLabel = new Label("",settingStyle);
        oldTimeLabel.setFontScale(0.33333334f);

        // Both pen labels share style 12 at the font's full scale. setLabelStyle does not touch
        // them, so they keep this color across theme changes.
        Label.LabelStyle penlabel = LabelFontsManage.ins().getLabelStyle(12);
        penOnLabel = new Label("ON",penlabel);
        penOffLabel = new Label("OFF",penlabel);

        levenLabel = new Label("",settingStyle);
        levenLabel.setFontScale(0.33333334f);
        // The y value works out to 655. In scene2d, y grows upward, so this places the label 65
        // units below y = 720.
        levenLabel.setPosition(30,720-65);

        // Loading always uses style 3 whatever the theme, and it sets both the font scale and the
        // actor scale to 0.347.
        Label.LabelStyle loading = LabelFontsManage.ins().getLabelStyle(3);
        loadingLabel = new Label("Loading",loading);
        loadingLabel.setFontScale(0.347f);
        loadingLabel.setScale(0.347f);

        // Error label theme rule: with the color theme, night uses 26, eye uses 27 and any other
        // style uses 25. Without it, isNight picks 26 or 25, so the eye choice exists only on the
        // color-theme path. These styles come from getNewLabelStyle and therefore carry the
        // regular font.
        if(boo){
            switch (Constant.style)
            {
                case night:
                    errorLabel = new Label(LangaManger.GameScreen.error+":  / ", LabelFontsManage.ins().getNewLabelStyle(26));
                    break;
                case eye:
                    errorLabel = new Label(LangaManger.GameScreen.error+":  / ", LabelFontsManage.ins().getNewLabelStyle(27));
                    break;
                default:
                    errorLabel = new Label(LangaManger.GameScreen.error+":  / ", LabelFontsManage.ins().getNewLabelStyle(25));
                    break;
            }
        }else{
            errorLabel = new Label(LangaManger.GameScreen.error+":  / ", LabelFontsManage.ins().getNewLabelStyle(Constant.isNight?26:25));
        }

        // errorLabel is built only here. setLabelStyle does not restyle it, so after a theme
        // change it keeps this color until labelData runs again.
        errorLabel.setSize(0,0);
        errorLabel.setFontScale(0.2638889f);
    }

    /**
     * Only settingStyle is recomputed. The operator, auto-check, pen, loading and error styles
     * stay as labelData left them. Each label below is handed the cached LabelStyle for 15 or 3,
     * so all of them share that object's font and color.
     */
    public void setLabelStyle(){
        boolean boo = MainGame.isColorTheme();
        if(boo){
            switch (Constant.style)
            {
                case night:
                    settingStyle = LabelFontsManage.ins().getLabelStyle(15);  //样式编号
                    break;
                default:
                    settingStyle = LabelFontsManage.ins().getLabelStyle(3);  //样式编号
                    break;
            }
        }else {
            settingStyle = LabelFontsManage.ins().getLabelStyle(Constant.isNight?15:3);

        }
        // setStyle rebuilds each label's font cache from the new style. The font scales set in
        // labelData stay on the labels.
        settingsLabel.setStyle(settingStyle);
        soundEffectsLabel.setStyle(settingStyle);
        screenTimeoutLabel.setStyle(settingStyle);
        timerLabel.setStyle(settingStyle);
        NotificationLabel.setStyle(settingStyle);
        HowToPlayLabel.setStyle(settingStyle);
        StatisticLabel.setStyle(settingStyle);
        numberFirstInputLabel.setStyle(settingStyle);
        mistakesLimitLabel.setStyle(settingStyle);
        highlightDuplicatesLabel.setStyle(settingStyle);
        autoCheckforMistakesLabel.setStyle(settingStyle);
        highlightAreasLabel.setStyle(settingStyle);
        highlightIdenticalNumbersLabel.setStyle(settingStyle);
        highlightIdenticalNotesLabel.setStyle(settingStyle);
        autoRemoveNotesLabel.setStyle(settingStyle);
        autoInputNotesLabel.setStyle(settingStyle);
        showHintsForBeginnerLabel.setStyle(settingStyle);

        numberwordLabel.setStyle(settingStyle);
        mistakeswordLabel.setStyle(settingStyle);
        autowordLabel.setStyle(settingStyle);

        duplicateswordLabel.setStyle(settingStyle);
        areaswordLabel.setStyle(settingStyle);
        numberswordLabel.setStyle(settingStyle);
        noteswordLabel.setStyle(settingStyle);
        autoremovewordLabel.setStyle(settingStyle);
        autoinputwordLabel.setStyle(settingStyle);
        showHintWordLabel.setStyle(settingStyle);

        currentTimeLabel.setStyle(settingStyle);
        currentLevenLabel.setStyle(settingStyle);
        oldTimeLabel.setStyle(settingStyle);
    }




}
