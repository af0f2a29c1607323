/*
 * Converts a parsed Table into a result of type T, either whole or limited to named fields.
 */
package com.elvara.pdf.handler;

import com.elvara.pdf.table.Table;

public interface DataHandler<T> {
    T getResult(Table table);
    T getResult(Table table, String... fileds);
}
