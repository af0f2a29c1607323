/*
 * Collects a box for every glyph on one page and turns the paths and images painted on that page
 * into calls that subclasses implement. The constructor registers processors for the path and
 * image operators. The getText run started by process then drives writeString for text, and
 * PathOperator or ImageOperator for graphics. Path operators build segments in the shared path,
 * current and start fields until a painting operator hands a copy to renderPath and resets them.
 * getChunkMap passes the glyph boxes gathered by the latest process call to TextRowElementEngine.
 */
package com.elvara.pdf.parse;

import com.elvara.pdf.engine.TextRowElementEngine;
import com.elvara.pdf.handler.DataHandler;
import com.elvara.pdf.pojo.PathSegment;
import com.elvara.pdf.pojo.TextChunk;
import com.elvara.pdf.pojo.TextElement;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.contentstream.operator.DrawObject;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.contentstream.operator.OperatorProcessor;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.apache.pdfbox.util.Matrix;
import org.fit.pdfdom.resource.ImageResource;

/**
 * 读取一页 pdf：保存每个字形的位置，并把页面绘制的路径与图片交给子类。
 * Coordinates are in page units with Y growing downward.
 */
public abstract class AbstractTableParsing extends PDFTextStripper implements TableParsing {

    protected DataHandler dataHandler;

    /**
     * Glyph boxes of the page read last; process clears it first, so pages never mix.
     */
    private final List<TextElement> elements = new ArrayList<>();

    // 当前路径
    private final List<PathSegment> path = new ArrayList<>();
    /**
     * Pen position in page units; it is null before the first move and after each paint, and a
     * line drawn then only sets the position.
     */
    private Point2D.Float current;
    /**
     * Where the current subpath began; closing draws back to it.
     */
    private Point2D.Float start;

    public AbstractTableParsing() throws IOException {
        // addOperator keys processors by operator name, so a later registration wins for that
        // name.
        for (String name : new String[]{"m", "l", "h", "re", "S", "s", "f", "F", "f*", "B", "B*", "b", "b*", "n"}) {
            addOperator(new PathOperator(name));
        }
        addOperator(new ImageOperator());
    }

    /**
     * Reads one page; the text of the page read before is dropped.
     */
    public void process(PDDocument document, PDPage page) throws IOException {
        elements.clear();
        // The stripper numbers pages from 1, so the page at index 2 becomes 3.
        int pageNo = document.getPages().indexOf(page) + 1;
        setStartPage(pageNo);
        setEndPage(pageNo);
        // The returned text is not used; the run matters for the writeString and operator
        // callbacks it triggers.
        getText(document);
    }

    public Map<Double, List<TextChunk>> getChunkMap() {
        return TextRowElementEngine.doProcess(TextRowElementEngine.getTextRowElements(elements));
    }

    @Override
    protected void writeString(String text, List<TextPosition> textPositions) {
        // Adds one element per glyph, and the int casts truncate. For example, X 72.9, baseline Y
        // 92.4 and height 8.6 give a box at (72, 83) with height 8.
        for (TextPosition position : textPositions) {
            // x 为左边，y 为顶边（基线减去高度）
            Rectangle rectangle = new Rectangle((int) position.getXDirAdj(),
                    (int) (position.getYDirAdj() - position.getHeightDir()),
                    (int) position.getWidthDirAdj(), (int) position.getHeightDir());
            elements.add(new TextElement(position.getUnicode(), rectangle));
        }
    }

    /**
     * Receives a copy of the segments, so a subclass may keep the list after the shared path is
     * cleared.
     */
    protected abstract void renderPath(List<PathSegment> path, boolean stroke, boolean fill) throws IOException;

    protected abstract void renderImage(float x, float y, float width, float height, ImageResource data) throws IOException;

    /**
     * Maps a user-space point through the current transformation matrix, then flips Y against the
     * crop box top. With a crop box from (0,0) to (612,792), a point at (72,700) becomes (72,92).
     */
    private Point2D.Float toPage(float x, float y) {
        Point2D.Float point = getGraphicsState().getCurrentTransformationMatrix().transformPoint(x, y);
        PDRectangle box = getCurrentPage().getCropBox();
        return new Point2D.Float(point.x - box.getLowerLeftX(), box.getUpperRightY() - point.y);
    }

