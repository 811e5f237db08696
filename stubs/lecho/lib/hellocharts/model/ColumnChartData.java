// Stand-in for hellocharts' ColumnChartData (customised fork not served here): the columns and axes of a column chart.
package lecho.lib.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

public class ColumnChartData extends AbstractChartData {

    private final List<Column> columns;

    public ColumnChartData(List<Column> columns) {
        this.columns = columns == null ? new ArrayList<>() : columns;
    }

    public List<Column> getColumns() {
        return columns;
    }
}
