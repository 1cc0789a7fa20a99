package com.valtaza.game.jfcz;

/**
 * One level: the needles on the disc at the start, the needles to shoot, the disc's speed in degrees
 * per second and the needles' flight speed in dp per second.
 */
public class JfczLevelData {
    public int initCount;
    public int restCount;
    public float rotateSpeed;
    public float biuSpeed;

    public JfczLevelData(int initCount, int restCount, float rotateSpeed, float biuSpeed) {
        this.initCount = initCount;
        this.restCount = restCount;
        this.rotateSpeed = rotateSpeed;
        this.biuSpeed = biuSpeed;
    }
}
