/*
 * Holds one table found on a page: a name, the four edges of its header, the column headers and
 * the cells grouped by row. It has no logic of its own. The setters store the given lists, so
 * changes made through either reference show in both, and the lists stay null until set.
 */
package com.elvara.pdf.table;

import java.util.List;

/**
 * 一页中的表格：表头位置、列头与按行排列的单元格
 */
public class Table {

    private String tableName;

    private double tableHeadLeftX;
    private double tableHeadRightX;
    private double tableHeadTopY;
    private double tableHeadButtonY;

    private List<Field> fields; // 列头
    private List<List<Cell>> cells; // 每一行的单元格

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public double getTableHeadLeftX() {
        return tableHeadLeftX;
    }

    public void setTableHeadLeftX(double tableHeadLeftX) {
        this.tableHeadLeftX = tableHeadLeftX;
    }

    public double getTableHeadRightX() {
        return tableHeadRightX;
    }

    public void setTableHeadRightX(double tableHeadRightX) {
        this.tableHeadRightX = tableHeadRightX;
    }

    public double getTableHeadTopY() {
        return tableHeadTopY;
    }

    public void setTableHeadTopY(double tableHeadTopY) {
        this.tableHeadTopY = tableHeadTopY;
    }

    public double getTableHeadButtonY() {
        return tableHeadButtonY;
    }

    public void setTableHeadButtonY(double tableHeadButtonY) {
        this.tableHeadButtonY = tableHeadButtonY;
    }

    public List<Field> getFields() {
        return fields;
    }

    public void setFields(List<Field> fields) {
        this.fields = fields;
    }

    public List<List<Cell>> getCells() {
        return cells;
    }

    public void setCells(List<List<Cell>> cells) {
        this.cells = cells;
    }
}
