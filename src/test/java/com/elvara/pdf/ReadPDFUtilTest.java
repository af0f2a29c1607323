/*
 * Builds small one-page PDFs with PDFBox in a temporary folder and reads them back through
 * ReadPDFUtil with a JSONDataHandler. Each read returns one JSON string per page. With false that
 * string is an object keyed by the requested header names, each holding an array of cells with a
 * cellValue; with true it is an object with fields and row-grouped cells. The tests cover column
 * order, picking columns, a one-column header, repeated use of one reader and the exceptions for
 * bad input.
 */
package com.elvara.pdf;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.elvara.pdf.exceptions.PdfException;
import com.elvara.pdf.exceptions.PdfFileNotFoundException;
import com.elvara.pdf.exceptions.WirelessTableParsingException;
import com.elvara.pdf.handler.JSONDataHandler;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ReadPDFUtilTest {

    /**
     * Written as the first row and also passed as the column names to read.
     */
    private static final String[] HEADER = {"Name", "Qty", "Price"};
    /**
     * A null entry writes nothing at that spot, and the tests expect a null cellValue there.
     */
    private static final String[][] ROWS = {{"Apple", "3", "1.20"}, {"Plum", null, "2.50"}, {null, "5", "3.00"}, {"Pear", "10", "0.80"}};

    /**
     * JUnit gives each test its own folder, so tests can reuse file names such as table.pdf.
     */
    @TempDir
    Path dir;

    /**
     * Writes one page: row i at 20 units below row i - 1, column j at x = 72 + 40 j, with a rule
     * under the first row and a small image, as a page may have beside its text.
     */
    private String writePdf(String name, String[]... rows) throws IOException {
        File file = dir.resolve(name).toFile();
        try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage();
            document.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                // A filled 200 by 1 rule at y 695, five units below the header baseline at 700 and
                // above the first data row at 680.
                content.addRect(60, 695, 200, 1);
                content.fill();
                // A 2 by 2 image at (400,700), to the right of the last text column at x 152.
                content.drawImage(LosslessFactory.createFromImage(document, new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB)), 400, 700);
                content.setFont(PDType1Font.HELVETICA, 12);
                for (int row = 0; row < rows.length; row++) {
                    for (int column = 0; column < rows[row].length; column++) {
                        if (rows[row][column] != null) {
                            content.beginText();
                            // For example, row 2, column 1 lands at (112, 660).
                            content.newLineAtOffset(72 + 40 * column, 700 - 20 * row);
                            content.showText(rows[row][column]);
                            content.endText();
                        }
                    }
                }
            }
            // Saved only after the inner try has closed the content stream, as PDFBox needs.
            document.save(file);
        }
        return file.getPath();
    }

    /**
     * With no rows this gives a page holding only the header.
     */
    private static String[][] table(String[]... rows) {
        List<String[]> all = new ArrayList<>(Arrays.asList(rows));
        all.add(0, HEADER);
        return all.toArray(new String[0][]);
    }

    private static List<String> values(JSONArray cells) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < cells.size(); i++) {
            // A cell without cellValue yields null from getString, matching the blank spots.
            values.add(cells.getJSONObject(i).getString("cellValue"));
        }
        return values;
    }

    @Test
    void readsEachColumnInRowOrder() throws IOException {
        String path = writePdf("table.pdf", table(ROWS));
        ReadPDFUtil util = new ReadPDFUtil();

        List<Object> pages = util.readExclInPdfWiredLess(path, new JSONDataHandler(), false, HEADER);
        assertEquals(1, pages.size());
        JSONObject columns = JSON.parseObject((String) pages.get(0));
        assertEquals(Arrays.asList("Apple", "Plum", null, "Pear"), values(columns.getJSONArray("Name")));
        assertEquals(Arrays.asList("3", null, "5", "10"), values(columns.getJSONArray("Qty")));
        assertEquals(Arrays.asList("1.20", "2.50", "3.00", "0.80"), values(columns.getJSONArray("Price")));

        // With true the cells exclude the header row: index 1 is Plum and index 3 is Pear.
        JSONObject table = JSON.parseObject((String) util.readExclInPdfWiredLess(path, new JSONDataHandler(), true, HEADER).get(0));
        assertEquals(3, table.getJSONArray("fields").size());
        JSONArray rows = table.getJSONArray("cells");
        assertEquals(Arrays.asList("Plum", null, "2.50"), values(rows.getJSONArray(1)));
        assertEquals(Arrays.asList("Pear", "10", "0.80"), values(rows.getJSONArray(3)));
    }

    @Test
    void givesOnlyTheColumnsNamed() throws IOException {
        JSONObject price = JSON.parseObject((String) new ReadPDFUtil().readExclInPdfWiredLess(
                writePdf("table.pdf", table(ROWS)), new JSONDataHandler(), false, "Price").get(0));
        // Only the named column appears, so the object has a single key.
        assertEquals(1, price.size());
        assertEquals(Arrays.asList("1.20", "2.50", "3.00", "0.80"), values(price.getJSONArray("Price")));

        // A page with just the header still yields both named keys, each with an empty array.
        JSONObject empty = JSON.parseObject((String) new ReadPDFUtil().readExclInPdfWiredLess(
                writePdf("header.pdf", table()), new JSONDataHandler(), false, "Name", "Price").get(0));
        assertEquals(2, empty.size());
        assertEquals(0, empty.getJSONArray("Price").size());
    }

    @Test
    void readsOneColumnTable() throws IOException {
        // The second row puts Red under Description at x 72 and apple at x 112, where there is no
        // header, and only Red is expected.
        String path = writePdf("one.pdf", new String[]{"Description"}, new String[]{"Red", "apple"});
        JSONObject columns = JSON.parseObject((String) new ReadPDFUtil().readExclInPdfWiredLess(
                path, new JSONDataHandler(), false, "Description").get(0));
        assertEquals(Arrays.asList("Red"), values(columns.getJSONArray("Description")));
    }

    @Test
    void secondReadGivesOnlyItsOwnPages() throws IOException {
        ReadPDFUtil util = new ReadPDFUtil();
        List<Object> first = util.readExclInPdfWiredLess(writePdf("a.pdf", table(ROWS)), new JSONDataHandler(), false, "Name");
        // The same reader is reused; each call gives only the page of its own file.
        List<Object> second = util.readExclInPdfWiredLess(writePdf("b.pdf", table(ROWS)), new JSONDataHandler(), false, "Name");
        assertEquals(1, first.size());
        assertEquals(1, second.size());
    }

    @Test
    void refusesWhatItCannotRead() throws IOException {
        ReadPDFUtil util = new ReadPDFUtil();
        JSONDataHandler handler = new JSONDataHandler();
        assertThrows(PdfFileNotFoundException.class,
                () -> util.readExclInPdfWiredLess(dir.resolve("missing.pdf").toString(), handler, false, "Name"));
        File text = dir.resolve("table.txt").toFile();
        assertEquals(true, text.createNewFile());
        // An empty file with a .txt name is refused with the same exception as a missing one.
        assertThrows(PdfFileNotFoundException.class, () -> util.readExclInPdfWiredLess(text.getPath(), handler, false, "Name"));

        // A saved document with no pages gives PdfException.
        File empty = dir.resolve("empty.pdf").toFile();
        try (PDDocument document = new PDDocument()) {
            document.save(empty);
        }
        assertThrows(PdfException.class, () -> util.readExclInPdfWiredLess(empty.getPath(), handler, false, "Name"));

        String path = writePdf("table.pdf", table(ROWS));
        // readExclInPdf without column names throws WirelessTableParsingException on this page.
        assertThrows(WirelessTableParsingException.class, () -> util.readExclInPdf(path, handler));
    }
}
