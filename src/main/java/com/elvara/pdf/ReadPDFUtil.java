/*
 * Checks that the path exists and ends in ".pdf", loads it with PDFBox, and runs one
 * WirelessTableParsing instance over every page in order, collecting one data object per page. For
 * each page the parser is called in a fixed order: process with the page, load with the requested
 * field names, then getData either with no arguments or with those names. An opened document is
 * closed in the finally block on every exit, and an IOException is printed and makes the method
 * return null instead of a partial list.
 */
package com.elvara.pdf;

import com.elvara.pdf.exceptions.PdfException;
import com.elvara.pdf.exceptions.PdfFileNotFoundException;
import com.elvara.pdf.handler.DataHandler;
import com.elvara.pdf.parse.WirelessTableParsing;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPageTree;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 读取pdf信息中
 */
public class ReadPDFUtil {

    private final Logger logger = LoggerFactory.getLogger(ReadPDFUtil.class);

    /**
     * 读取 EXCL 信息
     * @param filePath  文件位置
     * @param dataHandler 返回表单数据的handler
     * @return 表单信息
     */
    public List<Object> readExclInPdf(String filePath, DataHandler dataHandler) {
        // Passes getAll as false and no field names, so fields arrives as an empty array and each
        // page's data comes from getData with that empty array.
        return readExclInPdfWiredLess(filePath, dataHandler, false);
    }

    /**
     * 读取表单中的信息
     * @param filePath pdf文件位置
     * @param dataHandler 返回表单数据的handler
     * @param getAll 是否查询所有的数据
     * @param fields 需要查询的字段名列表
     * @return 每一页的表单数据，读取失败时返回 null
     */
    public List<Object> readExclInPdfWiredLess(String filePath, DataHandler dataHandler, boolean getAll, String... fields) {
        // With NOFOLLOW_LINKS a symbolic link counts as existing even when its target is missing.
        boolean exists = Files.exists(Paths.get(filePath), LinkOption.NOFOLLOW_LINKS);
        if (!exists) {
            throw new PdfFileNotFoundException(filePath + "is not exist");
        }
        // The suffix test is case-sensitive, so a name ending in ".PDF" is rejected.
        if (!filePath.endsWith(".pdf")) {
            throw new PdfFileNotFoundException(filePath + "is not a pdf");
        }
        File pdfFile = new File(filePath);
        PDDocument document = null;
        List<Object> list = new ArrayList<>();
        try {
            logger.info("start parsing " + filePath);
            document = PDDocument.load(pdfFile);
            WirelessTableParsing wirelessTableParsing = new WirelessTableParsing(dataHandler);
            PDPageTree pages = document.getPages();
            int count = pages.getCount();
            // A document with no pages throws PdfException from inside the try, so the finally
            // block still closes it.
            if (count < 1) {
                throw new PdfException(filePath + " Pdf page not found");
            }
            for (int i = 0; i < count; i++) {
                logger.info("start parsing " + filePath + " page " + i);
                wirelessTableParsing.process(document, document.getPage(i));
                wirelessTableParsing.load(fields);
                Object data;
                if (getAll) {
                    data = wirelessTableParsing.getData();
                } else {
                    data = wirelessTableParsing.getData(fields);
                }
                logger.info("parsing " + filePath + " page " + i + " end");
                list.add(data);
            }
            return list;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Stays null when load throws, so only a document that was actually opened gets
            // closed.
            if (document != null) {
                try {
                    document.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}
