package com.elvara.pdf.exceptions;

/**
 * Unchecked; thrown when the pdf has no page to read.
 */
public class PdfException extends RuntimeException{

    /**
     * The message goes to RuntimeException unchanged; no cause is kept.
     */
    public PdfException(String message) {
        super(message);
    }
}
