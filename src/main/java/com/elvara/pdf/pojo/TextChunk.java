/*
 * Holds a run of text with its bounding rectangle and separate edge coordinates, and orders chunks
 * within a line. The edges are independent of the rectangle and stay 0 until their setters are
 * called. compare and inThisArea read only the edges.
 */
package com.elvara.pdf.pojo;

import java.awt.Rectangle;
import java.util.Comparator;

public class TextChunk implements Comparator {

    private Rectangle rectangle; // 文本对应的矩形区域
    private StringBuilder chunk; // 文本

    /**
     * Nothing here keeps these edges in step with rectangle; callers set both.
     */
    private double leftX;
    private double topY;

    private double rightX;
    private double buttomY;

    public TextChunk(Rectangle rectangle, StringBuilder chunk) {
        this.rectangle = rectangle;
        this.chunk = chunk;
    }

    public Rectangle getRectangle() {
        return rectangle;
    }

    public StringBuilder getChunk() {
        return chunk;
    }

    public void setRectangle(Rectangle rectangle) {
        this.rectangle = rectangle;
    }

    public void setChunk(StringBuilder chunk) {
        this.chunk = chunk;
    }

    public double getLeftX() {
        return leftX;
    }

    public void setLeftX(double leftX) {
        this.leftX = leftX;
    }

    public double getTopY() {
        return topY;
    }

    public void setTopY(double topY) {
        this.topY = topY;
    }

    public double getRightX() {
        return rightX;
    }

    public void setRightX(double rightX) {
        this.rightX = rightX;
    }

    public double getButtomY() {
        return buttomY;
    }

    public void setButtomY(double buttomY) {
        this.buttomY = buttomY;
    }

    @Override
    public String toString() {
        return "TextChunk{" +
                "rectangle=" + rectangle +
                ", chunk=" + chunk +
                ", leftX=" + leftX +
                ", topY=" + topY +
                ", rightX=" + rightX +
                ", buttomY=" + buttomY +
                '}';
    }

    /**
     * Chunks with the same bottom edge are ordered by right edge, with the difference truncated to
     * int: right edges 12.7 and 12.2 give 0, while 30 and 12.5 give 17. Chunks with different
     * bottoms, or arguments that are not TextChunk, compare as equal.
     */
    @Override
    public int compare(Object o1, Object o2) {
        if (o1 instanceof TextChunk && o2 instanceof TextChunk) {
            TextChunk textChunk1 = (TextChunk)o1;
            TextChunk textChunk2 = (TextChunk)o2;
            if (textChunk1.getButtomY()==textChunk2.getButtomY()){
                return (int)(textChunk1.getRightX() - textChunk2.getRightX());
            }
        }
        return 0;
    }

    /**
     * True only when this chunk lies strictly between leftX and rightX and its topY exceeds
     * buttomY; equal edges count as outside. Example: edges 10 to 50 with top 100 are inside the
     * band 5 to 60 at buttomY 90, but not at buttomY 100.
     */
    public boolean inThisArea(double leftX, double rightX, double buttomY) {

        if (this.leftX > leftX && rightX > this.rightX && this.topY > buttomY) {
            return true;
        }

        return false;
    }
}
