package com.elvara.pdf.handler;

import com.elvara.pdf.table.Cell;
import com.elvara.pdf.table.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Converts a parsed table to T. Subclasses supply the two conversions; this class only regroups
 * cells by column.
 */
public abstract class BaseTypeHandler<T> implements DataHandler<T>{
    @Override
    public T getResult(Table table) {
        return getResultWithoutFiled(table);
    }

    @Override
    public T getResult(Table table, String... fileds) {
        // TreeMap keys come out sorted by field name. A repeated field name overwrites the earlier
        // column.
        Map<String, List<Cell>> fieldListMap = new TreeMap<>();
        List<List<Cell>> cells = table.getCells();
        // Only the number of names passed is used, not the names themselves. Columns 0 to length-1
        // are taken, so every row needs at least that many cells.
        int length = fileds.length;
        for (int i = 0; i < length; i++) {
            List<Cell> data = new ArrayList<>();
            for (List<Cell> cell : cells) {
                data.add(cell.get(i));
            }
            // The key is the first row's field name for that column. With no rows, get(0) throws
            // IndexOutOfBoundsException.
            fieldListMap.put(cells.get(0).get(i).getFieldName(),data);
        }
        return getResultWithFiled(fieldListMap);
    }

    public abstract T getResultWithFiled(Map<String, List<Cell>> fieldListMap);
    public abstract T getResultWithoutFiled(Table table);
}
