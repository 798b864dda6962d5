/*
 * Looks for a W-Wing: two empty cells in different boxes holding the same two candidates, linked
 * by a row or column where one of those digits fits in exactly two cells, one seeing each cell of
 * the pair. The other digit can then be removed from cells that see both. getHint collects the
 * two-candidate cells and pairs them, getCommonAffectArea lists cells seeing both, and search
 * tries each row and column as the link, once for each order of the two digits. Digits are 0-based
 * and cells are packed as row*9+col.
 */
package com.rendanix.square.puzzle.sudoku.solver;

import com.badlogic.gdx.utils.Array;
import com.rendanix.square.puzzle.sudoku.actor.ButtonActor;
import com.rendanix.square.puzzle.sudoku.utils.Log;

public class SolverWWing {
    /**
     * 候选数num在方格数组中恰好出现两次时，返回两个位置的编码（第一个*9+第二个），否则返回-1
     */
    private static int findPairOfCandidates(ButtonActor[] actions, int num) {
        int result = 0; //符合条件的个数
        int right = 0;
        for (int i = 0; i < actions.length; i++) {
            if (actions[i].getNumber() == 0 && actions[i].mark[num]) {
                result++;
                // Each match moves the earlier index up one base-9 place: matches at 2 and 6 give
                // 2, then 2*9+6=24, which decodes as 24/9=2 and 24%9=6. A first match at 0 still
                // decodes, since 0*9+5 gives 0 and 5.
                right = right * 9 + i;
            }
        }
        // Only exactly two matches form a link; one or three leave the digit without a forced
        // choice between two cells.
        if (result == 2) return right;
        else return -1;
    }

    /**
     * True when the two cells see each other by row, column or box; identical cells also return
     * true.
     */
    private static boolean sharesUnit(int i1, int j1, int i2, int j2) {
        //判定同行或同列
        if (i1 == i2 || j1 == j2) return true;
        //判定同小宫格
        if (i1 / 3 == i2 / 3 && j1 / 3 == j2 / 3) return true;
        return false; //这两个方格没有共同的内容
    }

    /**
     * 获取两个方格的共同影响区域
     */
    public static Array<Integer> getCommonAffectArea(ButtonActor midA, ButtonActor midB) {
        Array<Integer> affectArea = new Array<Integer>();
        int i1 = midA.getI() / 3;
        int i2 = midB.getI() / 3;
        int j1 = midA.getJ() / 3;
        int j2 = midB.getJ() / 3;

        // In the same box every other cell of that box sees both; getHint never reaches this
        // branch because it skips same-box pairs.
        if (i1 == i2 && j1 == j2) {
            for (int i = 0; i < 9; i++) {
                int x = i1 * 3 + i / 3;
                int y = j1 * 3 + i % 3;
                if (midA.getI() == x && midA.getJ() == y) continue;
                if (midB.getI() == x && midB.getJ() == y) continue;
                affectArea.add(x * 9 + y);
            }
        } else if (midA.getI() != midB.getI() && midA.getJ() != midB.getJ()) {
            // For A at (1,1) and B at (2,5) this adds (1,3),(1,4),(1,5) in A's row inside B's box
            // and (2,0),(2,1),(2,2) in B's row inside A's box.
            if (i1 == i2) { //同一行小宫格，跨两个小宫格
                for (int i = 0; i < 3; i++) {
                    affectArea.add(midA.getI() * 9 + j2 * 3 + i);
                    affectArea.add(midB.getI() * 9 + j1 * 3 + i);
                }
            } else if (j1 == j2) { //同一列小宫格，跨两个小宫格
                for (int i = 0; i < 3; i++) {
                    affectArea.add((i1 * 3 + i) * 9 + midB.getJ());
                    affectArea.add((i2 * 3 + i) * 9 + midA.getJ());
                }
            } else { //不同行也不同列
                // Only the two crossing cells see both: A at (0,1) and B at (4,7) give 0*9+7=7 and
                // 4*9+1=37.
                affectArea.add(midA.getI() * 9 + midB.getJ());
                affectArea.add(midB.getI() * 9 + midA.getJ());
            }
        }
        return affectArea;
    }

