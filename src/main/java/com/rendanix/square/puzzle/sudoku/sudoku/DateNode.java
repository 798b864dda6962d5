/*
 * Pairs a centred number Label with an invisible Actor carrying a ClickListener, plus an anchor
 * point. setPostion places all three from one coordinate, so the hit area and the point follow the
 * label.
 */
package com.rendanix.square.puzzle.sudoku.sudoku;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class DateNode {
    private Label label;
    private Actor actor;
    public Vector2 point = new Vector2();

    public DateNode(Label.LabelStyle style) {
        label = new Label("1", style);
        // The label text is drawn at one third of the font's size.
        label.setFontScale(1.0f / 3.0f);
        label.setOrigin(Align.center);
        label.setAlignment(Align.center);
        actor = new Actor();
        ClickListener listener = new ClickListener();
        actor.addListener(listener);
    }

    public Actor getActor() {
        return actor;
    }

    public Label getLabel() {
        return label;
    }

    public Vector2 getPoint() {
        return point;
    }

    public Label initLabel(int text, Label.LabelStyle style) {
        label.setText(text + "");
        label.setStyle(style);
        label.setOrigin(Align.center);
        label.setAlignment(Align.center);
        return label;
    }

    public void setLabel(Label.LabelStyle style) {
        label.setStyle(style);
    }

    public void setPostion(float x, float y) {
        label.setPosition(x, y);
        // The hit box is 60x41 and starts 10 left of and 23 above the label origin. The point sits
        // at (x+20, y+47), so a label at (100, 200) gives bounds from (90, 223) and point (120,
        // 247).
        actor.setBounds(x - 10, y + 23, 60, 41);
        point.set(x + 20, y + 47);
    }

}
