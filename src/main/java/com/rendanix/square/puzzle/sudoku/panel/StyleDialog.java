/*
 * Builds a pop-up panel where the player picks one of three colour themes (day, eye, night) and
 * one of three font sizes, and writes the choice into the global Constant.style and
 * Constant.fontSize. initDialog creates every actor. It then calls init(), which reads those
 * globals to mark the current button and label, and updateColor(), which paints all actors from
 * the ColorSet that matches the theme. A click on a StyleButton goes to selectColor and a click on
 * a size label goes to selectLabel. Both update the shared selection fields, repaint, and notify
 * gameScreen.newButton so the rest of the game follows. A click on the transparent mask outside
 * the panel closes it.
 */
package com.rendanix.square.puzzle.sudoku.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.asset.Imagedata;
import com.rendanix.square.puzzle.sudoku.asset.LabelFontsManage;
import com.rendanix.square.puzzle.sudoku.inter.ColorChangable;
import com.rendanix.square.puzzle.sudoku.solver.Utils;
import com.rendanix.square.puzzle.sudoku.utils.ActorFactory;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.FontSize;
import com.rendanix.square.puzzle.sudoku.utils.VisualStyle;

import java.util.Map;

public class StyleDialog extends BaseDialog implements ColorChangable{
    /**
     * Key in the paras map for a Float y coordinate. initDialog casts the value directly, so the
     * map must hold a Float under this key when the dialog is built.
     */
    public static final String BtnYKey = "BtnYKey";
    public Group barGroup;
    public Label smallLabel;
    public Label bigLabel;
    public Label midLabel;
    public Image fontBg;
    public Image line1;
    public Image line2;
    /**
     * Centres of the three size slots in barGroup coordinates. The x values are about 92 apart,
     * which matches the 92-wide labels and the separators at x 94 and 186.
     */
    public Vector2 pos1;
    public Vector2 pos2;
    public Vector2 pos3;

    // 皮肤切换按钮
    private StyleButton dayButton;
    private StyleButton nightButton;
    private StyleButton eyeButton;
    // 当前选中的皮肤按钮
    private StyleButton selectedButton;
    // 当前选中的字体标签
    public Label selectLabel;

    /**
     * One palette per theme. currentColors points at the palette updateColor last chose, and
     * selectLabel reads it when recolouring labels.
     */
    private ColorSet dayColors;
    private ColorSet nightColors;
    private ColorSet eyeColors;
    private ColorSet currentColors;
    // 遮罩图层
    private Image maskImage;
    /**
     * Holds the whole visible panel. Its y is derived from BtnYKey, so the panel is placed
     * relative to the y value passed in paras.
     */
    private Group buttonGroup;
    // 主面板背景阴影
    private Image themeBgShadowImage;
    public Image barBg;
    private Image themeBgImage;
    public StyleDialog(MainGame game, Map paras) {
        super(game, paras);
    }

    // 初始化
    private void init() {
        // Any style other than eye or night falls back to the day button.
        switch (Constant.style){
            case eye:
                selectedButton=eyeButton;
                break;
            case night:
                selectedButton=nightButton;
                break;
            default:
                selectedButton=dayButton;
                break;
        }
        // Passing false sets the shrunken 0.81 scale at once, with no animation, so the current
        // theme already looks selected when the dialog opens. It also shows the frame.
        selectedButton.setSelected(false);

        // selectLabel must be non-null after this switch, because the fontBg positioning below,
        // updateLineStatus, selectLabel and ColorSet.applyTo all read it. Only BIG, MID and SMALL
        // assign it.
        switch (Constant.fontSize){
            case BIG:
                selectLabel=bigLabel;
                break;
            case MID:
                selectLabel=midLabel;
                break;
            case SMALL:
                selectLabel=smallLabel;
                break;
            default:
                break;
        }
        // Centres the highlight behind the chosen label, using the label's centre in barGroup
        // coordinates.
        fontBg.setPosition(selectLabel.getX(Align.center),selectLabel.getY(Align.center),Align.center);
        updateLineStatus();
    }

