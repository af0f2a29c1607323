/*
 * Unchecked exception for a PDF file that cannot be found. Each constructor only forwards its
 * message, cause and suppression and stack-trace flags to RuntimeException.
 */
package com.elvara.pdf.exceptions;

public class PdfFileNotFoundException extends RuntimeException{
    public PdfFileNotFoundException() {
    }

    public PdfFileNotFoundException(String message) {
        super(message);
    }

    public PdfFileNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public PdfFileNotFoundException(Throwable cause) {
        super(cause);
    }

    public PdfFileNotFoundException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
