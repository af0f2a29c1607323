/*
 * Builds a Table of named fields from the chunk map held by the AbstractTableParsing base and
 * returns it through a DataHandler. load must run first: it passes the chunk map and field list to
 * TableAnalysisEngine and stores the resulting table. getData then converts that table, and
 * getTable exposes it raw. The path and image rendering callbacks are overridden to do nothing.
 */
package com.elvara.pdf.parse;

import com.elvara.pdf.engine.TableAnalysisEngine;
import com.elvara.pdf.exceptions.WirelessTableParsingException;
import com.elvara.pdf.handler.DataHandler;
import com.elvara.pdf.pojo.PathSegment;
import com.elvara.pdf.table.Table;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.fit.pdfdom.resource.ImageResource;

public class WirelessTableParsing extends AbstractTableParsing {

    private Table table;
    private List<String> fields;

    public WirelessTableParsing() throws IOException {
    }

    /**
     * The handler supplied here shapes every getData result; because its type is raw, getData
     * returns Object.
     */
    public WirelessTableParsing(DataHandler dataHandler) throws IOException {
        this.dataHandler = dataHandler;
    }

    public void load(String... fields) {
        // A call with no fields returns early, so any table loaded before stays in place.
        if (fields==null || fields.length==0) {return;}
        List<String> list = Arrays.asList(fields);
        this.fields = list;
        TableAnalysisEngine tableAnalysisEngine = new TableAnalysisEngine();
        this.table = tableAnalysisEngine.parsingWirelessTables(super.getChunkMap(),list);
    }

    public Object getData(String... fields) {
        if (table==null) { throw new WirelessTableParsingException("Please load the pdf first to obtain data"); }
        if (fields!=null && fields.length!=0){
            // A single field reaches the same varargs method as several, so both cases give the
            // same result. With no fields, the whole table is converted instead.
            if (fields.length==1) {
                return dataHandler.getResult(table,fields[0]);
            }
            return dataHandler.getResult(table,fields);
        }
        return dataHandler.getResult(table);
    }

    @Override
    protected void renderPath(List<PathSegment> path,boolean stroke,boolean fill) throws IOException {
    }

    @Override
    protected void renderImage(float x, float y, float width, float height, ImageResource data) throws IOException {
    }

    public Table getTable() {
        return table;
    }
}
