/*
 * Keeps every game dialog in its own field, creates each one lazily with the shared MainGame, and
 * attaches it to rootgroup, the one Group they share. Most getters build and Show a dialog only on
 * first use; later calls return the cached instance without showing it again. The help, tutorial,
 * hint and bad-network getters call Show on every call instead. The dis and clear methods either
 * just hide a dialog, keeping it cached, or also null the field so the next getter builds a fresh
 * one. hasDialog reads these fields to report whether a panel is open.
 */
package com.rendanix.square.puzzle.sudoku.sudoku;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.actor.AwardGroup;
import com.rendanix.square.puzzle.sudoku.actor.group.DailyChallengeGroup;
import com.rendanix.square.puzzle.sudoku.panel.AdEncourageDialog;
import com.rendanix.square.puzzle.sudoku.panel.AwardCupDialog;
import com.rendanix.square.puzzle.sudoku.panel.AwardDialog;
import com.rendanix.square.puzzle.sudoku.panel.BadNetworkDialog;
import com.rendanix.square.puzzle.sudoku.panel.BaseDialog;
import com.rendanix.square.puzzle.sudoku.panel.ErrorLimitDialog;
import com.rendanix.square.puzzle.sudoku.panel.GameOverDialog;
import com.rendanix.square.puzzle.sudoku.panel.HelpDialog;
import com.rendanix.square.puzzle.sudoku.panel.HiLightNoteDialog;
import com.rendanix.square.puzzle.sudoku.panel.HintDialog;
import com.rendanix.square.puzzle.sudoku.panel.HistoryDialog;
import com.rendanix.square.puzzle.sudoku.panel.JieSuanAnimDialog;
import com.rendanix.square.puzzle.sudoku.panel.JieSuanDialog;
import com.rendanix.square.puzzle.sudoku.panel.NewDialog;
import com.rendanix.square.puzzle.sudoku.panel.RateDialog;
import com.rendanix.square.puzzle.sudoku.panel.RecordDialog;
import com.rendanix.square.puzzle.sudoku.panel.SettingDialog;
import com.rendanix.square.puzzle.sudoku.panel.StopDialog;
import com.rendanix.square.puzzle.sudoku.panel.StyleDialog;
import com.rendanix.square.puzzle.sudoku.panel.TutorialDialog;
import com.rendanix.square.puzzle.sudoku.utils.Activity;
import com.rendanix.square.puzzle.sudoku.utils.Constant;

import java.util.HashMap;
import java.util.Map;

public class UiCenter {
    /**
     * Parent for most dialogs; AwardCupDialog and AwardGroup are returned unattached, and the
     * settlement animation goes onto the daily-challenge stage instead.
     */
    public  Group rootgroup;//面板的最大根创建容器
    private MainGame game;
    public  SettingDialog settingDialog =null;
    public JieSuanDialog jieSuanDialog =null;
    public GameOverDialog gameOverDialog = null;
    public NewDialog newDialog =null;
    public HelpDialog helpDialog =null;
    public TutorialDialog tutorialDialog =null;
    public StopDialog stopDialog =null;
    public RateDialog rateDialog =null;
    public RecordDialog recordDialog =null;
    public HintDialog hintDialog =null;
    public AdEncourageDialog adEncourageDialog =null;
    public BadNetworkDialog badNetworkDialog =null;
    public HistoryDialog historyDialog;
    public HiLightNoteDialog hiLightNoteDialog;
    public ErrorLimitDialog errorLimitDialog;
    public StyleDialog styleDialog;

    /**
     * Set only by createAwardDialog and attached only by showAwardDialog, so the two must be
     * called in that order.
     */
    private AwardDialog awardDialog;

    public AwardCupDialog awardCupDialog;
    public UiCenter(MainGame game) {
        this.game=game;
        rootgroup=new Group();
    }
//奖励面板对象的创建
    public AwardDialog createAwardDialog() {
        // Each call replaces the stored instance, and the new dialog is not attached until
        // showAwardDialog runs.
        awardDialog = new AwardDialog(game);
        return awardDialog;
    }
//显示奖励面板
    public void showAwardDialog() {
        if (awardDialog != null)
            rootgroup.addActor(awardDialog);
    }
    //清除游戏结束相关面板
    public void clearGameOverDialogs(){
        // The settlement dialog is only hidden, and its field stays set, so getJieSuanDialog keeps
        // returning nothing new until disDialogJieSuan nulls it; the game-over dialog is both
        // removed and nulled.
        if(jieSuanDialog !=null){
            jieSuanDialog.Hide();    //结算面板对象调用隐藏面板方法
        }
        if(gameOverDialog !=null){
            gameOverDialog.remove(); //游戏结束面板移除
            gameOverDialog =null;}
    }
//挑战结算面板获取
    public void getJieSuanDialog( ) {

        // Both overloads do nothing while a settlement dialog already exists; the boolean overload
        // passes the win flag through to the dialog.
        if (jieSuanDialog == null) {
            jieSuanDialog = new JieSuanDialog(game);
            rootgroup.addActor(jieSuanDialog);//吧游戏结算面板添加到根容器
            jieSuanDialog.Show();//游戏结算面板对象调用显示面板方法
        }
    }

