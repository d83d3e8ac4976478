package drateza.catalog;

import com.gallavo.drateza.models.catalog.Selection;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels and selections come from a catalog menu; selection order gives the position stored on
 * matching tree nodes.
 */
public class PrettyMenu {
    // a list of all the selections for the menu where the first index is the identifying tid
    List<Selection> selections = new ArrayList<>();
    private String label;

    public PrettyMenu(List<Selection> selections, String label) {
        this.selections = selections;
        this.label = label;
    }

    public List<Selection> getSelections() {
        return selections;
    }

    public String getLabel() {
        return label;
    }
}
