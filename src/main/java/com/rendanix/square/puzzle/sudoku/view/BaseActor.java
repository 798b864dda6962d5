/*
 * Base group for themed widgets. The constructor stores the config, then calls readConfig and
 * buildChildren in that order, so subclasses cast the config before creating children. execute is
 * the Callback hook.
 */
package com.rendanix.square.puzzle.sudoku.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.rendanix.square.puzzle.sudoku.core.Callback;

public class BaseActor extends Group implements Callback {
    protected ActorConfig config;

    public BaseActor(ActorConfig config) {
        this.config = config;
        readConfig();
        buildChildren();
    }

    public static class ActorConfig {
        // 派生类可添加更多自定义属性
    }

    protected void readConfig() {
        // 派生类实现具体逻辑
    }

    protected void buildChildren() {
        // 派生类添加子 Actor
    }

    @Override
    public void execute() {
        // 派生类实现具体逻辑
    }
}
