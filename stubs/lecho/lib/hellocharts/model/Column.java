// Stand-in for hellocharts' Column (customised fork not served here): the bars shown in one column slot.
package lecho.lib.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

public class Column {

    private final List<SubcolumnValue> values;
    private boolean hasLabels;
    private boolean hasLabelsOnlyForSelected;

    public Column(List<SubcolumnValue> values) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    public List<SubcolumnValue> getValues() {
        return values;
    }

    public Column setHasLabels(boolean hasLabels) {
        // Switching labels on leaves the selected-only flag as it was in this stub, while
        // hellocharts clears that flag.
        this.hasLabels = hasLabels;
        return this;
    }

    public boolean hasLabels() {
        return hasLabels;
    }

    public Column setHasLabelsOnlyForSelected(boolean onlyForSelected) {
        this.hasLabelsOnlyForSelected = onlyForSelected;
        return this;
    }

    public boolean hasLabelsOnlyForSelected() {
        return hasLabelsOnlyForSelected;
    }
}
