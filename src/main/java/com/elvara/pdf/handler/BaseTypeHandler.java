/*
 * Turns a Table into a result of type T through two abstract hooks. Without field names, the whole
 * table goes to getResultWithoutFiled. With names, each cell whose field name matches is grouped
 * under that name, and the map goes to getResultWithFiled.
 */
package com.elvara.pdf.handler;

import com.elvara.pdf.table.Cell;
import com.elvara.pdf.table.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class BaseTypeHandler<T> implements DataHandler<T>{
    @Override
    public T getResult(Table table) {
        return getResultWithoutFiled(table);
    }

    @Override
    public T getResult(Table table, String... fileds) {
        // TreeMap orders keys by name rather than by argument order, and a repeated name simply
        // overwrites its entry.
        Map<String, List<Cell>> fieldListMap = new TreeMap<>();
        List<List<Cell>> cells = table.getCells();
        // Cells are matched by field name, with spaces ignored as in the header search.
        for (String filed : fileds) {
            String name = filed.replace(" ", "");
            List<Cell> data = new ArrayList<>();
            for (List<Cell> row : cells) {
                for (Cell cell : row) {
                    if (cell.getFieldName().replace(" ", "").equals(name)) {
                        data.add(cell);
                    }
                }
            }
            // A name with no matching cell still maps to an empty list, and the key keeps the
            // caller's spelling, spaces included.
            fieldListMap.put(filed, data);
        }
        return getResultWithFiled(fieldListMap);
    }

    public abstract T getResultWithFiled(Map<String, List<Cell>> fieldListMap);
    public abstract T getResultWithoutFiled(Table table);
}
