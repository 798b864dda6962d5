/*
 * Base for scene2d groups that carry a Style and can be recolored through updateColor; subclasses
 * override the empty hooks.
 */
package com.rendanix.square.puzzle.sudoku.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.rendanix.square.puzzle.sudoku.inter.ColorChangable;

/**
 * 构造时依次执行{@link #init()}和{@link #initLayout()}两个步骤
 */
public class BaseGroup extends Group implements ColorChangable {
    public static class Style{

    }
    protected Style style;
    /**
     * The hooks run before subclass field initializers, so fields they assign must have no
     * initializer of their own.
     */
    public BaseGroup(Style style) {
        this.style = style;

        //初始化id组件
        init();
        //初始化布局
        initLayout();
    }

    protected void init(){

    }

    protected void initLayout() {

    }

    /**
     * 根据主题修改颜色
     */
    @Override
    public void updateColor(){

    }


}
