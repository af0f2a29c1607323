/*
 * Contract for writing a content string out to a given file path.
 */
package com.elvara.pdf.export;

public interface ExportHandler {
    void export(String filePath,String content);
}
