package com.valtaza.game.shudu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/** The sudoku keyboard and the boards: a random valid solution with cells removed by level. */
public class ShuDuUtil {

    private static final Random RANDOM = new Random();

    /** The twelve keys in the order of the keyboard's images: 1 2 3 complete, 4 5 6 next, 7 8 9 delete. */
    public static List<SdNumBtnBean> getNumBtnList() {
        List<SdNumBtnBean> list = new ArrayList<>();
        for (int row = 0; row < 3; row++) {
            for (int i = 1; i <= 3; i++) {
                list.add(new SdNumBtnBean(String.valueOf(row * 3 + i), SdNumBtnBean.Type.NUM));
            }
            if (row == 0) {
                list.add(new SdNumBtnBean("complete", SdNumBtnBean.Type.COMPLETE));
            } else if (row == 1) {
                list.add(new SdNumBtnBean("next", SdNumBtnBean.Type.NEXT));
            } else {
                list.add(new SdNumBtnBean("delete", SdNumBtnBean.Type.CLEAR));
            }
        }
        return list;
    }

    /** A 9x9 board (0 = empty) whose given cells are the level's share of a random valid solution. */
    public static int[][] generateNumbers(ShuDuLevel level) {
        // The base pattern is a valid sudoku; permuting the digits, the rows within a band, the bands,
        // the columns within a stack and the stacks keeps it valid.
        List<Integer> digits = shuffled(9);
        int[] rows = order();
        int[] cols = order();
        int[][] board = new int[9][9];
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                board[r][c] = digits.get((rows[r] * 3 + rows[r] / 3 + cols[c]) % 9) + 1;
            }
        }
        List<Integer> cells = shuffled(81);
        int remove = 81 - Math.round(81 * level.givenShare);
        for (int i = 0; i < remove; i++) {
            board[cells.get(i) / 9][cells.get(i) % 9] = 0;
        }
        return board;
    }

    private static int[] order() {
        List<Integer> bands = shuffled(3);
        int[] order = new int[9];
        for (int b = 0; b < 3; b++) {
            List<Integer> inBand = shuffled(3);
            for (int i = 0; i < 3; i++) {
                order[b * 3 + i] = bands.get(b) * 3 + inBand.get(i);
            }
        }
        return order;
    }

    private static List<Integer> shuffled(int n) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(i);
        }
        Collections.shuffle(list, RANDOM);
        return list;
    }
}
