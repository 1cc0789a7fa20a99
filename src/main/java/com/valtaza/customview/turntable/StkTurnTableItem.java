package com.valtaza.customview.turntable;

/**
 * One sector of the wheel: its text and colours; a text size of 0 takes the wheel's.
 */
public class StkTurnTableItem {
    public String text;
    public int bgColor;
    public int textColor;
    public float textSize;
}
