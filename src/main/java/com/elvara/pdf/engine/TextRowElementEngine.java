/*
 * Groups text elements into rows keyed by the exact Y of their rectangle, then merges neighbouring
 * elements of each row into TextChunks with left, right, top and bottom edges. getTextRowElements
 * builds the rows and passes them to doProcess. It prints the element count and every resulting
 * chunk to standard output, but returns the element rows rather than the chunks. doProcess can
 * also be called on its own with a row map.
 */
package com.elvara.pdf.engine;

import com.elvara.pdf.constants.BatonceConstants;
import com.elvara.pdf.pojo.TextChunk;
import com.elvara.pdf.pojo.TextElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class TextRowElementEngine {

    public static Map<Double, List<TextElement>> getTextRowElements(List<TextElement> allElements) {
        System.out.println(allElements.size());
        // 按 Y 坐标将文字元素分组为行
        Map<Double, List<TextElement>> elementText = new TreeMap<>();
        for (int i = 0; i < allElements.size(); i++) {
            List<TextElement> textElements = elementText.get(allElements.get(i).getRectangle().getY());

            if (textElements == null) {
                textElements = new ArrayList<>();
                textElements.add(allElements.get(i));
                elementText.put(allElements.get(i).getRectangle().getY(), textElements);
            } else {
                textElements.add(allElements.get(i));
            }
        }

        // The chunk map is used only for the printout below.
        Map<Double, List<TextChunk>> chunkMap = doProcess(elementText);

        chunkMap.forEach((k, v) -> {
            for (TextChunk textChunk : v) {
                System.out.print(textChunk.getChunk().toString()+"-----------------------------------------");
                System.out.print(textChunk.getLeftX() + ":");
                System.out.print(textChunk.getRightX() + ":");
                System.out.print(textChunk.getTopY() + ":");
                System.out.print(textChunk.getButtomY());
                System.out.println("--");
            }
        });

        return elementText;

    }

    public static Map<Double, List<TextChunk>> doProcess(Map<Double, List<TextElement>> map) {
        Set<Double> rowYs = map.keySet();

        Map<Double, List<TextChunk>> chunkMap = new TreeMap<>();

        for (Double rowY : rowYs) {

            //预处理，将相邻的文字组成 chunk
            List<TextChunk> textChunks = new ArrayList<>();
            List<TextElement> textElements = map.get(rowY);

            // Elements are taken in list order, not sorted by X. Two elements count as adjacent
            // when their X values differ by less than MAXIMUM_DISTANCE_BETWEEN_TEXT plus the
            // earlier element's width. A at x=100 with width 6 and B at x=108 differ by 8 < 11, so
            // B joins A's chunk, while C at x=130 is 22 from B and starts a new chunk.
            for (int i = 0; i < textElements.size(); i++) {
                // The first element of a row always starts a new chunk.
                if (i == 0) {
                    textChunks.add(createChunk(textElements.get(i)));
                } else if (i == textElements.size() - 1) {
                    if (Math.abs(textElements.get(i).getRectangle().getX() - textElements.get(i - 1).getRectangle().getX())
                            < BatonceConstants.MAXIMUM_DISTANCE_BETWEEN_TEXT + textElements.get(i - 1).getRectangle().getWidth()) {

                        TextChunk textChunk = textChunks.get(textChunks.size() - 1);

                        addElementToElementChunk(textChunk, textElements.get(i));

                    } else {
                        textChunks.add(createChunk(textElements.get(i)));
                    }
                } else {
                    // When both distances differ from the threshold, the outcome for a middle
                    // element depends only on the previous element. Being close to it appends to
                    // the last chunk, and being far from it starts a new one.
                    if (Math.abs(textElements.get(i).getRectangle().getX() - textElements.get(i + 1).getRectangle().getX())
                            < BatonceConstants.MAXIMUM_DISTANCE_BETWEEN_TEXT+ textElements.get(i).getRectangle().getWidth() &&
                            Math.abs(textElements.get(i).getRectangle().getX() - textElements.get(i - 1).getRectangle().getX())
                                    > BatonceConstants.MAXIMUM_DISTANCE_BETWEEN_TEXT + textElements.get(i-1).getRectangle().getWidth()) {
                        textChunks.add(createChunk(textElements.get(i)));
                    } else if (Math.abs(textElements.get(i).getRectangle().getX() - textElements.get(i + 1).getRectangle().getX())
                            < BatonceConstants.MAXIMUM_DISTANCE_BETWEEN_TEXT + textElements.get(i).getRectangle().getWidth() &&
                            Math.abs(textElements.get(i).getRectangle().getX() - textElements.get(i - 1).getRectangle().getX())
                                    < BatonceConstants.MAXIMUM_DISTANCE_BETWEEN_TEXT + textElements.get(i-1).getRectangle().getWidth()
                    ) {
                        TextChunk textChunk = textChunks.get(textChunks.size() - 1);
                        addElementToElementChunk(textChunk, textElements.get(i));
                    } else if (Math.abs(textElements.get(i).getRectangle().getX() - textElements.get(i + 1).getRectangle().getX())
                            > BatonceConstants.MAXIMUM_DISTANCE_BETWEEN_TEXT + textElements.get(i).getRectangle().getWidth() &&
                            Math.abs(textElements.get(i).getRectangle().getX() - textElements.get(i - 1).getRectangle().getX())
                                    < BatonceConstants.MAXIMUM_DISTANCE_BETWEEN_TEXT + textElements.get(i-1).getRectangle().getWidth()
                    ) {
                        TextChunk textChunk = textChunks.get(textChunks.size() - 1);
                        addElementToElementChunk(textChunk, textElements.get(i));
                    } else if (Math.abs(textElements.get(i).getRectangle().getX() - textElements.get(i + 1).getRectangle().getX())
                            > BatonceConstants.MAXIMUM_DISTANCE_BETWEEN_TEXT + textElements.get(i).getRectangle().getWidth() &&
                            Math.abs(textElements.get(i).getRectangle().getX() - textElements.get(i - 1).getRectangle().getX())
                                    > BatonceConstants.MAXIMUM_DISTANCE_BETWEEN_TEXT + textElements.get(i-1).getRectangle().getWidth()) {

                        textChunks.add(createChunk(textElements.get(i)));
                    }
                }
                // The put sits inside the element loop and stores the same list each time, so a
                // row with no elements gets no entry.
                chunkMap.put(rowY, textChunks);
            }

        }

        return chunkMap;
    }

    private static TextChunk createChunk(TextElement textElement) {
        StringBuilder sb = new StringBuilder();
        sb.append(textElement.getText());
        // The text goes into a StringBuilder so later elements can be appended to the same chunk.
        TextChunk textChunk = new TextChunk(textElement.getRectangle(), sb);

        textChunk.setLeftX(textElement.getRectangle().getX());
        textChunk.setRightX(textElement.getRectangle().getX() + textElement.getRectangle().getWidth());
        textChunk.setTopY(textElement.getRectangle().getY());
        // The right and bottom edges add the rectangle's width and height to its X and Y.
        textChunk.setButtomY(textElement.getRectangle().getY() + textElement.getRectangle().getHeight());

        return textChunk;
    }

    private static void addElementToElementChunk(TextChunk textChunk, TextElement textElement) {
        // The chunk's rectangle becomes the newest element's and its right edge moves to that
        // element's right side. Its left, top and bottom stay those of the first element.
        textChunk.setRectangle(textElement.getRectangle());
        textChunk.setRightX(textElement.getRectangle().getX() + textElement.getRectangle().getWidth());
        StringBuilder chunk = textChunk.getChunk();
        chunk.append(textElement.getText());
    }

}
