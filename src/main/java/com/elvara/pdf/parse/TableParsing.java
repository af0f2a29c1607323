/*
 * Empty marker interface that declares no methods for parsers to implement.
 */
package com.elvara.pdf.parse;

public interface TableParsing {

}
