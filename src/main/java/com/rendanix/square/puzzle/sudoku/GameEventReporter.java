/*
 * Turns game-side event maps into DDNA events and records them through DDNA.instance(). Every
 * map-taking override runs the same steps: read the shared MyApplication.ddnaEnabled gate, write a
 * debug line, build an Event named after the method, copy values for the keys in the matching
 * parameter list from DdnaEvents, then record the event. The gate is false until
 * MyApplication.initLauncherIfSupported sets it from the device locale's country, so events
 * reported before that call are dropped. The maps are only read, never changed.
 */
package com.rendanix.square.puzzle.sudoku;

import com.rendanix.square.puzzle.sudoku.ads.DdnaEvents;
import com.rendanix.square.puzzle.sudoku.common.Logger2;
import com.brasatec.android.sdk.DDNA;
import com.brasatec.android.sdk.Event;

import java.util.Map;

/**
 * Sends DDNA events only when MyApplication.ddnaEnabled is set. Every method returns before logging or
 * building anything otherwise.
 */
public class GameEventReporter extends DdnaEvents {
    @Override
    public void adClosed(Map<String, Object> map) {
        if (!MyApplication.ddnaEnabled) return;
        Logger2.debug("DDNA Event", "adClosed");
        // Any exception from building or recording the event is caught and printed here, so an
        // analytics failure never reaches the caller.
        try {
            Event adClosedEvent = new Event("adClosed");
            // Only keys listed in adClosedParams are copied. Extra keys in the map are dropped,
            // and a key that is absent or maps to null is left off the event instead of being sent
            // empty.
            for (String s : adClosedParams) {
                // A null map throws on the first key read; the catch below swallows it, so no
                // event is recorded. An empty parameter list never reads the map, so the event is
                // then recorded with no params.
                if (map.get(s) != null) {
                    adClosedEvent.putParam(s, map.get(s));
                }
            }
            // Recorded even when none of the listed keys had a value, so the event can arrive with
            // no params at all.
            DDNA.instance().recordEvent(adClosedEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void adShow(Map<String, Object> map) {
        if (!MyApplication.ddnaEnabled) return;
        Logger2.debug("DDNA Event", "adShow");
        try {
            Event adShowEvent = new Event("adShow");
            // Same whitelist copy as adClosed, driven by adShowParams.
            for (String s : adShowParams) {
                if (map.get(s) != null) {
                    adShowEvent.putParam(s, map.get(s));
                }
            }
            DDNA.instance().recordEvent(adShowEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void error(Map<String, Object> map) {
        if (!MyApplication.ddnaEnabled) return;
        Logger2.debug("DDNA Event", "error");
        try {
            Event errorEvent = new Event("error");
            // Same whitelist copy, driven by hintParams.
            for (String s : hintParams) {
                if (map.get(s) != null) {
                    errorEvent.putParam(s, map.get(s));
                }
            }
            DDNA.instance().recordEvent(errorEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void itemCollected(Map map) {
        if (!MyApplication.ddnaEnabled) return;
        Logger2.debug("DDNA Event", "itemCollected");
        try {
            Event itemCollectedEvent = new Event("itemCollected");
            // Same filtered copy, driven by itemCollectedParams.
            for (String s : itemCollectedParams) {
                if (map.get(s) != null) {
                    itemCollectedEvent.putParam(s, map.get(s));
                }
            }
            DDNA.instance().recordEvent(itemCollectedEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void itemUsed(Map map) {
        if (!MyApplication.ddnaEnabled) return;
        Logger2.debug("DDNA Event", "itemUsed");
        try {
            Event itemUsedEvent = new Event("itemUsed");
            // Same filtered copy, driven by itemUsedParams.
            for (String s : itemUsedParams) {
                if (map.get(s) != null) {
                    itemUsedEvent.putParam(s, map.get(s));
                }
            }
            DDNA.instance().recordEvent(itemUsedEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void levelExit(Map map) {
        if (!MyApplication.ddnaEnabled) return;
        Logger2.debug("DDNA Event", "levelExit");
        try {
            Event levelExitEvent = new Event("levelExit");
            // Same filtered copy, driven by levelExitParams.
            for (String s : levelExitParams) {
                if (map.get(s) != null) {
                    levelExitEvent.putParam(s, map.get(s));
                }
            }
            DDNA.instance().recordEvent(levelExitEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void levelStart(Map<String, Object> map) {
        if (!MyApplication.ddnaEnabled) return;
        Logger2.debug("DDNA Event", "levelStart");
        try{
            Event levelStartEvent = new Event("levelStart");
            // Same filtered copy, driven by levelStartParams; a key absent from the map is left
            // off.
            for (String s : levelStartParams) {
                if (map.get(s) != null) {
                    levelStartEvent.putParam(s, map.get(s));
                }
            }
            DDNA.instance().recordEvent(levelStartEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the only event with a fixed parameter instead of a whitelist; playerType is passed
     * through as given.
     */
    @Override
    public void newPlayerType(String playerType) {
        if (!MyApplication.ddnaEnabled) return;
        Logger2.debug("DDNA Event", "newPlayerType");
        try{
            Event newPlayerT = new Event("newPlayerType");
            // Unlike the map-driven methods, there is no null check here, so a null playerType is
            // passed to putParam as is.
            newPlayerT.putParam("playerType", playerType);
            DDNA.instance().recordEvent(newPlayerT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void restart(Map map) {
        if (!MyApplication.ddnaEnabled) return;
        Logger2.debug("DDNA Event", "restart");
        try {
            Event restartEvent = new Event("restart");
            // Same filtered copy, driven by restartParams.
            for (String s : restartParams) {
                if (map.get(s) != null) {
                    restartEvent.putParam(s, map.get(s));
                }
            }
            DDNA.instance().recordEvent(restartEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
