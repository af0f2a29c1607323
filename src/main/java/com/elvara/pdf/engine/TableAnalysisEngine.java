/*
 * Turns rows of positioned text chunks into a Table. It finds the row holding the first requested
 * column name and makes every chunk of that row a column header. It then gathers the chunks of
 * each row that lie within the header's widened horizontal span, and names each gathered cell
 * after a column. parsingWirelessTables stores the chunk map in a field first, and
 * analysisLocation and fillCellInTable read that field, so they rely on that order.
 */
package com.elvara.pdf.engine;

import com.elvara.pdf.constants.BatonceConstants;
import com.elvara.pdf.pojo.TextChunk;
import com.elvara.pdf.table.Cell;
import com.elvara.pdf.table.Field;
import com.elvara.pdf.table.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class TableAnalysisEngine {

    /**
     * Holds the map from the latest parsingWirelessTables call; each call replaces it.
     */
    private Map<Double, List<TextChunk>> chunkMap = null;

    // 解析无线表格
    public Table parsingWirelessTables(Map<Double, List<TextChunk>> chunkMap, List<String> fields) {
        this.chunkMap = chunkMap;

        if (fields == null || fields.size() == 0) {
            return null;
        }

        if (chunkMap == null || chunkMap.size() == 0) {
            return null;
        }

        List<TextChunk> textChunks = analysisLocation(fields.get(0));

        if (fields.size() > 1) {
            // The != compares list references, which works because analysisLocation returns the
            // map's own row list. Fields "Name" and "Qty" in one row give the same object and
            // parsing goes on. If "Qty" is in another row or missing, the result is a different
            // reference or null and the method returns null.
            if (analysisLocation(fields.get(1)) != analysisLocation(fields.get(0))) {
                return null;
            }
        }

        if (textChunks == null || textChunks.size() == 0) {
            return null;
        }

        // Header chunks come from the whole matched row, so columns not named in fields still
        // become table fields.
        Table table = createTable(textChunks);

        fillCellInTable(table);

        processTable(table);

        return table;
    }

    private Table createTable(List<TextChunk> textChunks) {
        Table table = new Table();
        List<Field> fields = new ArrayList<>();

        table.setTableName(UUID.randomUUID().toString());
        // The left edge comes from the first chunk and the right edge from the last; top and
        // bottom come from the first chunk only.
        table.setTableHeadLeftX(textChunks.get(0).getLeftX());
        table.setTableHeadRightX(textChunks.get(textChunks.size() - 1).getRightX());
        table.setTableHeadTopY(textChunks.get(0).getTopY());
        table.setTableHeadButtonY(textChunks.get(0).getButtomY());

        for (int i = 0; i < textChunks.size(); i++) {
            Field field = new Field();

            field.covertChunkToTableElement(textChunks.get(i));
            field.setFieldName(textChunks.get(i).getChunk().toString());
            fields.add(field);
        }
        table.setFields(fields);

        return table;
    }


    // 查找列头所在的行
    private List<TextChunk> analysisLocation(String field) {
        // Rows are searched in the map's key order and the first match wins. Spaces are removed on
        // both sides, so a chunk "Unit Price" matches the field "UnitPrice".
        Set<Double> rowYs = chunkMap.keySet();
        for (Double rowY : rowYs) {
            List<TextChunk> textChunks = chunkMap.get(rowY);
            for (int i = 0; i < textChunks.size(); i++) {
                if (textChunks.get(i).getChunk().toString().replace(" ", "").equals(field.replace(" ", ""))) {
                    return textChunks;
                }
            }
        }
        return null;
    }

    private void fillCellInTable(Table table) {
        Set<Double> rowYs = chunkMap.keySet();
        List<List<Cell>> rows = new ArrayList<>();

        for (Double rowY : rowYs) {
            List<TextChunk> rowChunks = chunkMap.get(rowY);
            List<Cell> row = null;
            for (int i = 0; i < rowChunks.size(); i++) {
                // The header span is widened by MAXIMUM_INTERVAL_BETWEEN_DATA on each side. A
                // header from x=50 to x=300 admits chunks tested against 35 to 315, together with
                // the header's bottom Y.
                if (rowChunks.get(i).inThisArea(table.getTableHeadLeftX() - BatonceConstants.MAXIMUM_INTERVAL_BETWEEN_DATA,
                        table.getTableHeadRightX() + BatonceConstants.MAXIMUM_INTERVAL_BETWEEN_DATA, table.getTableHeadButtonY())) {
                    Cell cell = new Cell();

                    cell.covertChunkToTableElement(rowChunks.get(i));
                    cell.setCellValue(rowChunks.get(i).getChunk().toString());

                    if (row == null || row.size() == 0) {
                        row = new ArrayList<>();
                    }
                    row.add(cell);
                }
            }
            if (row != null && row.size() > 0) {
                rows.add(row);
            }
        }
        table.setCells(rows);
    }

    public void processTable(Table table) {
        List<List<Cell>> cells = table.getCells();

        List<Field> fields = table.getFields();
        ListIterator<List<Cell>> iterator = cells.listIterator();
        while (iterator.hasNext()) {
            List<Cell> row = iterator.next();

            // This is the rebuilt row. Only cells matched to a field and null-valued placeholders
            // go into it, so cells that match no field are dropped.
            List<Cell> newCells = null;
            // 下一个未归入列的 cell
            int cellIndex = 0;

            for (int i = 0; i < fields.size(); i++) {
                // The row size stays fixed in this loop. A row with one cell per field is named by
                // position and kept, while any other row is rebuilt in newCells.
                if (row.size() == fields.size()) {
                    row.get(i).setFieldName(fields.get(i).getFieldName());
                } else {
                    if (newCells == null || newCells.size() == 0) {
                        newCells = new ArrayList<>();
                    }

                    double fieldLeftX = fields.get(i).getLeftX();
                    double fieldRightX = fields.get(i).getRightX();
                    // 第一列：只有一列或首个 cell 位于第二列左侧则归入该列，否则添加一个空 CELL
                    if (i == 0) {
                        // Example with fields A(0-50), B(100-150), C(200-250) and row cells at
                        // 10-40 and 210-240: the first cell ends at 40, before B starts at 100, so
                        // it becomes A and cellIndex moves to 1.
                        if (fields.size() == 1 || row.get(0).getRightX() < fields.get(1).getLeftX()) {
                            row.get(0).setFieldName(fields.get(0).getFieldName());
                            newCells.add(row.get(0));
                            cellIndex++;
                        } else {
                            // Placeholder cells copy the field's box and have a null value, so
                            // every rebuilt row has one cell per field.
                            Cell cell = new Cell();
                            cell.setCellValue(null);
                            cell.setFieldName(fields.get(i).getFieldName());
                            cell.setTopY(fields.get(i).getTopY());
                            cell.setButtonY(fields.get(i).getButtonY());
                            cell.setLeftX(fieldLeftX);
                            cell.setRightX(fieldRightX);
                            newCells.add(cell);
                        }
                    } else if (i == fields.size() - 1) {
                        // The last field is tested only against the previous field's right edge.
                        // In the example 150 < 210, so the cell at 210-240 becomes C.
                        double rightX = fields.get(i-1).getRightX();
                        if (rightX < row.get(row.size() - 1).getLeftX()) {
                            row.get(row.size() - 1).setFieldName(fields.get(i).getFieldName());
                            newCells.add(row.get(row.size() - 1));
                        } else {
                            Cell cell = new Cell();
                            cell.setCellValue(null);
                            cell.setFieldName(fields.get(i).getFieldName());
                            cell.setTopY(fields.get(i).getTopY());
                            cell.setButtonY(fields.get(i).getButtonY());
                            cell.setLeftX(fieldLeftX);
                            cell.setRightX(fieldRightX);
                            newCells.add(cell);
                        }
                    } else {
                        double rightX = fields.get(i - 1).getRightX();
                        double leftX = fields.get(i + 1).getLeftX();

                        // When i is past the row's last index, the row's last cell is tested
                        // instead of the one at cellIndex, and cellIndex is not advanced.
                        if (i > row.size() - 1) {
                            if (row.get(row.size() - 1).getLeftX() > rightX &&
                                    row.get(row.size() - 1).getRightX() < leftX) {
                                row.get(row.size() - 1).setFieldName(fields.get(i).getFieldName());
                                newCells.add(row.get(row.size() - 1));
                            } else {
                                Cell cell = new Cell();
                                cell.setCellValue(null);
                                cell.setFieldName(fields.get(i).getFieldName());
                                cell.setTopY(fields.get(i).getTopY());
                                cell.setButtonY(fields.get(i).getButtonY());
                                cell.setLeftX(fieldLeftX);
                                cell.setRightX(fieldRightX);
                                newCells.add(cell);
                            }
                        } else {
                            // The cell must lie strictly between the neighbouring fields' edges.
                            // In the example B tests row[1], whose right edge 240 is not below C's
                            // left edge 200, so B gets a placeholder and the result is A, empty B,
                            // C.
                            if (row.get(cellIndex).getLeftX() > rightX && row.get(cellIndex).getRightX() < leftX) {
                                //该头下的第一个 cell 位置在该头下
                                row.get(cellIndex).setFieldName(fields.get(i).getFieldName());
                                newCells.add(row.get(cellIndex));
                                cellIndex++;
                            } else {
                                Cell cell = new Cell();
                                cell.setCellValue(null);
                                cell.setFieldName(fields.get(i).getFieldName());
                                cell.setTopY(fields.get(i).getTopY());
                                cell.setButtonY(fields.get(i).getButtonY());
                                cell.setLeftX(fieldLeftX);
                                cell.setRightX(fieldRightX);
                                newCells.add(cell);
                            }
                        }
                    }
                }
            }
            // A rewritten row takes the place of the original row.
            if (newCells != null && newCells.size() > 0) {
                iterator.set(newCells);
            }
        }
    }
}
