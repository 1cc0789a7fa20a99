package com.valtaza.game.shudu;

/** A key of the sudoku keyboard. */
public class SdNumBtnBean {

    public enum Type {
        NUM, CLEAR, COMPLETE, NEXT
    }

    public String name;
    public Type type;

    public SdNumBtnBean(String name, Type type) {
        this.name = name;
        this.type = type;
    }
}
