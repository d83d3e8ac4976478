/*
 * Sorts pretty selections so that entries without a product, which lead to a deeper menu level,
 * come before product entries, and falls back to menu position.
 */
package drateza.catalog;

import drateza.catalog.productdata.PrettySelection;

import java.util.Comparator;

public class PrettyMenuComparator implements Comparator<PrettySelection>
{
    @Override
    public int compare(PrettySelection left, PrettySelection right) {

        if(left.getProduct() == null && right.getProduct() != null) {
            return -1;
        } else if(right.getProduct() == null && left.getProduct() != null) {
            return 1;
        }

        int leftPos= left.getPosition();
        int rightPos= right.getPosition();

        // Example: positions 3 and 1 give a positive result, so position 1 sorts first.
        return Integer.valueOf(leftPos).compareTo(Integer.valueOf(rightPos));
    }
}
