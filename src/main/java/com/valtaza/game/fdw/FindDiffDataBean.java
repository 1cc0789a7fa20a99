package com.valtaza.game.fdw;

/** One level: a grid of rightText with errTextCount cells showing the look-alike errText. */
public class FindDiffDataBean {

    public String rightText;
    public String errText;
    public int errTextCount;

    public FindDiffDataBean(String rightText, String errText, int errTextCount) {
        this.rightText = rightText;
        this.errText = errText;
        this.errTextCount = errTextCount;
    }
}
