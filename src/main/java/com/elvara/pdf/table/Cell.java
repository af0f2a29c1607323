/*
 * One table cell holding its text value and the name of its field. BaseTypeHandler matches cells
 * to requested fields by that name, with spaces removed.
 */
package com.elvara.pdf.table;

/**
 * 表格中每一个单元格
 */
public class Cell extends AbstractElement{

    private String cellValue; // 单元格内容
    private String fieldName; // 字段名

    public Cell() {
    }

    public String getCellValue() {
        return cellValue;
    }

    public void setCellValue(String cellValue) {
        this.cellValue = cellValue;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
}