    /**
     * 重写基类的隐藏方法，额外清空引用
     */
    @Override
    public void Hide() {
        super.Hide();
        // Clears uiCenter's reference after hiding, so uiCenter no longer points at this dialog.
        uiCenter.styleDialog = null;
    }

    @Override
    public void initDialog() {
        super.initDialog();

        // 皮肤颜色配置skin color settings
        // day
        dayColors = new ColorSet();
        dayColors.panelColor = new Color(ColorMore.Ghost_White);
        dayColors.accentColor = new Color(ColorMore.Vivid_Cerulean);
        dayColors.iconColor = new Color(Color.WHITE);
        dayColors.selectedIconColor = new Color(ColorMore.Vivid_Cerulean);
        dayColors.dayButtonColor = new Color(Color.WHITE);
        dayColors.eyeButtonColor = new Color(ColorMore.Tuscany);
        dayColors.nightButtonColor = new Color(ColorMore.Dark_Charcoal);
        dayColors.barBgColor = new Color(ColorMore.Anti_Flash_White);
        dayColors.fontColor = new Color(ColorMore.Shadow_Blue);
        dayColors.selectedFontColor = new Color(Color.WHITE);
        dayColors.lineColor = new Color(ColorMore.Cadet_Grey3);

        // night
        nightColors = new ColorSet();
        nightColors.panelColor = new Color(ColorMore.Dark_Charcoal);
        nightColors.accentColor = new Color(ColorMore.Star_Command_Blue);
        nightColors.iconColor = new Color(ColorMore.Dark_Charcoal);
        nightColors.selectedIconColor = new Color(ColorMore.Beau_Blue);
        nightColors.dayButtonColor = new Color(ColorMore.Bright_Gray);
        nightColors.eyeButtonColor = new Color(ColorMore.Tuscany);
        nightColors.nightButtonColor = new Color(ColorMore.Dark_Charcoal);
        nightColors.barBgColor = new Color(ColorMore.Eerie_Black);
        nightColors.fontColor = new Color(ColorMore.Philippine_Gray);
        nightColors.selectedFontColor = new Color(ColorMore.Beau_Blue);
        nightColors.lineColor = new Color(ColorMore.Nickel);

        // eye
        eyeColors = new ColorSet();
        eyeColors.panelColor = new Color(ColorMore.Alabaster);
        eyeColors.accentColor = new Color(ColorMore.Star_Command_Blue);
        eyeColors.iconColor = new Color(ColorMore.Tuscany);
        eyeColors.selectedIconColor = new Color(ColorMore.Wenge);
        eyeColors.dayButtonColor = new Color(Color.WHITE);
        eyeColors.eyeButtonColor = new Color(ColorMore.Dust_Storm);
        eyeColors.nightButtonColor = new Color(ColorMore.Dark_Charcoal);
        eyeColors.barBgColor = new Color(ColorMore.Dust_Storm);
        eyeColors.fontColor = new Color(ColorMore.Dark_Silver);
        eyeColors.selectedFontColor = new Color(ColorMore.Platinum3);
        eyeColors.lineColor = new Color(ColorMore.Nickel);

        // Full-screen mask with alpha 0. Its existing listeners are replaced by one that closes
        // the dialog, so a tap outside the panel dismisses it. It is added before buttonGroup, so
        // the panel draws above it.
        maskImage = ActorFactory.newImageMask();
        maskImage.getColor().a=0f;
        maskImage.clearListeners();
        Utils.buttonActor(maskImage, this::Hide);
        addActor(maskImage);

        buttonGroup = new Group();
        // Worked example: a BtnYKey value of 600 gives y = 600 − 13.3 − 168 = 418.7. Note that 336
        // / 2 is integer division. The cast fails if the entry is missing or is not a Float.
        buttonGroup.setPosition(150, ((Float) paras.get(BtnYKey)).floatValue() - 26.6f / 2 - 336 / 2);
        addActor(buttonGroup);

        themeBgShadowImage = new Image(Imagedata.ins.themeBgShadow);
        themeBgShadowImage.setScale(.5f);
        buttonGroup.addActor(themeBgShadowImage);

        themeBgImage = new Image(new NinePatch(Imagedata.ins.themeBg, 80, 80, 80, 80));
        themeBgImage.setScale(.5f);
        themeBgImage.addListener(new ClickListener());
        buttonGroup.addActor(themeBgImage);

        IconSet dayIcons = new IconSet();
        dayIcons.iconBg = Imagedata.ins.themeIconBg;
        dayIcons.icon = Imagedata.ins.themeIconLight;
        IconSet nightIcons = new IconSet();
        nightIcons.iconBg = Imagedata.ins.themeIconBg;
        nightIcons.icon = Imagedata.ins.themeIconDark;
        IconSet eyeIcons = new IconSet();
        eyeIcons.iconBg = Imagedata.ins.themeIconBg;
        eyeIcons.icon = Imagedata.ins.themeIconEye;

        // The three theme buttons sit 92 units apart in x, the same spacing as the font slots
        // below them.
        dayButton = new StyleButton(dayIcons);
        dayButton.setPosition(44, 81.33f);
        buttonGroup.addActor(dayButton);
        eyeButton = new StyleButton(eyeIcons);
        eyeButton.setPosition(136, 81.33f);
        buttonGroup.addActor(eyeButton);
        nightButton = new StyleButton(nightIcons);
        nightButton.setPosition(228, 81.33f);
        buttonGroup.addActor(nightButton);


        barGroup = new Group();  // 字体选择区
        barGroup.setPosition(23.3f, 25.3f);
        buttonGroup.addActor(barGroup);

        barBg = new Image(Imagedata.ins.fontBg1);
        barBg.setScale(.5f);
        barGroup.addActor(barBg);

        // 分割线
        line1 = new Image(Imagedata.ins.dataItemSepLine);
        line1.setPosition(94, 8.67f);
        line1.setScale(.5f);
        barGroup.addActor(line1);

        line2 = new Image(Imagedata.ins.dataItemSepLine);
        line2.setPosition(186, 8.67f);
        line2.setScale(.5f);
        barGroup.addActor(line2);

        // Highlight drawn behind the selected label. It is added before the labels so it renders
        // under them, and its origin is centred so the 0.5 scale shrinks it about its middle.
        fontBg = new Image(Imagedata.ins.fontBg);
        fontBg.setOrigin(Align.center);
        fontBg.setScale(.5f);
        barGroup.addActor(fontBg);
        pos1=new Vector2(48.67f, 16.65f);
        pos2=new Vector2(140.65f, 16.65f);
        pos3=new Vector2(232.67f, 16.65f);

        // Each label gets its own LabelStyle with its own Color, so selectLabel and applyTo can
        // change one label's fontColor in place without affecting the others. The real colour is
        // set later by updateColor.
        Label.LabelStyle labelStyle = new Label.LabelStyle(LabelFontsManage.ins().getPublicScanRegular(),new Color());
        smallLabel = new Label("Aa", labelStyle);
        // The font scales rise in equal steps of about 0.0556 from small to mid to big.
        smallLabel.setFontScale(0.25930557f);
        smallLabel.setAlignment(Align.center);
        smallLabel.setSize(92, 28);
        smallLabel.setPosition(pos1.x, pos1.y,Align.center);
        barGroup.addActor(smallLabel);


        Label.LabelStyle labelStyle1 = new Label.LabelStyle(LabelFontsManage.ins().getPublicScanSemiBold(),new Color());
        midLabel = new Label("Aa", labelStyle1);
        midLabel.setFontScale(0.31486112f);
        midLabel.setAlignment(Align.center);
        midLabel.setSize(92, 28);
        midLabel.setPosition(pos2.x, pos2.y,Align.center);
        barGroup.addActor(midLabel);


        Label.LabelStyle labelStyle2 = new Label.LabelStyle(LabelFontsManage.ins().getPublicScanBold(),new Color());
        bigLabel = new Label("Aa", labelStyle2);
        bigLabel.setFontScale(0.37041667f);
        bigLabel.setAlignment(Align.center);
        bigLabel.setSize(92, 28);
        bigLabel.setPosition(pos3.x, pos3.y,Align.center);
        barGroup.addActor(bigLabel);
        Utils.buttonActor(smallLabel,()->selectLabel(smallLabel));
        Utils.buttonActor(midLabel,()->selectLabel(midLabel));
        Utils.buttonActor(bigLabel,()->selectLabel(bigLabel));
        // init must run after all buttons and labels exist and before updateColor, because applyTo
        // needs selectedButton and selectLabel to be set.
        init();

        // 初始按当前皮肤方案配色
        updateColor();
    }