    //每日挑战结算面板获取
    public void getJieSuanDialog(boolean win) {
        if (jieSuanDialog == null) {
            jieSuanDialog = new JieSuanDialog(game, win);

            rootgroup.addActor(jieSuanDialog);//吧游戏结算面板添加到根容器
            jieSuanDialog.Show();//游戏结算面板对象调用显示面板方法
        }
    }
//设置面板对象
    public SettingDialog getSettingDialog( ) {
        if (settingDialog == null) {
            settingDialog = new SettingDialog(game);
            rootgroup.addActor(settingDialog);
            settingDialog.Show();
        }
        return settingDialog;
    }
    //游戏结束面板
    public GameOverDialog getDialogGameOver( ) {
           // Unlike the other getters, this always builds a new dialog; an existing one is first
           // cleared, which also hides any settlement dialog.
           if(gameOverDialog !=null){
                clearGameOverDialogs()    ;}
        gameOverDialog = new GameOverDialog(game);
        Constant.winStatus=0;
        rootgroup.addActor(gameOverDialog);
        // getStage() is used directly, so rootgroup must already be on a stage; unfocusAll drops
        // keyboard and scroll focus from other actors before the panel shows.
        rootgroup.getStage().unfocusAll();
        gameOverDialog.Show();
        return gameOverDialog;
    }
    //游戏结束面板隐藏
    public void disDialogGameOver(){
        // Only hides the dialog; the reference stays, so hasDialog still returns true and the next
        // getDialogGameOver removes this instance.
        if(gameOverDialog !=null){
        gameOverDialog.Hide();}
    }
    public void disDialogJieSuan(){
        if(jieSuanDialog !=null){
        jieSuanDialog.Hide();}
        // Nulling after Hide lets the next getJieSuanDialog call build and show a fresh dialog.
        jieSuanDialog =null;
    }
    //新游戏面板
    public NewDialog getNewDialog( ) {
        if (newDialog == null) {
            newDialog = new NewDialog(game);
            rootgroup.addActor(newDialog);
            newDialog.Show();
        }
        return newDialog;
    }
    //帮助面板
    public HelpDialog getHelpDialog(){
        // Created and placed at (0, 30) once, but Show runs on every call.
        if (helpDialog == null) {
            helpDialog = new HelpDialog(game);
            rootgroup.addActor(helpDialog);
            helpDialog.setPosition(0,30);
        }
        helpDialog.Show();
        return helpDialog;
    }
    //新手教程面板
    public TutorialDialog getTutorialDialog(){
        if (tutorialDialog == null) {
            tutorialDialog = new TutorialDialog(game);
            rootgroup.addActor(tutorialDialog);
        }
        tutorialDialog.Show();
        return tutorialDialog;
    }
    //暂停面板
    public StopDialog getStopDialog(){
        if (stopDialog == null) {
            stopDialog = new StopDialog(game);
            rootgroup.addActor(stopDialog);
            stopDialog.Show();
        }
        return stopDialog;
    }
    //评分面板
    public RateDialog getRateDialog(){
        // The flag is set on every call, even when the rate dialog already exists.
        MainGame.isFristFinish = true;
        if (rateDialog == null) {
            rateDialog = new RateDialog(game);
            rootgroup.addActor(rateDialog);
            rateDialog.Show();
        }
        return rateDialog;
    }

    public void disDialogRate(){
        // The reference is kept, so a later getRateDialog returns this hidden instance without
        // calling Show.
        if(rateDialog !=null){
            rateDialog.Hide();}
        }

    //战绩面板
    public RecordDialog getRecordDialog(){
        if (recordDialog == null) {
            recordDialog = new RecordDialog(game);
            rootgroup.addActor(recordDialog);
            recordDialog.Show();
        }
        return recordDialog;
    }
    //战绩面板（带来源面板）
    public RecordDialog getRecordDialog(BaseDialog del){
        // The source dialog del reaches RecordDialog only when none exists yet; otherwise it is
        // ignored.
        if (recordDialog == null) {
            recordDialog = new RecordDialog(game,del);
            rootgroup.addActor(recordDialog);
            recordDialog.Show();
        }
        return recordDialog;
    }
//数独历史记录面板
    public HistoryDialog getHistoryDialog(){
        if (historyDialog == null) {
            historyDialog = new HistoryDialog(game);
            rootgroup.addActor(historyDialog);
            historyDialog.Show();
        }
        return historyDialog;
    }

    //数独提示面板
    public HintDialog getHintDialog(){
        // Built once, but added to rootgroup and shown on every call.
        if (hintDialog == null) {
            hintDialog = new HintDialog(game);
        }
        rootgroup.addActor(hintDialog);
        hintDialog.Show();
        return hintDialog;
    }

