/*
 * Saves and reloads puzzles as SudokuMessages.PuzzleMessage files in a "history" directory. The
 * instance from ins() creates that directory and deletes files older than six days when it is
 * first built. getAllHistory then sorts the files oldest first, turns each one into a map through
 * loadHistory, and groups the maps as today, yesterday or older. The key constants name the
 * entries of both kinds of map.
 */
package com.rendanix.square.puzzle.sudoku.utils;

import com.badlogic.gdx.utils.Array;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.SudokuMessages;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史记录
 */
public class HistoryManager
{
    
    /**
     * Keys of each map built by loadHistory.
     */
    public final static String levelKey    = "level";
    public final static String timeKey     = "time";
    public final static String errorKey    = "error";
    public final static String statusKey   = "status";
    public final static String puzzleKey   = "puzzle";
    public final static String puzzleOldKey = "puzzleOld";
    public final static String puzzleAnsKey = "puzzleAns";
    public final static String pathKey      = "path";
    
    /**
     * Keys of the grouping returned by getAllHistory.
     */
    public final static String todayKey     = "today";
    public final static String yesterKey    = "yesterday";
    public final static String olderKey     = "older";
    
    private static HistoryManager     instance;
    
    private HistoryManager()
    {
        File historyFile = MainGame.doodleHelper.createFileVariable("history");
        if (!historyFile.exists())
        {
            historyFile.mkdir();
        }
        
        // Whole days since the epoch, so days turn over at midnight UTC. With today at day 19000,
        // a file from day 18993 (difference 7) is deleted and one from day 18994 is kept.
        long todayTime = System.currentTimeMillis()/(1000*60*60*24);
        for (File file : historyFile.listFiles())
        {
            long fileDay = file.lastModified()/(1000*60*60*24);
            if (todayTime - fileDay > 6)
            {
                file.delete();
            }
        }
    }
    
    /**
     * A cell with any MASK_Number bit keeps its value with those bits cleared, one with only
     * MASK_Pencil bits becomes 0, and any other value is copied as is. The list needs at least 81
     * entries.
     */
    private int[] toPuzzleArray(List<Integer> list)
    {
        int[] puzzle = new int[81];
        for (int i=0; i<81 ; i++)
        {
            int val = list.get(i);
            if ((val&MainGame.MASK_Number)>0)
            {
                puzzle[i] = val&~MainGame.MASK_Number;
            }
            else if ((val&MainGame.MASK_Pencil)>0)
            {
                puzzle[i] = 0;
            }
            else
            {
                puzzle[i] = val;
            }
        }
        return puzzle;
    }

    private int[] toIntArray(List<Integer> list)
    {
        int[] puzzle = new int[81];
        for (int i=0; i<81 ; i++)
        {
            puzzle[i] = list.get(i);
        }
        return puzzle;
    }
    
    /**
     * The puts run only after parseFrom succeeds, so an IOException, including a missing file,
     * yields an empty map with no pathKey instead of an exception. The stream is closed in finally
     * either way.
     */
    private Map<String, Object> loadHistory(String fullPath)
    {
        Map<String, Object> ret = new HashMap<String, Object>();
        InputStream input = null;
        try
        {
            input = new BufferedInputStream(new FileInputStream(fullPath));
            SudokuMessages.PuzzleMessage puzzleMsg = SudokuMessages.PuzzleMessage.parseFrom(input);
            
            ret.put(levelKey, puzzleMsg.getLevel());
            ret.put(timeKey, puzzleMsg.getTimeCost());
            ret.put(errorKey, puzzleMsg.getTotalErrorCount());
            ret.put(statusKey, puzzleMsg.getGameStatus());
            
            ret.put(puzzleKey, toPuzzleArray(puzzleMsg.getPuzzleList()));
            ret.put(puzzleOldKey, toIntArray(puzzleMsg.getPuzzleOldList()));
            ret.put(puzzleAnsKey, toIntArray(puzzleMsg.getPuzzleAnsList()));
            ret.put(pathKey, fullPath);
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            if (input != null)
            {
                try
                {
                    input.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
    
    /**
     * Time 42 gives history/dc-42 for a daily challenge and history/42 otherwise.
     */
    public static String getHistoryFilePath(boolean isDailyChanllenge, int time)
    {
        return isDailyChanllenge?"history/dc-"+time:"history/"+time;
    }
    
    /**
     * Built lazily on the first call, so the directory setup and purge run only then.
     */
    public static HistoryManager ins()
    {
        if (instance == null)
        {
            instance = new HistoryManager();
        }
        return instance;
    }
    
    public Map<String, Array> getAllHistory()
    {
        Map<String, Array> ret = new HashMap<String, Array>();
        long todayTime = System.currentTimeMillis()/(1000*60*60*24);
        Array todayList = new Array();
        Array yesterdayList = new Array();
        Array olderList = new Array();
        
        ret.put(todayKey, todayList);
        ret.put(yesterKey, yesterdayList);
        ret.put(olderKey, olderList);
        File historyFile = MainGame.doodleHelper.createFileVariable("history");
        File[] files = historyFile.listFiles();
        int i=0;
        int j=0;
        int k = 0;
        int length = files.length;
        // Insertion sort on lastModified: each file is swapped below every earlier file that is
        // newer, leaving the oldest first. Times [3,1,2] become [1,3,2], then [1,2,3].
        for (i=0; i<length ; i++)
        {
            j = k = i;
            while (j>-1)
            {
                if(files[k].lastModified()<files[j].lastModified())
                {
                    File temp = files[k];
                    files[k] = files[j];
                    files[j] = temp;
                    k = j;
                }
                j--;
            }
        }
        // Files dated neither today nor yesterday, including ones dated in the future, go to
        // older. Each list keeps the oldest-first order.
        for (File file :files)
        {
            long fileDay = file.lastModified()/(1000*60*60*24);
            if (todayTime == fileDay)
            {
                todayList.add(loadHistory(file.getPath()));
            }
            else if (todayTime-1 == fileDay)
            {
                yesterdayList.add(loadHistory(file.getPath()));
            }
            else
            {
                olderList.add(loadHistory(file.getPath()));
            }
                
        }
        return ret;
    }
}
