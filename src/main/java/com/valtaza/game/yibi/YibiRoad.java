package com.valtaza.game.yibi;

import java.util.List;

/**
 * One puzzle: a grid of rows by columns and its road, the ordered cell positions to pass, first
 * the start.
 */
public class YibiRoad {

    private final int rows;
    private final int columns;
    private final List<Integer> roadList;

    public YibiRoad(int rows, int columns, List<Integer> roadList) {
        this.rows = rows;
        this.columns = columns;
        this.roadList = roadList;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    public List<Integer> getRoadList() {
        return roadList;
    }
}
