/*
 * Each bean pairs a shown character with its look-alike and the number of cells showing the
 * look-alike, growing from 1 to 5 down the list; a level's number is its index here.
 */
package com.valtaza.game.fdw;

import java.util.Arrays;
import java.util.List;

/** The levels, in order: pairs of look-alike single characters. */
public class FindDiffWordDataProvider {

    /**
     * Arrays.asList gives a fixed-size list: adding or removing levels at run time throws.
     */
    public static final List<FindDiffDataBean> sDataList = Arrays.asList(
            new FindDiffDataBean("己", "已", 1),
            new FindDiffDataBean("日", "曰", 2),
            new FindDiffDataBean("未", "末", 2),
            new FindDiffDataBean("土", "士", 3),
            new FindDiffDataBean("人", "入", 3),
            new FindDiffDataBean("大", "太", 3),
            new FindDiffDataBean("王", "玉", 4),
            new FindDiffDataBean("天", "夫", 4),
            new FindDiffDataBean("贝", "见", 4),
            new FindDiffDataBean("鸟", "乌", 5),
            new FindDiffDataBean("免", "兔", 5),
            new FindDiffDataBean("戊", "戌", 5)
    );
}
