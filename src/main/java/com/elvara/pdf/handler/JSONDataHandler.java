/*
 * Serialises table data to a JSON string with fastjson2. The result is either the whole Table
 * object or a map from each requested field name to its matching cells.
 */
package com.elvara.pdf.handler;

import com.alibaba.fastjson2.JSONObject;
import com.elvara.pdf.table.Cell;
import com.elvara.pdf.table.Table;

import java.util.List;
import java.util.Map;

public class JSONDataHandler extends BaseTypeHandler<String>{
    @Override
    public String getResultWithFiled(Map<String, List<Cell>> fieldListMap) {
        return JSONObject.toJSONString(fieldListMap);
    }

    @Override
    public String getResultWithoutFiled(Table table) {
        return JSONObject.toJSONString(table);
    }
}
