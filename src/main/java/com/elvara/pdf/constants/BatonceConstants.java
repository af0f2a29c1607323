/*
 * Shared distance thresholds in PDF coordinate units for text grouping and column bounds, plus two
 * string tags.
 */
package com.elvara.pdf.constants;

public class BatonceConstants {

    public static final int VERTICAL_DISTANCE = 5;
    public static final int MAXIMUM_DISTANCE_BETWEEN_TEXT = 5;
    public static final int MAXIMUM_INTERVAL_BETWEEN_DATA = 15;

    public static final String CLS = "CLS";
    public static final String EXCL = "EXCL";

}
