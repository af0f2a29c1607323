/*
 * Pairs a text string with the rectangle it occupies. Both fields are final and set once in the
 * constructor, and unlike TextChunk it has no edge coordinates or ordering.
 */
package com.elvara.pdf.pojo;

import java.awt.Rectangle;

public class TextElement {

    private final Rectangle rectangle; // 文本对应的矩形区域
    private final String text; // 文本

    public TextElement(String text, Rectangle rectangle) {
        this.text = text;
        this.rectangle = rectangle;
    }

    public Rectangle getRectangle() {
        return rectangle;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "TextElement{" +
                "rectangle=" + rectangle +
                ", text='" + text + '\'' +
                '}';
    }
}
