/*
 * Holds the leftX, rightX, topY and buttonY edges of one table element. covertChunkToTableElement
 * fills all four from a TextChunk, and the setters change them one at a time.
 */
package com.elvara.pdf.table;

import com.elvara.pdf.pojo.TextChunk;

/**
 * 表格元素的位置：左右 X 与上下 Y
 */
public abstract class AbstractElement {

    private double leftX;
    private double rightX;
    private double topY;
    private double buttonY;

    /**
     * Copies the chunk's box edges into this element.
     */
    public void covertChunkToTableElement(TextChunk textChunk) {
        // Overwrites every edge, so values set earlier are lost; buttonY takes the chunk's
        // getButtomY.
        this.leftX = textChunk.getLeftX();
        this.rightX = textChunk.getRightX();
        this.topY = textChunk.getTopY();
        this.buttonY = textChunk.getButtomY();
    }

    public double getLeftX() {
        return leftX;
    }

    public void setLeftX(double leftX) {
        this.leftX = leftX;
    }

    public double getRightX() {
        return rightX;
    }

    public void setRightX(double rightX) {
        this.rightX = rightX;
    }

    public double getTopY() {
        return topY;
    }

    public void setTopY(double topY) {
        this.topY = topY;
    }

    public double getButtonY() {
        return buttonY;
    }

    public void setButtonY(double buttonY) {
        this.buttonY = buttonY;
    }
}
