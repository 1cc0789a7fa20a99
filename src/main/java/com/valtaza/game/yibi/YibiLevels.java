package com.valtaza.game.yibi;

import java.util.ArrayList;
import java.util.List;

/**
 * The puzzles: one level per page, each level a list of roads on a grid of its own size. Each road
 * lists cell positions (row × columns + column), first the start, every cell an orthogonal
 * neighbour of the one before it.
 */
public class YibiLevels {

    /** Rows and columns of each level's grid. */
    private static final int[][] SIZES = {
            {4, 4},
            {5, 5},
            {6, 5}
    };

    private static final int[][][] ROADS = {
        {
            {14, 15, 11, 10, 6, 2, 1, 0},
            {14, 10, 9, 13, 12, 8, 4, 5, 1, 0},
            {2, 6, 10, 14, 13, 12, 8, 9, 5, 1, 0},
            {7, 11, 15, 14, 10, 6, 5, 9, 13, 12, 8, 4},
            {2, 3, 7, 11, 10, 14, 13, 9, 5, 1, 0, 4, 8, 12},
            {9, 13, 12, 8, 4, 0, 1, 5, 6, 2, 3, 7, 11, 15, 14, 10}
        },
        {
            {22, 23, 18, 17, 16, 11, 12, 7, 2, 1, 0, 5, 10, 15, 20},
            {0, 5, 6, 1, 2, 7, 8, 13, 18, 19, 24, 23, 22, 21, 20, 15, 10},
            {0, 1, 2, 7, 12, 11, 10, 15, 16, 17, 22, 23, 24, 19, 18, 13, 8, 3, 4},
            {2, 7, 6, 11, 10, 15, 16, 21, 22, 23, 18, 17, 12, 13, 8, 3, 4, 9, 14, 19, 24},
            {23, 22, 21, 20, 15, 10, 11, 16, 17, 12, 7, 8, 13, 18, 19, 14, 9, 4, 3, 2, 1, 0, 5},
            {0, 5, 6, 1, 2, 3, 4, 9, 8, 7, 12, 13, 18, 17, 16, 11, 10, 15, 20, 21, 22, 23, 24, 19, 14}
        },
        {
            {3, 2, 1, 0, 5, 6, 7, 12, 17, 22, 23, 28, 27, 26, 25, 20, 15, 16, 11, 10},
            {17, 18, 23, 28, 27, 26, 21, 16, 15, 10, 11, 6, 7, 12, 13, 8, 3, 4, 9, 14, 19, 24},
            {15, 20, 25, 26, 27, 22, 23, 18, 17, 12, 7, 6, 1, 2, 3, 4, 9, 8, 13, 14, 19, 24, 29, 28},
            {12, 7, 6, 1, 0, 5, 10, 15, 20, 21, 16, 17, 22, 27, 28, 29, 24, 19, 14, 9, 4, 3, 8, 13, 18, 23},
            {5, 10, 11, 12, 7, 8, 13, 18, 17, 22, 21, 16, 15, 20, 25, 26, 27, 28, 23, 24, 19, 14, 9, 4, 3, 2, 1, 6},
            {22, 17, 16, 15, 10, 11, 12, 13, 8, 7, 6, 5, 0, 1, 2, 3, 4, 9, 14, 19, 18, 23, 24, 29, 28, 27, 26, 25, 20, 21}
        }
    };

    public static int getLevelCount() {
        return ROADS.length;
    }

    public static List<YibiRoad> getRoads(int level) {
        List<YibiRoad> roads = new ArrayList<>();
        for (int[] road : ROADS[level]) {
            List<Integer> roadList = new ArrayList<>();
            for (int pos : road) {
                roadList.add(pos);
            }
            roads.add(new YibiRoad(SIZES[level][0], SIZES[level][1], roadList));
        }
        return roads;
    }
}