    // Day/Night皮肤切换
    public void selectColor(StyleButton button) {
        // Clicking the theme that is already selected does nothing, so no animation restarts.
        if (button == selectedButton) return;

        // The old button is deselected before the field is replaced. updateColor runs afterwards,
        // so applyTo gives the selected icon colour to the new button.
        selectedButton.deselect();
        selectedButton = button;
        selectedButton.setSelected(true);

        if(selectedButton==eyeButton){
            Constant.style=VisualStyle.eye;
        }else if(selectedButton==nightButton){
            Constant.style=VisualStyle.night;
        }else {
            Constant.style=VisualStyle.day;
        }

        updateColor();
        // Lets the other ColorChangable actors repaint for the new Constant.style.
        gameScreen.newButton.NotifyColorChangables();
    }

    // small  mid large
    public void selectLabel(Label label) {
        if (label == selectLabel) return;

        // Puts the previously selected label back to the normal colour from currentColors before
        // the selection moves.
        selectLabel.getStyle().fontColor.set(currentColors.fontColor);
        selectLabel = label;
        selectLabel.getStyle().fontColor.set(currentColors.selectedFontColor);
        fontBg.setPosition(selectLabel.getX(Align.center), selectLabel.getY(Align.center), Align.center);


        // Maps the chosen label to Constant.fontSize and sets separator visibility the same way
        // updateLineStatus does.
        if(selectLabel==midLabel){
            Constant.fontSize=FontSize.MID;
           line1.setVisible(false);
           line2.setVisible(false);
        }else if(selectLabel==bigLabel){
            Constant.fontSize=FontSize.BIG;
            line1.setVisible(true);
            line2.setVisible(false);
        }else {
            Constant.fontSize=FontSize.SMALL;
            line1.setVisible(false);
            line2.setVisible(true);
        }
        updateLineStatus();
        // Tells the actors reached through gameScreen.newButton that Constant.fontSize changed.
        gameScreen.newButton.NotifySizeChange();
    }