    /**
     * W-Wing
     * 1. 搜索所有两个候选数的方格
     * 2.两方格不在同一小九宫格
     * 3.两方格有共同的两个候选数（数组）
     * 4.某行/某列中其中一个候选数恰好出现两次，且分别与两方格相关
     * 5.查找共同影响区域（同行*2、同列*2、同小宫格*1）
     * 6.查找共同影响区域内的方格是否有另一个候选数
     * 总结：一个2空格组合+两个single对
     */
    public static HintResult getHint(ButtonActor[][] actions, boolean printAll) {
        Log.d("", "\n\nSkill W Wings");
        //1. 寻找双候选数的方格
        ButtonActor[] twocandidates = new ButtonActor[81];
        int index = 0;
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                // Only empty cells with exactly two marks can be wing ends; at most 81 exist, so
                // the array always has room.
                if (actions[i][j].getNumber() == 0 && actions[i][j].calcMarkCount() == 2) {
                    twocandidates[index] = actions[i][j];
                    index++;
                }
            }
        }

        // 2.判断是否同小宫格,不同才有策略  3.取两个方格的同数字候选组
        int[] twonumber = new int[2];
        Array<Integer> common = new Array<Integer>();
        for (int i = 0; i < index; i++) {
            for (int j = i + 1; j < index; j++) {
                //  2.判断是否同小宫格,不同才有策略
                if (twocandidates[i].getI() / 3 == twocandidates[j].getI() / 3
                        && twocandidates[i].getJ() / 3 == twocandidates[j].getJ() / 3) continue;
                //  3.取两个方格的同数字候选组。并判断是否有两个数字一致
                int result = 0;
                for (int k = 0; k < 9; k++) {
                    if (twocandidates[i].mark[k] && twocandidates[j].mark[k]) {
                        twonumber[result] = k;
                        result++;
                    }
                }
                // Both cells hold two marks, so two shared marks means identical pairs; twonumber
                // keeps them as 0-based digits.
                if (result != 2) continue; //两个方格没有且仅有2个公共数
                // 5.获取两个空格的共同影响区域
                common = getCommonAffectArea(twocandidates[i], twocandidates[j]);
                // The area is empty only for pairs in the same row or column, which are skipped
                // here.
                if (common.size <= 0) continue; //没有公共影响区域
                // 3.1判定是否存在single对，存在且影响区域有数字，搜索结果！！！！
                HintResult result1 = search(twocandidates[i], twocandidates[j], actions, common,
                        twonumber[0], twonumber[1]);
                if (result1 != null) {
                    if (printAll) result1.print();
                    else return result1;
                }
                //搜索两数字配对可能性
                HintResult result2 = search(twocandidates[i], twocandidates[j], actions, common,
                        twonumber[1], twonumber[0]);
                if (result2 != null) {
                    if (printAll) result2.print();
                    else return result2;
                }
            }
        }
        return null;
    }

    /**
     * 搜索wings结果：3.1判定是否存在single对，存在且影响区域有数字，搜索结果！！！！
     *
     * @param midA 同组第一个空格
     * @param midB 同组第二个空格
     * @param a    第一个数字
     * @param b    第二个数字
     */
    public static HintResult search(ButtonActor midA, ButtonActor midB, ButtonActor[][] actions, Array<Integer> common, int a, int b) {
        //判定a是否有对，保存对的信息，且和A/B有效配合
        ButtonActor[] rowActions = new ButtonActor[9];
        for (int i = 0; i < 9; i++) {
            // Skipping the rows of A and B keeps the link cells distinct from the pair itself.
            if (i == midA.getI() || i == midB.getI()) continue; //排除公共空格所在行
            //遍历单个行
            for (int j = 0; j < 9; j++) {
                rowActions[j] = actions[i][j];
            }

            //存在，则判定是否对应满足条件
            //满足条件：对中两个方格分别与A、B同行、同列或同小宫格
            //Step3.2：
            int singleRow = findPairOfCandidates(rowActions, a);
            if (singleRow == -1) continue; //没有出现两次
            int singlen1 = singleRow / 9; //第一个位置（列）
            int singlen2 = singleRow % 9; //第二个位置（列）
            int canXCombine = -1;
            // One link end must see A and the other B; the order found decides which end goes into
            // number[0] so that it stays paired with A.
            if (sharesUnit(i, singlen1, midA.getI(), midA.getJ())
                    && sharesUnit(i, singlen2, midB.getI(), midB.getJ())) {
                canXCombine = 1;// A选左，B选右
            } else if (sharesUnit(i, singlen2, midA.getI(), midA.getJ())
                    && sharesUnit(i, singlen1, midB.getI(), midB.getJ())) {
                canXCombine = 2;// A选右，B选左
            }
            if (canXCombine == -1) continue; //不满足条件

            // Step4: 在公共区域查找是否存在有候选数b的方格
            Array<Integer> lastAB = new Array<Integer>();
            for (int k = 0; k < common.size; k++) {
                int m = common.get(k) / 9;
                int n = common.get(k) % 9;
                if (actions[m][n].getNumber() == 0 && actions[m][n].mark[b]) {
                    lastAB.add(m * 9 + n);
                }
            }
            if (lastAB.size <= 0) continue; //不存在

            HintResult hint = new HintResult();
            hint.skillType = SkillType.W_Wing;
            // row and col hold the packed cell indexes of A and B here, not coordinates.
            hint.row = midA.getI() * 9 + midA.getJ();
            hint.col = midB.getI() * 9 + midB.getJ();
            hint.type = PosType.Row;
            // Packs link row, link digit and eliminated digit: row 5, a=2, b=7 gives 405+18+7=430,
            // decoded by /81, then %81/9, then %9.
            hint.numI = i * 81 + a * 9 + b;
            hint.number = new int[2];
            if (canXCombine == 1) {
                hint.number[0] = i * 9 + singlen1;
                hint.number[1] = i * 9 + singlen2;
            } else {
                hint.number[0] = i * 9 + singlen2;
                hint.number[1] = i * 9 + singlen1;
            }

            hint.pos = new int[lastAB.size];
            for (int k = 0; k < lastAB.size; k++) {
                hint.pos[k] = lastAB.get(k);
            }

            // The first qualifying row wins; columns are tried only if no row works.
            return hint;
        }

        for (int j = 0; j < 9; j++) {
            if (j == midA.getJ() || j == midB.getJ()) continue; //排除公共空格所在列
            //遍历单个列
            for (int i = 0; i < 9; i++) {
                // rowActions is reused to hold this column's cells from top to bottom.
                rowActions[i] = actions[i][j];
            }

            //存在，则判定是否对应满足条件
            //满足条件：对中两个方格分别与A、B同行、同列或同小宫格
            //Step3.2：
            int singleRow = findPairOfCandidates(rowActions, a);
            if (singleRow == -1) continue; //没有出现两次
            int singlen1 = singleRow / 9; //第一个位置（行）
            int singlen2 = singleRow % 9; //第二个位置（行）
            int canXCombine = -1;
            if (sharesUnit(singlen1, j, midA.getI(), midA.getJ())
                    && sharesUnit(singlen2, j, midB.getI(), midB.getJ())) {
                canXCombine = 1;// A选左，B选右
            } else if (sharesUnit(singlen2, j, midA.getI(), midA.getJ())
                    && sharesUnit(singlen1, j, midB.getI(), midB.getJ())) {
                canXCombine = 2;// A选右，B选左
            }
            if (canXCombine == -1) continue; //不满足条件

            // Step4: 在公共区域查找是否存在有候选数b的方格
            Array<Integer> lastAB = new Array<Integer>();
            for (int k = 0; k < common.size; k++) {
                int m = common.get(k) / 9;
                int n = common.get(k) % 9;
                if (actions[m][n].getNumber() == 0 && actions[m][n].mark[b]) {
                    lastAB.add(m * 9 + n);
                }
            }
            if (lastAB.size <= 0) continue; //不存在

            HintResult hint = new HintResult();
            hint.skillType = SkillType.W_Wing;
            hint.row = midA.getI() * 9 + midA.getJ();
            hint.col = midB.getI() * 9 + midB.getJ();
            // Column links are tagged Col, and numI packs the column index j in place of a row.
            hint.type = PosType.Col;
            hint.numI = j * 81 + a * 9 + b;
            hint.number = new int[2];
            if (canXCombine == 1) {
                hint.number[0] = singlen1 * 9 + j;
                hint.number[1] = singlen2 * 9 + j;
            } else {
                hint.number[0] = singlen2 * 9 + j;
                hint.number[1] = singlen1 * 9 + j;
            }

            hint.pos = new int[lastAB.size];
            for (int k = 0; k < lastAB.size; k++) {
                hint.pos[k] = lastAB.get(k);
            }
            return hint;
        }

        return null;
    }

}
