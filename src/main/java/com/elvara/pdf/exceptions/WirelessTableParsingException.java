/*
 * Unchecked exception for wireless-table parsing. WirelessTableParsing throws it when getData is
 * called before load has built a table.
 */
package com.elvara.pdf.exceptions;

/**
 * Being a RuntimeException, it need not be declared; every constructor forwards directly to the
 * superclass.
 */
public class WirelessTableParsingException extends RuntimeException{

    public WirelessTableParsingException() {
    }

    public WirelessTableParsingException(String message) {
        super(message);
    }

    public WirelessTableParsingException(String message, Throwable cause) {
        super(message, cause);
    }

    public WirelessTableParsingException(Throwable cause) {
        super(cause);
    }

    public WirelessTableParsingException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