    @Override
    public void updateColor() {
        // There is no default branch, so a style other than these three leaves currentColors
        // unchanged.
        switch (Constant.style){
            case eye:
                currentColors = eyeColors;
                break;
            case night:
                currentColors = nightColors;
                break;
            case day:
                currentColors = dayColors;
                break;
        }
        currentColors.applyTo(selectedButton);
    }

    public void updateLineStatus(){
        // Hides the separator next to the highlighted slot. MID touches both separators, so both
        // hide. BIG hides line2 and shows line1. Any other case (SMALL) hides line1 and shows
        // line2.
        if(selectLabel==midLabel){
            line1.setVisible(false);
            line2.setVisible(false);
        }else if(selectLabel==bigLabel){
            line1.setVisible(true);
            line2.setVisible(false);
        }else {
            line1.setVisible(false);
            line2.setVisible(true);
        }
    }


    /**
     * Palette for one theme. applyTo pushes it onto the dialog's actors through the enclosing
     * instance's fields.
     */
    private class ColorSet {
        public Color panelColor;
        public Color accentColor;
        public Color iconColor;
        public Color selectedIconColor;
        public Color dayButtonColor;
        public Color eyeButtonColor;
        public Color nightButtonColor;
        public Color barBgColor;

        public Color fontColor;
        public Color selectedFontColor;

        public Color lineColor;

