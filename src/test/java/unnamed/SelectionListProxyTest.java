package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.realms.RealmsClickableScrolledSelectionList;
import net.minecraft.realms.Tezzelator;

import org.junit.jupiter.api.Test;

// The realms list is drawn through SelectionListProxy: each row below the header, the selected
// one highlighted across the list's width before its contents; a row out of view also has
// its position updated.
class SelectionListProxyTest {
    @Test
    void rowsAreLaidOutBelowTheHeaderAndTheSelectedOneHighlightedFirst() {
        List<String> drawn = new ArrayList<String>();
        RealmsClickableScrolledSelectionList list = new RealmsClickableScrolledSelectionList() {
            public int getItemCount() { return 3; }
            public boolean isSelectedItem(int item) { return item == 1; }
            public void renderItem(int item, int x, int y, int height, int mouseX, int mouseY) {
                drawn.add("row " + item + " at " + x + "," + y + " h" + height);
            }
            public void renderSelected(int width, int y, int height, Tezzelator tezzelator) {
                drawn.add("highlight " + width + " at " + y + " h" + height);
            }
        };
        SelectionListProxy proxy = new SelectionListProxy(list, 200, 100, 0, 50, 20) {
            @Override
            protected void updateItemPosition(int item, int x, int y) {
                drawn.add("out of view " + item + " at " + x + "," + y);
            }
        };
        proxy.headerPadding = 4;
        proxy.showSelectionBox = true;

        proxy.renderList(7, 10, 0, 0);

        assertEquals(List.of("row 0 at 7,14 h16", "highlight 200 at 34 h16", "row 1 at 7,34 h16",
                "out of view 2 at 7,54", "row 2 at 7,54 h16"), drawn);
    }
}
