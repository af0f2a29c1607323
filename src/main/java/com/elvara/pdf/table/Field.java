/*
 * A header column: its name plus the box edges kept by AbstractElement.
 */
package com.elvara.pdf.table;

/**
 * 表头中的一列
 */
public class Field extends AbstractElement{

    private String fieldName; // 字段名

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
}