    private void lineTo(Point2D.Float point) {
        // A line before any move only sets the position and adds no segment.
        if (current != null) {
            path.add(new PathSegment(current.x, current.y, point.x, point.y));
        }
        current = point;
    }

    private void closePath() {
        if (start != null) {
            lineTo(start);
        }
    }

    private void paint(boolean stroke, boolean fill) throws IOException {
        // Nothing is rendered for an empty path or for n, but the path is reset in every case, so
        // the next operator starts fresh.
        if (!path.isEmpty() && (stroke || fill)) {
            renderPath(new ArrayList<>(path), stroke, fill);
        }
        path.clear();
        current = start = null;
    }

    /**
     * 路径的 move、line、close、rectangle 与绘制操作符
     */
    private class PathOperator extends OperatorProcessor {

        private final String name;

        PathOperator(String name) {
            this.name = name;
        }

        @Override
        public void process(Operator operator, List<COSBase> operands) throws IOException {
            // re takes four numbers, m and l take two, and the rest take none; a short or
            // non-numeric operand list makes the operator a no-op.
            int needed = "re".equals(name) ? 4 : "m".equals(name) || "l".equals(name) ? 2 : 0;
            if (operands.size() < needed || !checkArrayTypesClass(operands, COSNumber.class)) {
                return;
            }
            float[] v = new float[needed];
            for (int i = 0; i < needed; i++) {
                v[i] = ((COSNumber) operands.get(i)).floatValue();
            }
            switch (name) {
                case "m":
                    // A move starts a new subpath but keeps earlier segments, which stay until the
                    // next painting operator.
                    current = start = toPage(v[0], v[1]);
                    break;
                case "l":
                    lineTo(toPage(v[0], v[1]));
                    break;
                case "re":
                    // With an identity matrix and crop box top 792, re 60 695 200 1 gives corners
                    // (60,97), (260,97), (260,96) and (60,96), and four segments after closing.
                    current = start = toPage(v[0], v[1]);
                    lineTo(toPage(v[0] + v[2], v[1]));
                    lineTo(toPage(v[0] + v[2], v[1] + v[3]));
                    lineTo(toPage(v[0], v[1] + v[3]));
                    closePath();
                    break;
                case "h":
                    closePath();
                    break;
                case "S":
                    paint(true, false);
                    break;
                case "s":
                    closePath();
                    paint(true, false);
                    break;
                case "B":
                case "B*":
                    paint(true, true);
                    break;
                case "b":
                case "b*":
                    closePath();
                    paint(true, true);
                    break;
                case "n":
                    paint(false, false);
                    break;
                default: // f F f*
                    paint(false, true);
            }
        }

        @Override
        public String getName() {
            return name;
        }
    }

    /**
     * Do：表单照常处理，图片交给 renderImage
     */
    private class ImageOperator extends DrawObject {

        @Override
        public void process(Operator operator, List<COSBase> operands) throws IOException {
            super.process(operator, operands);
            if (!(operands.get(0) instanceof COSName)) {
                return;
            }
            COSName name = (COSName) operands.get(0);
            PDXObject xObject = getResources().getXObject(name);
            if (xObject instanceof PDImageXObject) {
                // The matrix in force at Do places the unit square, so its scale factors serve as
                // width and height. An image drawn at (400,700) with scale 2 gives corner (400,90)
                // and size 2 by 2 under a crop box top of 792.
                Matrix ctm = getGraphicsState().getCurrentTransformationMatrix();
                // 单位正方形的左上角
                Point2D.Float corner = toPage(0, 1);
                renderImage(corner.x, corner.y, ctm.getScalingFactorX(), ctm.getScalingFactorY(),
                        new ImageResource(name.getName(), ((PDImageXObject) xObject).getImage()));
            }
        }
    }
}
