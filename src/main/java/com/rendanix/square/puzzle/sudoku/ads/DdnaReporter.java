/*
 * Static singleton that relays each event to a single attached DdnaEvents sink and prints a
 * console line before each delivery. attachSink replaces any earlier sink, and passing null stops
 * delivery. Events sent while no sink is attached are dropped, not queued. levelStart is the one
 * method that also prints a line when no sink is attached.
 */
package com.rendanix.square.puzzle.sudoku.ads;

import com.rendanix.square.puzzle.sudoku.MainGame;

import java.util.Map;

/**
 * Forwards events to the attached DdnaEvents sink; nothing is reported while no sink is attached.
 */
public class DdnaReporter {

    /**
     * Created eagerly and final, so every caller shares this one reporter.
     */
    public static final DdnaReporter instance = new DdnaReporter();

    /**
     * Stays null until attachSink runs, and every forwarding method checks it first.
     */
    private DdnaEvents sink;

    public void adClosed(Map<String, Object> properties) {
        if (sink != null) {
            System.out.println("DDNA adClosed!");
            sink.adClosed(properties);
        }
    }

    public void adShow(Map<String, Object> properties) {
        if (sink != null) {
            System.out.println("DDNA adShow!");
            sink.adShow(properties);
        }
    }

    /**
     * Takes a raw Map, so keys and value types are not checked at the call site.
     */
    public void error(Map properties) {
        if (sink != null) {
            System.out.println("DDNA error!");
            sink.error(properties);
        }
    }

    /**
     * Only the sink is kept; the game argument is not stored.
     */
    public void attachSink(DdnaEvents ddnaEventsinit, MainGame game) {
        sink = ddnaEventsinit;
    }

    public void itemCollected(Map properties) {
        if (sink != null) {
            System.out.println("DDNA itemCollected!");
            sink.itemCollected(properties);
        }
    }

    public void itemUsed(Map properties) {
        if (sink != null) {
            System.out.println("DDNA itemUsed!");
            sink.itemUsed(properties);
        }
    }

    public void levelExit(Map properties) {
        if (sink != null) {
            System.out.println("DDNA levelExit!");
            sink.levelExit(properties);
        }
    }

    public void levelStart(Map<String, Object> properties) {
        // Printed on every call, whether or not a sink is attached.
        System.out.println("DDNA levelStart! (fake)");
        if (sink != null) {
            System.out.println("DDNA levelStart!");
            sink.levelStart(properties);
        }
    }

    public void newPlayerType(String playerType) {
        if (sink != null) {
            System.out.println("DDNA newPlayerType!");
            sink.newPlayerType(playerType);
        }
    }

    public void restart(Map properties) {
        if (sink != null) {
            System.out.println("DDNA restart!");
            sink.restart(properties);
        }
    }

}
