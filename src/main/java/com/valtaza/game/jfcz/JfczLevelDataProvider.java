package com.valtaza.game.jfcz;

/**
 * Builds the levels: each one starts with one needle more on the disc, has one more to shoot every
 * second level, and turns and shoots faster. The last level is the last whose needles fill at most
 * half of the places around the disc.
 */
public class JfczLevelDataProvider {
    private int maxPointCount;

    public JfczLevelDataProvider(int maxPointCount) {
        this.maxPointCount = maxPointCount;
    }

    public void setMaxPointCount(int maxPointCount) {
        this.maxPointCount = maxPointCount;
    }

    /** The data of a level (from 1), or null past the last level. */
    public JfczLevelData getLevelData(int level) {
        int initCount = level + 1;
        int restCount = 4 + (level - 1) / 2;
        if (level < 1 || (initCount + restCount) * 2 > maxPointCount) {
            return null;
        }
        return new JfczLevelData(initCount, restCount, 60 + 10 * (level - 1), 600 + 20 * (level - 1));
    }
}