    public void checkEventADEncourageDialog(){
        // Activity.update() runs before the dialog is built; each call creates a new dialog and
        // overwrites any earlier reference.
        Activity.update();
        adEncourageDialog =new AdEncourageDialog(game);
        rootgroup.addActor(adEncourageDialog);
        adEncourageDialog.Show();
    }

    public void disDialogAdEncourage(){
        if(adEncourageDialog !=null){
            adEncourageDialog.Hide();
        }
        // Cleared so that hasDialog stops reporting it.
        adEncourageDialog =null;
    }
    public BadNetworkDialog getBadNetworkDialog(){
        if (badNetworkDialog == null) {
            badNetworkDialog = new BadNetworkDialog(game);
            rootgroup.addActor(badNetworkDialog);
        }
        badNetworkDialog.Show();
        return badNetworkDialog;
    }
    public void disDialogBidNetwork(){
        if(badNetworkDialog !=null){
            badNetworkDialog.Hide();
        }
        // Nulled so that the next getBadNetworkDialog builds a new dialog.
        badNetworkDialog =null;
    }

    public HiLightNoteDialog getHiLightNoteDialog(){
        if (hiLightNoteDialog == null) {
            hiLightNoteDialog = new HiLightNoteDialog(game);
            rootgroup.addActor(hiLightNoteDialog);
            hiLightNoteDialog.Show();
        }
        return hiLightNoteDialog;
    }

    public ErrorLimitDialog getErrorLimitDialog(){
        if (errorLimitDialog == null) {
            errorLimitDialog = new ErrorLimitDialog(game);
            rootgroup.addActor(errorLimitDialog);
            errorLimitDialog.Show();

        }
        return errorLimitDialog;
    }

    public void  getStyleDialog(float y){
        if(styleDialog==null){
            // The y value reaches StyleDialog under the "BtnYKey" map key only on first creation;
            // later calls re-add the cached dialog with the first y.
            Map<String,Object> map=new HashMap<>();
            map.put("BtnYKey",y);
            styleDialog=new StyleDialog(game,map);
        }
        rootgroup.addActor(styleDialog);
    }

    public void getJieSuanAnim ( ) {
        // Only runs after a settlement dialog exists; the daily-challenge group is read before
        // setDailyChangesScreen is called.
        if (jieSuanDialog != null) {
            DailyChallengeGroup dailyChallengeGroup=  game.dailyChallengeScreen.dailyChallengeGroup;
            game.setDailyChangesScreen();
            // The settings bundle hands the animation the settlement dialog, the group and
            // MainGame's daily year, month and day.
            JieSuanAnimDialog.JieSuanAnimSetting jieSuanAnimSetting=new JieSuanAnimDialog.JieSuanAnimSetting();
            jieSuanAnimSetting.jieSuanDialog= jieSuanDialog;
            jieSuanAnimSetting.dailyChallengeGroup=dailyChallengeGroup;
            jieSuanAnimSetting.dailyDay=MainGame.dailyDay;
            jieSuanAnimSetting.dailyYear=MainGame.dailyYear;
            jieSuanAnimSetting.dailyMonth=MainGame.dailyMonth;

            JieSuanAnimDialog jieSuanAnimDialog= new JieSuanAnimDialog(game,jieSuanAnimSetting);
            jieSuanAnimDialog.show();
            // The animation is shown, then added to the daily-challenge stage rather than to
            // rootgroup.
            game.dailyChallengeScreen.dailyStage.addActor(jieSuanAnimDialog);
        }
    }

    //奖杯面板对象
    public AwardCupDialog getAwardCupDialog(DailyChallengeGroup dailyChallengeGroup) {
        // Cached but never attached here; dailyChallengeGroup is used only on the first call.
        if (awardCupDialog==null){
            awardCupDialog= new AwardCupDialog(game,dailyChallengeGroup);
        }
        return awardCupDialog;
    }
    //获取得奖组
    public AwardGroup getAwardGroup(int day,int awardType) {
        // Each call returns a new, unattached group already shown for the given day and award
        // type; nothing is cached.
        AwardGroup awardGroup=new AwardGroup(new AwardGroup.AwardStyle());
        awardGroup.show(day,awardType);
        return awardGroup;
    }


    public Group getRootgroup(){//获取根容器的方法

        return rootgroup;
    }

     /**
      * Only checks whether fields are non-null, so hidden dialogs that were kept still count.
      * Order matters: a set help, stop, rate or record field returns false before the hint, ad and
      * network checks are reached. For example, with stopDialog and hintDialog both set, the
      * result is false. The new, tutorial, history and style dialogs are never checked.
      */
     public boolean hasDialog() {
        if (jieSuanDialog != null)
            return true;

        if (gameOverDialog != null)
            return true;

        if (settingDialog != null)
            return true;

        if (helpDialog != null)
            return false;

         if (stopDialog != null)
             return false;

        if (rateDialog != null)
            return false;

        if (recordDialog != null)
            return false;

        if (hintDialog != null)
            return true;

        if (adEncourageDialog != null)
            return true;

        if (badNetworkDialog != null)
            return true;

        return false;
    }


}