        public void applyTo(StyleButton selectedButton) {

            themeBgImage.setColor(panelColor);

            // All three buttons get their base colours first, and only then is the selected
            // button's icon overridden. Reversing the order would lose the highlight.
            dayButton.setColors(accentColor, dayButtonColor, iconColor);
            nightButton.setColors(accentColor, nightButtonColor, iconColor);
            eyeButton.setColors(accentColor, eyeButtonColor, iconColor);
            // 选中状态图标更醒目
            selectedButton.setIconColor(selectedIconColor);

            barBg.setColor(barBgColor);

            line1.setColor(lineColor);
            line2.setColor(lineColor);

            // The same ordering applies to the labels: all three get the normal colour, then the
            // selected label is overwritten with selectedFontColor.
            smallLabel.getStyle().fontColor.set(fontColor);
            midLabel.getStyle().fontColor.set(fontColor);
            bigLabel.getStyle().fontColor.set(fontColor);
            selectLabel.getStyle().fontColor.set(selectedFontColor);

            fontBg.setColor(accentColor);
        }
    }

    private class IconSet {
        public TextureRegion iconBg;
        public TextureRegion icon;
    }

    /**
     * frameImage sits outside scaleGroup. Selecting shrinks scaleGroup to 0.81 around its centre,
     * so the frame shows as a ring around it. Deselecting grows scaleGroup back to 1 and then
     * hides the frame.
     */
    private class StyleButton extends Group {
        private Image frameImage;
        private Image bgImage;
        private Image iconImage;

        private Group scaleGroup;

        public void setColors(Color frameColor, Color bgColor, Color iconColor) {
            frameImage.setColor(frameColor);
            bgImage.setColor(bgColor);
            iconImage.setColor(iconColor);
        }

        public void setSelected(boolean selected) {
            // clearActions cancels any pending deselect sequence. Without it, that sequence's
            // delayed run could hide the frame after this call has shown it.
            scaleGroup.clearActions();
            if (selected) {
                scaleGroup.addAction(Actions.scaleTo(.81f, .81f, .2f));
            } else {
                scaleGroup.setScale(.81f);
            }
            frameImage.setVisible(true);
        }

        public void setIconColor(Color iconColor) {
            iconImage.setColor(iconColor);
        }

        /**
         * 取消选中
         */
        public void deselect() {
            scaleGroup.clearActions();
            // The frame is hidden only after the 0.2 s grow finishes, so it stays visible while
            // the inner images expand back over it.
            scaleGroup.addAction(                                          Actions.sequence(Actions.scaleTo(1, 1, .2f),
                            Actions.run(() -> frameImage.setVisible(false))
                    ));
        }


        /**
         * 构造方法
         * @param iconSet 图标资源
         */
        public StyleButton(IconSet iconSet) {


            // A 0.5 scale with size 56 / 0.5 = 112 makes the nine-patch draw at 56×56 on screen,
            // with its 54-unit borders at half size.
            frameImage = new Image(new NinePatch(iconSet.iconBg, 54, 54, 54, 54));
            frameImage.setVisible(false);
            frameImage.setScale(.5f);
            frameImage.setSize(56 / frameImage.getScaleX(), 56 / frameImage.getScaleY());
            addActor(frameImage);

            scaleGroup = new Group();
            scaleGroup.setSize(56, 56);
            // Centred origin, so the select and deselect scaling happens around the middle of the
            // button.
            scaleGroup.setOrigin(Align.center);
            addActor(scaleGroup);



            bgImage = new Image(new NinePatch(iconSet.iconBg, 54, 54, 54, 54));

            bgImage.setScale(.5f);
            bgImage.setSize(56 / bgImage.getScaleX(), 56 / bgImage.getScaleY());
            scaleGroup.addActor(bgImage);

            iconImage = new Image(iconSet.icon);
            // Centres the icon in the 56×56 area, and its centred origin keeps it centred after
            // the 0.5 scale.
            iconImage.setPosition(56 / 2f, 56 / 2f, Align.center);
            iconImage.setOrigin(Align.center);
            iconImage.setScale(.5f);
            scaleGroup.addActor(iconImage);

            setSize(56, 56);
            // Clicking anywhere on the button passes this instance to selectColor.
            Utils.buttonActor(this, () -> selectColor(this));
        }


    }

}
