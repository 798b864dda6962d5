/*
 * Singleton front for DDNA analytics: init stores a DdnaHelper, and each event method prints a
 * console line and forwards its argument to that helper. Until init runs, or if it is given null,
 * every event is dropped without error because each forwarder checks the helper for null first.
 * The MainGame passed to init is not kept.
 */
package com.rendanix.square.puzzle.sudoku.ads;

import com.rendanix.square.puzzle.sudoku.MainGame;

import java.util.Map;

public class DdnaManager {
    public static final DdnaManager instance = new DdnaManager();
    private DdnaHelper ddnaHelper;

    public void adClosed(Map<String, Object> params) {
        if (ddnaHelper != null) {
            System.out.println("DDNA adClosed!");
            ddnaHelper.adClosed(params);
        }
    }

    public void adShow(Map<String, Object> params) {
        if (ddnaHelper != null) {
            System.out.println("DDNA adShow!");
            ddnaHelper.adShow(params);
        }
    }

    public void error(Map params) {
        if (ddnaHelper != null) {
            System.out.println("DDNA error!");
            ddnaHelper.error(params);
        }
    }

    /**
     * Replaces any helper set earlier; calling again with null turns all forwarding off.
     */
    public void init(DdnaHelper ddnaHelper, MainGame mainGame) {
        this.ddnaHelper = ddnaHelper;
    }

    public void itemCollected(Map params) {
        if (ddnaHelper != null) {
            System.out.println("DDNA itemCollected!");
            ddnaHelper.itemCollected(params);
        }
    }

    public void itemUsed(Map params) {
        if (ddnaHelper != null) {
            System.out.println("DDNA itemUsed!");
            ddnaHelper.itemUsed(params);
        }
    }

    public void levelExit(Map params) {
        if (ddnaHelper != null) {
            System.out.println("DDNA levelExit!");
            ddnaHelper.levelExit(params);
        }
    }

    /**
     * Prints its first line even when no helper is set, unlike the other forwarders, and calls the
     * helper's levelStart.
     */
    public void levelStarted(Map<String, Object> params) {
        System.out.println("DDNA levelStart! (fake)");
        if (ddnaHelper != null) {
            System.out.println("DDNA levelStart!");
            ddnaHelper.levelStart(params);
        }
    }

    public void newPlayerType(String pType) {
        if (ddnaHelper != null) {
            System.out.println("DDNA newPlayerType!");
            ddnaHelper.newPlayerType(pType);
        }
    }

    public void restart(Map params) {
        if (ddnaHelper != null) {
            System.out.println("DDNA restart!");
            ddnaHelper.restart(params);
        }
    }
}
